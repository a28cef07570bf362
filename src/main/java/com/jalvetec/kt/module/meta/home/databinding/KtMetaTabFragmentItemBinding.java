/*
 * Gives typed access to the views of a tab item layout rooted at a FrameLayout. inflate inflates
 * that layout unattached, adds it to the parent only when attachToParent is true, and passes the
 * root to bind. bind finds nine required children by id, one after another, and hands them with
 * the root to the private constructor. The first child that cannot be found stops the lookup and
 * raises a NullPointerException carrying that view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.framework.widget.layout.RoundConstraintLayout;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaTabFragmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fPriceState;

  @NonNull
  public final RoundRectImageView ivCover;

  @NonNull
  public final ImageView ivVIPMark;

  @NonNull
  public final LinearLayout llNeedPayCurrency;

  @NonNull
  public final TextView tvNeedPayCurrencyNumber;

  @NonNull
  public final TextView tvPriceStateButtonText;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundConstraintLayout vBg;

  private KtMetaTabFragmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fPriceState, @NonNull RoundRectImageView ivCover,
      @NonNull ImageView ivVIPMark, @NonNull LinearLayout llNeedPayCurrency,
      @NonNull TextView tvNeedPayCurrencyNumber, @NonNull TextView tvPriceStateButtonText,
      @NonNull TextView tvTag, @NonNull TextView tvTitle, @NonNull RoundConstraintLayout vBg) {
    this.rootView = rootView;
    this.fPriceState = fPriceState;
    this.ivCover = ivCover;
    this.ivVIPMark = ivVIPMark;
    this.llNeedPayCurrency = llNeedPayCurrency;
    this.tvNeedPayCurrencyNumber = tvNeedPayCurrencyNumber;
    this.tvPriceStateButtonText = tvPriceStateButtonText;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaTabFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is never attached and its root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaTabFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the returned view is the item root, which bind then
    // casts to FrameLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.kt_meta_tab_fragment_item, parent, false);
    if (attachToParent) {
      // Only reached when attaching, so a null parent with attachToParent true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaTabFragmentItemBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every null check jump to the single error path after the block while id keeps
    // the failing id; for example, a missing tvTag skips the checks for tvTitle and vBg and
    // reports tvTag.
    missingId: {
      id = R.id.fPriceState;
      FrameLayout fPriceState = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fPriceState == null) {
        break missingId;
      }

      id = R.id.ivCover;
      RoundRectImageView ivCover = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivVIPMark;
      ImageView ivVIPMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVIPMark == null) {
        break missingId;
      }

      id = R.id.llNeedPayCurrency;
      LinearLayout llNeedPayCurrency = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNeedPayCurrency == null) {
        break missingId;
      }

      id = R.id.tvNeedPayCurrencyNumber;
      TextView tvNeedPayCurrencyNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPayCurrencyNumber == null) {
        break missingId;
      }

      id = R.id.tvPriceStateButtonText;
      TextView tvPriceStateButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceStateButtonText == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      RoundConstraintLayout vBg = (RoundConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails if the layout root is not a
      // FrameLayout.
      return new KtMetaTabFragmentItemBinding((FrameLayout) rootView, fPriceState, ivCover,
          ivVIPMark, llNeedPayCurrency, tvNeedPayCurrencyNumber, tvPriceStateButtonText, tvTag,
          tvTitle, vBg);
    }
    // getResourceName maps the int id back to its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
