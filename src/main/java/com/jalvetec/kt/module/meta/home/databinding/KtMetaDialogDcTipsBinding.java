/*
 * Binds the kt_meta_dialog_dc_tips layout into an object holding its ConstraintLayout root and
 * five required children: an AppCompatCheckBox, a LinearLayout and three AppCompatTextViews.
 * Either inflate overload ends in bind, which can also be called on a root inflated elsewhere.
 * bind checks the IDs cb, ll, tvOk, tvTips3 and tvTips4 in that order. It either returns a fully
 * populated binding or throws, naming the first ID it could not find.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaDialogDcTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTips3;

  @NonNull
  public final AppCompatTextView tvTips4;

  /**
   * Private, so every instance comes from bind with all five views already checked for null.
   */
  private KtMetaDialogDcTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cb, @NonNull LinearLayout ll, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvTips3, @NonNull AppCompatTextView tvTips4) {
    this.rootView = rootView;
    this.cb = cb;
    this.ll = ll;
    this.tvOk = tvOk;
    this.tvTips3 = tvTips3;
    this.tvTips4 = tvTips4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaDialogDcTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is left unattached and gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaDialogDcTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_meta_dialog_dc_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaDialogDcTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the ID that failed. For example, when only tvTips3 and tvTips4 are absent, the
    // message names tvTips3.
    missingId: {
      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tvOk;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTips3;
      AppCompatTextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tvTips4;
      AppCompatTextView tvTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      return new KtMetaDialogDcTipsBinding((ConstraintLayout) rootView, cb, ll, tvOk, tvTips3,
          tvTips4);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
