/*
 * Holds typed references to the root and the five children of the
 * kt_template_center_item_user_preference layout. The inflate overloads create the view tree and
 * pass it to bind. bind finds each child below the root by ID, in the order hobby_tip,
 * ivHobbyEdit, tvHobbyEdit, tvHobbyTips, vDeliver, and fails at once on the first one that is
 * absent. Fields are set once in the private constructor, so a binding always refers to one
 * inflated tree.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtTemplateCenterItemUserPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hobbyTip;

  @NonNull
  public final AppCompatImageView ivHobbyEdit;

  @NonNull
  public final AppCompatTextView tvHobbyEdit;

  @NonNull
  public final AppCompatTextView tvHobbyTips;

  @NonNull
  public final View vDeliver;

  private KtTemplateCenterItemUserPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hobbyTip, @NonNull AppCompatImageView ivHobbyEdit,
      @NonNull AppCompatTextView tvHobbyEdit, @NonNull AppCompatTextView tvHobbyTips,
      @NonNull View vDeliver) {
    this.rootView = rootView;
    this.hobbyTip = hobbyTip;
    this.ivHobbyEdit = ivHobbyEdit;
    this.tvHobbyEdit = tvHobbyEdit;
    this.tvHobbyTips = tvHobbyTips;
    this.vDeliver = vDeliver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateCenterItemUserPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateCenterItemUserPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout itself; the parent only shapes its
    // layout params, and the next lines attach it if asked.
    View root = inflater.inflate(R.layout.kt_template_center_item_user_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateCenterItemUserPreferenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.hobby_tip;
      ConstraintLayout hobbyTip = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTip == null) {
        break missingId;
      }

      id = R.id.ivHobbyEdit;
      AppCompatImageView ivHobbyEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbyEdit == null) {
        break missingId;
      }

      id = R.id.tvHobbyEdit;
      AppCompatTextView tvHobbyEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvHobbyEdit == null) {
        break missingId;
      }

      id = R.id.tvHobbyTips;
      AppCompatTextView tvHobbyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHobbyTips == null) {
        break missingId;
      }

      id = R.id.vDeliver;
      // vDeliver is typed as plain View, so any view class that carries this ID satisfies the
      // lookup.
      View vDeliver = ViewBindings.findChildViewById(rootView, id);
      if (vDeliver == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type ends in a
      // ClassCastException here, after all five children were found.
      return new KtTemplateCenterItemUserPreferenceBinding((ConstraintLayout) rootView, hobbyTip,
          ivHobbyEdit, tvHobbyEdit, tvHobbyTips, vDeliver);
    }
    // getResourceName turns the int ID left by the failed step back into a readable
    // package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
