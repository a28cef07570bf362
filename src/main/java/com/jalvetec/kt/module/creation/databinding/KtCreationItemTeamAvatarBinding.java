/*
 * Binds the team avatar item layout, a LinearLayout root holding a ShapeableImageView and a
 * ShadowLayout, into final fields. The root also appears as llTeamAvatar. inflate creates the
 * views and calls bind. bind finds the two children in order, takes llTeamAvatar from the root,
 * and throws, naming the missing view, if a child is absent.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creation.R;
import com.lihang.ShadowLayout;

public final class KtCreationItemTeamAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final LinearLayout llTeamAvatar;

  @NonNull
  public final ShadowLayout slAvatar;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private KtCreationItemTeamAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull LinearLayout llTeamAvatar,
      @NonNull ShadowLayout slAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llTeamAvatar = llTeamAvatar;
    this.slAvatar = slAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationItemTeamAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationItemTeamAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always receives the layout root; attaching follows only when
    // requested.
    View root = inflater.inflate(R.layout.kt_creation_item_team_avatar, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationItemTeamAvatarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById searches only descendants. This cast comes
      // after the ivAvatar check, so a missing ivAvatar is reported before a wrong root type would
      // throw ClassCastException.
      LinearLayout llTeamAvatar = (LinearLayout) rootView;

      // If slAvatar is absent, id is R.id.slAvatar when the block exits, and the exception names
      // that view.
      id = R.id.slAvatar;
      ShadowLayout slAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slAvatar == null) {
        break missingId;
      }

      return new KtCreationItemTeamAvatarBinding((LinearLayout) rootView, ivAvatar, llTeamAvatar,
          slAvatar);
    }
    // Converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
