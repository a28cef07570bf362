/*
 * Gives typed access to the sixteen child views of the layout kt_mine_activity_user_info. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each child by
 * id in a fixed order and, only when every lookup succeeds, passes the results with the root to
 * the private constructor. Otherwise bind throws a NullPointerException naming the first id it
 * could not find, so a binding never holds a null field.
 */
package com.jalvetec.kt.module.mine.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.mine.R;

public final class KtMineActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout cuteFace;

  /**
   * Typed ShapeableImageView, so the element with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPinchFace;

  /**
   * Declared as ImageView, so the element with this id must be an ImageView or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final ImageView tvAvatarKey;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayKey;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderKey;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameKey;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWork;

  @NonNull
  public final TextView tvWorkKey;

  /**
   * Typed as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View vPinchFaceBg;

  /**
   * Only bind calls this. Consecutive TextView parameters share a type, so the argument order in
   * bind must match exactly; a swap would compile and bind the wrong views.
   */
  private KtMineActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ConstraintLayout cuteFace,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivPinchFace, @NonNull ImageView tvAvatarKey, @NonNull TextView tvBirthday,
      @NonNull TextView tvBirthdayKey, @NonNull TextView tvGender, @NonNull TextView tvGenderKey,
      @NonNull TextView tvName, @NonNull TextView tvNameKey, @NonNull TextView tvTitle,
      @NonNull TextView tvWork, @NonNull TextView tvWorkKey, @NonNull View vPinchFaceBg) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.cuteFace = cuteFace;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivPinchFace = ivPinchFace;
    this.tvAvatarKey = tvAvatarKey;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayKey = tvBirthdayKey;
    this.tvGender = tvGender;
    this.tvGenderKey = tvGenderKey;
    this.tvName = tvName;
    this.tvNameKey = tvNameKey;
    this.tvTitle = tvTitle;
    this.tvWork = tvWork;
    this.tvWorkKey = tvWorkKey;
    this.vPinchFaceBg = vPinchFaceBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams, and attachToRoot false makes the call
    // return the inflated root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.kt_mine_activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks to the code after this block with id still set to the
    // missing id; the return at the end of the block runs only when all sixteen lookups succeed.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cuteFace;
      ConstraintLayout cuteFace = ViewBindings.findChildViewById(rootView, id);
      if (cuteFace == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPinchFace;
      ImageView ivPinchFace = ViewBindings.findChildViewById(rootView, id);
      if (ivPinchFace == null) {
        break missingId;
      }

      // The lookup type is ImageView here, matching the field, so an element of another view type
      // with this id fails at this assignment.
      id = R.id.tvAvatarKey;
      ImageView tvAvatarKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarKey == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthdayKey;
      TextView tvBirthdayKey = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayKey == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGenderKey;
      TextView tvGenderKey = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderKey == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameKey;
      TextView tvNameKey = ViewBindings.findChildViewById(rootView, id);
      if (tvNameKey == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWork;
      TextView tvWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      id = R.id.tvWorkKey;
      TextView tvWorkKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkKey == null) {
        break missingId;
      }

      id = R.id.vPinchFaceBg;
      View vPinchFaceBg = ViewBindings.findChildViewById(rootView, id);
      if (vPinchFaceBg == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KtMineActivityUserInfoBinding((ConstraintLayout) rootView, clToolbar, cuteFace,
          ivAvatar, ivBack, ivPinchFace, tvAvatarKey, tvBirthday, tvBirthdayKey, tvGender,
          tvGenderKey, tvName, tvNameKey, tvTitle, tvWork, tvWorkKey, vPinchFaceBg);
    }
    // Only the first missing id in lookup order is named. For example, if tvName and tvWork are
    // both absent, the message names tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
