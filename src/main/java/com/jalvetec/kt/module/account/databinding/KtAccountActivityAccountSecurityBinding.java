/*
 * Ties the views of one layout, rooted at a ConstraintLayout, to seventeen typed fields: a toolbar
 * container, a back image, and text views. Most of the text views come in name-matched Key and
 * Value pairs, such as tvEmailKey and tvEmailValue. The two inflate overloads inflate the layout
 * and hand its root to bind, which looks up each child by id and calls the private constructor
 * only once every lookup has succeeded. The instance holds no other state, and getRoot returns the
 * root to be shown.
 */
package com.jalvetec.kt.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.account.R;

public final class KtAccountActivityAccountSecurityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAccountLogout;

  @NonNull
  public final TextView tvEmailKey;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvModifyPasswordKey;

  @NonNull
  public final TextView tvModifyPasswordValue;

  @NonNull
  public final TextView tvPhoneKey;

  @NonNull
  public final TextView tvPhoneValue;

  @NonNull
  public final TextView tvQQKey;

  @NonNull
  public final TextView tvQQValue;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatKey;

  @NonNull
  public final TextView tvWechatValue;

  @NonNull
  public final TextView tvWeiboKey;

  @NonNull
  public final TextView tvWeiboValue;

  private KtAccountActivityAccountSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageView ivBack,
      @NonNull TextView tvAccountLogout, @NonNull TextView tvEmailKey,
      @NonNull TextView tvEmailValue, @NonNull TextView tvModifyPasswordKey,
      @NonNull TextView tvModifyPasswordValue, @NonNull TextView tvPhoneKey,
      @NonNull TextView tvPhoneValue, @NonNull TextView tvQQKey, @NonNull TextView tvQQValue,
      @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull TextView tvWechatKey,
      @NonNull TextView tvWechatValue, @NonNull TextView tvWeiboKey,
      @NonNull TextView tvWeiboValue) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.tvAccountLogout = tvAccountLogout;
    this.tvEmailKey = tvEmailKey;
    this.tvEmailValue = tvEmailValue;
    this.tvModifyPasswordKey = tvModifyPasswordKey;
    this.tvModifyPasswordValue = tvModifyPasswordValue;
    this.tvPhoneKey = tvPhoneKey;
    this.tvPhoneValue = tvPhoneValue;
    this.tvQQKey = tvQQKey;
    this.tvQQValue = tvQQValue;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvWechatKey = tvWechatKey;
    this.tvWechatValue = tvWechatValue;
    this.tvWeiboKey = tvWeiboKey;
    this.tvWeiboValue = tvWeiboValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityAccountSecurityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityAccountSecurityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get matching layout parameters. Attaching is left to the
    // explicit addView below, so it happens at most once.
    View root = inflater.inflate(R.layout.kt_account_activity_account_security, parent, false);
    if (attachToParent) {
      // parent is @Nullable in the signature, but this line needs it non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clToolbar;
      // Each lookup searches the root's descendants. A match of the wrong view class fails with
      // ClassCastException on assignment rather than being skipped.
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvAccountLogout;
      TextView tvAccountLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogout == null) {
        // Lookups follow alphabetical field order and stop at the first miss, so at most one
        // missing id is reported per call. With tvAccountLogout and tvWeiboValue both absent, the
        // error names tvAccountLogout.
        break missingId;
      }

      id = R.id.tvEmailKey;
      TextView tvEmailKey = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailKey == null) {
        break missingId;
      }

      id = R.id.tvEmailValue;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tvModifyPasswordKey;
      TextView tvModifyPasswordKey = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPasswordKey == null) {
        break missingId;
      }

      id = R.id.tvModifyPasswordValue;
      TextView tvModifyPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPasswordValue == null) {
        break missingId;
      }

      id = R.id.tvPhoneKey;
      TextView tvPhoneKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneKey == null) {
        break missingId;
      }

      id = R.id.tvPhoneValue;
      TextView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      id = R.id.tvQQKey;
      TextView tvQQKey = ViewBindings.findChildViewById(rootView, id);
      if (tvQQKey == null) {
        break missingId;
      }

      id = R.id.tvQQValue;
      // A Value view that is missing while its Key view exists still fails the whole bind, and no
      // partial binding is returned.
      TextView tvQQValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQQValue == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWechatKey;
      TextView tvWechatKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatKey == null) {
        break missingId;
      }

      id = R.id.tvWechatValue;
      TextView tvWechatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatValue == null) {
        break missingId;
      }

      id = R.id.tvWeiboKey;
      TextView tvWeiboKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiboKey == null) {
        break missingId;
      }

      id = R.id.tvWeiboValue;
      TextView tvWeiboValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiboValue == null) {
        break missingId;
      }

      // The cast applies to the root argument itself, so binding a view whose root is not a
      // ConstraintLayout throws ClassCastException here.
      return new KtAccountActivityAccountSecurityBinding((ConstraintLayout) rootView, clToolbar,
          ivBack, tvAccountLogout, tvEmailKey, tvEmailValue, tvModifyPasswordKey,
          tvModifyPasswordValue, tvPhoneKey, tvPhoneValue, tvQQKey, tvQQValue, tvRight, tvTitle,
          tvWechatKey, tvWechatValue, tvWeiboKey, tvWeiboValue);
    }
    // Reached only through a break, so id holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
