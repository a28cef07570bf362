/*
 * Binds the kt_meta_activity_shop_template_details layout into one object holding its
 * ConstraintLayout root and thirteen child views as final fields. Both inflate overloads build the
 * view tree and end in bind, which can also be handed a root inflated elsewhere. bind looks up
 * every child by resource ID in a fixed order and builds the instance only when all are present,
 * so no field is ever null on a returned binding. The first missing child stops the lookup and
 * raises an exception naming that ID.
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

public final class KtMetaActivityShopTemplateDetailsBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBottom;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout fPriceState;

  @NonNull
  public final ImageView ivCover;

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

  @NonNull
  public final TextView tvTagAndDetails;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleBg;

  @NonNull
  public final SimpleVideoPlayerView videoPlayer;

  /**
   * Private, so every instance comes from bind, after each lookup has returned a non-null view.
   */
  private KtMetaActivityShopTemplateDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBottom, @NonNull ImageView btnClose, @NonNull FrameLayout fPriceState,
      @NonNull ImageView ivCover, @NonNull ImageView ivPreviewPlay,
      @NonNull LinearLayout llNeedPayCurrency, @NonNull TextView tvNeedPayCurrencyNumber,
      @NonNull TextView tvPriceExpiryDate, @NonNull TextView tvPriceStateButtonText,
      @NonNull TextView tvTagAndDetails, @NonNull TextView tvTitle, @NonNull View vTitleBg,
      @NonNull SimpleVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnClose = btnClose;
    this.fPriceState = fPriceState;
    this.ivCover = ivCover;
    this.ivPreviewPlay = ivPreviewPlay;
    this.llNeedPayCurrency = llNeedPayCurrency;
    this.tvNeedPayCurrencyNumber = tvNeedPayCurrencyNumber;
    this.tvPriceExpiryDate = tvPriceExpiryDate;
    this.tvPriceStateButtonText = tvPriceStateButtonText;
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

  /**
   * With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
   */
  @NonNull
  public static KtMetaActivityShopTemplateDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaActivityShopTemplateDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root, which bind needs, rather
    // than parent; a given parent only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.kt_meta_activity_shop_template_details, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaActivityShopTemplateDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. For
    // example, if btnBottom and btnClose are found but fPriceState is not, id equals
    // R.id.fPriceState and the message names it. Lookups stop at the first miss, so only one
    // absent ID is reported.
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

      // The ID is iv_preview_play while the field is ivPreviewPlay; the R.id reference must match
      // the layout name exactly.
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

      id = R.id.vTitleBg;
      View vTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBg == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      SimpleVideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here, after all child lookups have succeeded.
      return new KtMetaActivityShopTemplateDetailsBinding((ConstraintLayout) rootView, btnBottom,
          btnClose, fPriceState, ivCover, ivPreviewPlay, llNeedPayCurrency, tvNeedPayCurrencyNumber,
          tvPriceExpiryDate, tvPriceStateButtonText, tvTagAndDetails, tvTitle, vTitleBg,
          videoPlayer);
    }
    // Reached only through break; getResourceName turns the stored ID into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
