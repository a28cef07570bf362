/*
 * Inflates kt_meta_shop_details_activity and keeps typed references to sixteen of its child views
 * plus the ConstraintLayout root. The views are text and image views, containers, a plain
 * background View and a SimpleVideoPlayerView. Both inflate overloads delegate to bind, which
 * finds the children one at a time in field order. bind either returns a fully populated binding
 * or throws with the resource name of the first child it could not find.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;
import com.jalvetec.media.player.SimpleVideoPlayerView;

public final class KtMetaShopDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBottom;

  @NonNull
  public final ImageView btnClose;

  /**
   * Bound from R.id.btn_ok; the field name is the camel-case form of that snake-case id.
   */
  @NonNull
  public final TextView btnOk;

  /**
   * Bound from R.id.cl_bg_tip, so searches in the layout should use that id.
   */
  @NonNull
  public final ConstraintLayout clBgTip;

  @NonNull
  public final FrameLayout fPriceState;

  @NonNull
  public final ImageView ivCover;

  /**
   * Bound from R.id.iv_preview_play.
   */
  @NonNull
  public final ImageView ivPreviewPlay;

  @NonNull
  public final LinearLayout llNeedPayCurrency;

  @NonNull
  public final TextView tvNeedPayCurrencyNumber;

  @NonNull
  public final TextView tvPriceExpiryDate;

  @NonNull
  public final TextView tvPriceStateButtonText;

  /**
   * Bound from R.id.tv_success.
   */
  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTagAndDetails;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View vTitleBg;

  @NonNull
  public final SimpleVideoPlayerView videoPlayer;

  private KtMetaShopDetailsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBottom, @NonNull ImageView btnClose, @NonNull TextView btnOk,
      @NonNull ConstraintLayout clBgTip, @NonNull FrameLayout fPriceState,
      @NonNull ImageView ivCover, @NonNull ImageView ivPreviewPlay,
      @NonNull LinearLayout llNeedPayCurrency, @NonNull TextView tvNeedPayCurrencyNumber,
      @NonNull TextView tvPriceExpiryDate, @NonNull TextView tvPriceStateButtonText,
      @NonNull TextView tvSuccess, @NonNull TextView tvTagAndDetails, @NonNull TextView tvTitle,
      @NonNull View vTitleBg, @NonNull SimpleVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.clBgTip = clBgTip;
    this.fPriceState = fPriceState;
    this.ivCover = ivCover;
    this.ivPreviewPlay = ivPreviewPlay;
    this.llNeedPayCurrency = llNeedPayCurrency;
    this.tvNeedPayCurrencyNumber = tvNeedPayCurrencyNumber;
    this.tvPriceExpiryDate = tvPriceExpiryDate;
    this.tvPriceStateButtonText = tvPriceStateButtonText;
    this.tvSuccess = tvSuccess;
    this.tvTagAndDetails = tvTagAndDetails;
    this.tvTitle = tvTitle;
    this.vTitleBg = vTitleBg;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaShopDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaShopDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.kt_meta_shop_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaShopDetailsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen sequential lookups; each sets id first, and any null result breaks out of this block
    // to the throw below.
    missingId: {
      id = R.id.btnBottom;
      TextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The lookup uses the snake-case id while the local and field names stay camel case;
      // renaming the id in the layout means changing this line too.
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Typed as ConstraintLayout here, so this child must be that type or a subclass in the
      // layout, or the assignment throws ClassCastException.
      id = R.id.cl_bg_tip;
      ConstraintLayout clBgTip = ViewBindings.findChildViewById(rootView, id);
      if (clBgTip == null) {
        break missingId;
      }

      id = R.id.fPriceState;
      FrameLayout fPriceState = ViewBindings.findChildViewById(rootView, id);
      if (fPriceState == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_preview_play;
      ImageView ivPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPlay == null) {
        break missingId;
      }

      id = R.id.llNeedPayCurrency;
      LinearLayout llNeedPayCurrency = ViewBindings.findChildViewById(rootView, id);
      if (llNeedPayCurrency == null) {
        break missingId;
      }

      id = R.id.tvNeedPayCurrencyNumber;
      TextView tvNeedPayCurrencyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPayCurrencyNumber == null) {
        break missingId;
      }

      id = R.id.tvPriceExpiryDate;
      TextView tvPriceExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvPriceStateButtonText;
      TextView tvPriceStateButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceStateButtonText == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tvTagAndDetails;
      TextView tvTagAndDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTagAndDetails == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Any view type satisfies this lookup, since the result is held only as View.
      id = R.id.vTitleBg;
      View vTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBg == null) {
        break missingId;
      }

      // Last lookup: if only the player is missing, every earlier view was found, yet no binding
      // is returned and the error names videoPlayer.
      id = R.id.videoPlayer;
      SimpleVideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found; a non-ConstraintLayout root
      // throws ClassCastException at this point.
      return new KtMetaShopDetailsActivityBinding((ConstraintLayout) rootView, btnBottom, btnClose,
          btnOk, clBgTip, fPriceState, ivCover, ivPreviewPlay, llNeedPayCurrency,
          tvNeedPayCurrencyNumber, tvPriceExpiryDate, tvPriceStateButtonText, tvSuccess,
          tvTagAndDetails, tvTitle, vTitleBg, videoPlayer);
    }
    // id holds whichever lookup failed, for example R.id.tvTitle if only that view is missing, and
    // getResourceName makes it readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
