/*
 * Binds a competition entry item holding ten child views: a votes button, cover and play images
 * inside an item layout, a delete image, a user face, and text views for status, vote count, user
 * info and nickname. The inflate overloads inflate the layout and hand its root to bind, and bind
 * can also wrap a root inflated elsewhere. bind checks the ten ids in a fixed order and exits at
 * the first null, so a binding exists only when every child is found with its declared type. The
 * class keeps no state beyond these final view references.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedLayoutCompentionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain android.widget.Button, so the view under btn_get_votes must be a Button or subclass.
   */
  @NonNull
  public final Button btnGetVotes;

  @NonNull
  public final ImageView itemMineCompetitionCover;

  /**
   * Typed as FrameLayout, so children can be added or removed through this field, and the layout
   * view must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout itemMineCompetitionLayout;

  @NonNull
  public final ImageView itemMineCompetitionPlay;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Declared as Material's ShapeableImageView rather than ImageView, so only that type or a
   * subclass passes the lookup.
   */
  @NonNull
  public final ShapeableImageView ivUserFace;

  @NonNull
  public final TextView tvCompetitionStatus;

  @NonNull
  public final TextView tvNumberOfVotes;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvUserNickname;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private KtUnclassedLayoutCompentionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetVotes, @NonNull ImageView itemMineCompetitionCover,
      @NonNull FrameLayout itemMineCompetitionLayout, @NonNull ImageView itemMineCompetitionPlay,
      @NonNull ImageView ivDelete, @NonNull ShapeableImageView ivUserFace,
      @NonNull TextView tvCompetitionStatus, @NonNull TextView tvNumberOfVotes,
      @NonNull TextView tvUserInfo, @NonNull TextView tvUserNickname) {
    this.rootView = rootView;
    this.btnGetVotes = btnGetVotes;
    this.itemMineCompetitionCover = itemMineCompetitionCover;
    this.itemMineCompetitionLayout = itemMineCompetitionLayout;
    this.itemMineCompetitionPlay = itemMineCompetitionPlay;
    this.ivDelete = ivDelete;
    this.ivUserFace = ivUserFace;
    this.tvCompetitionStatus = tvCompetitionStatus;
    this.tvNumberOfVotes = tvNumberOfVotes;
    this.tvUserInfo = tvUserInfo;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedLayoutCompentionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedLayoutCompentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root comes back for bind, with parent only supplying
    // layout params. attachToParent true calls parent.addView, so a null parent then throws.
    View root = inflater.inflate(R.layout.kt_unclassed_layout_compention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedLayoutCompentionItemBinding bind(@NonNull View rootView) {
    int id;
    // With ten lookups, the running id avoids ten separate error branches: each miss breaks out
    // with id holding that child's id. For example, if the first six are found but
    // tv_competition_status is not, the message names tv_competition_status and the last three ids
    // are never searched.
    missingId: {
      id = R.id.btn_get_votes;
      Button btnGetVotes = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVotes == null) {
        break missingId;
      }

      id = R.id.item_mine_competition_cover;
      ImageView itemMineCompetitionCover = ViewBindings.findChildViewById(rootView, id);
      if (itemMineCompetitionCover == null) {
        break missingId;
      }

      id = R.id.item_mine_competition_layout;
      // The generic result is cast to FrameLayout at this assignment, so another ViewGroup type
      // under this id throws ClassCastException here.
      FrameLayout itemMineCompetitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemMineCompetitionLayout == null) {
        break missingId;
      }

      id = R.id.item_mine_competition_play;
      ImageView itemMineCompetitionPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemMineCompetitionPlay == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_user_face;
      ShapeableImageView ivUserFace = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFace == null) {
        break missingId;
      }

      id = R.id.tv_competition_status;
      TextView tvCompetitionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCompetitionStatus == null) {
        break missingId;
      }

      id = R.id.tv_number_of_votes;
      TextView tvNumberOfVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfVotes == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      // Constructor argument order must match the parameter list. All four ImageView-typed
      // arguments would still compile if two were swapped, so order is checked only by reading.
      return new KtUnclassedLayoutCompentionItemBinding((ConstraintLayout) rootView, btnGetVotes,
          itemMineCompetitionCover, itemMineCompetitionLayout, itemMineCompetitionPlay, ivDelete,
          ivUserFace, tvCompetitionStatus, tvNumberOfVotes, tvUserInfo, tvUserNickname);
    }
    // The failed id is turned into its package:type/entry name, for example one ending in
    // id/tv_user_nickname, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
