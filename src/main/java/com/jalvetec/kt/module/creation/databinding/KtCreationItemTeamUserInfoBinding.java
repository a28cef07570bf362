/*
 * Binds the kt_creation_item_team_user_info layout, made of a ConstraintLayout root, a
 * ShapeableImageView, a ShadowLayout and a TextView. inflate produces the tree and always defers
 * to bind. bind resolves the three children by id in a fixed order and stops at the first one that
 * is absent. The result exposes the views as final fields, plus the root through getRoot.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creation.R;
import com.jalvetec.kt.module.creation.R;
import com.lihang.ShadowLayout;

public final class KtCreationItemTeamUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShadowLayout slAvatar;

  @NonNull
  public final TextView tvName;

  private KtCreationItemTeamUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull ShadowLayout slAvatar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.slAvatar = slAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationItemTeamUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved, so this form suits
    // standalone use rather than list items.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationItemTeamUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView instead of by the inflater, so a null parent is only allowed
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.kt_creation_item_team_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationItemTeamUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // The generic return is cast on assignment, so a view with this id but another class throws
      // ClassCastException here rather than the missing-view exception.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.slAvatar;
      ShadowLayout slAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a non-ConstraintLayout root
      // surfaces as ClassCastException at this point.
      return new KtCreationItemTeamUserInfoBinding((ConstraintLayout) rootView, ivAvatar, slAvatar,
          tvName);
    }
    // id still holds the first failed lookup; if ivAvatar exists but slAvatar does not, the
    // message names slAvatar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
