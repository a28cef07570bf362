/*
 * Wraps the kt_account_activity_privacy_setting layout in an object that holds its root and five
 * child views as final fields. Both inflate overloads inflate the layout and pass the result to
 * bind. bind can also be called directly on a view that was inflated elsewhere. It looks up every
 * required child by id and either builds the binding or throws for the first child it cannot find.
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

public final class KtAccountActivityPrivacySettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it with the view it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbPersonRecommend;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPersonRecommendKey;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each public field is
   * non-null for the life of the binding.
   */
  private KtAccountActivityPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cbPersonRecommend, @NonNull ConstraintLayout clToolbar,
      @NonNull ImageView ivBack, @NonNull TextView tvPersonRecommendKey,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbPersonRecommend = cbPersonRecommend;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.tvPersonRecommendKey = tvPersonRecommendKey;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from the parent while
    // still returning the layout's own root, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.kt_account_activity_privacy_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so callers asking to attach must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id always holds the id currently being looked up, so after a break it identifies the first
    // missing view in this order.
    missingId: {
      id = R.id.cb_person_recommend;
      ImageView cbPersonRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cbPersonRecommend == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvPersonRecommendKey;
      TextView tvPersonRecommendKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonRecommendKey == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new KtAccountActivityPrivacySettingBinding((ConstraintLayout) rootView,
          cbPersonRecommend, clToolbar, ivBack, tvPersonRecommendKey, tvTitle);
    }
    // For example, if cb_person_recommend is found but clToolbar is not, id still equals
    // R.id.clToolbar and the message ends with its full resource name in package:id/clToolbar
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
