/*
 * Gives typed access to the nine child views of a video card layout that shows a title, an author
 * and three action icons with counts. The inflate overloads create the layout and hand its root to
 * bind, which looks each view up by id in a fixed order. The first missing view stops the lookups
 * and is reported by resource name in a NullPointerException. Only bind creates instances, through
 * the private constructor.
 */
package com.jalvetec.kt.module.unclassed.databinding;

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
import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedLayoutVideoCardFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ShapeableImageView ivUserFace;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserNickname;

@NonNull
@Override
public ConstraintLayout getRoot() {
    return this.rootView;
}

@NonNull
public static KtUnclassedLayoutVideoCardFindBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtUnclassedLayoutVideoCardFindBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false so that the layout's own root is returned; a non-null parent only
  // supplies layout params here.
  View root = inflater.inflate(R.layout.kt_unclassed_layout_video_card_find, parent, false);
  if (attachToParent) {
    // A null parent with attachToParent true throws NullPointerException, and attaching happens
    // before bind checks any view.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtUnclassedLayoutVideoCardFindBinding bind(@NonNull View rootView) {
  // Each lookup keeps its id so that a missing view can be named in the exception.
  int id;
  // Breaking out skips the return and falls through to the throw, with id left on the view that
  // was missing.
  missingId: {
    id = R.id.iv_collection;
    ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
    if (ivCollection == null) {
      break missingId;
    }

    id = R.id.iv_comment;
    ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
    if (ivComment == null) {
      break missingId;
    }

    id = R.id.iv_share;
    ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
    if (ivShare == null) {
      break missingId;
    }

    id = R.id.iv_user_face;
    // findChildViewById is generic, so a view with this id that is not a ShapeableImageView throws
    // ClassCastException on assignment instead of being treated as missing.
    ShapeableImageView ivUserFace = ViewBindings.findChildViewById(rootView, id);
    if (ivUserFace == null) {
      break missingId;
    }

    id = R.id.tv_collection;
    TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
    if (tvCollection == null) {
      break missingId;
    }

    id = R.id.tv_comment;
    TextView tvComment = ViewBindings.findChildViewById(rootView, id);
    if (tvComment == null) {
      break missingId;
    }

    id = R.id.tv_share;
    TextView tvShare = ViewBindings.findChildViewById(rootView, id);
    if (tvShare == null) {
      break missingId;
    }

    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.tv_user_nickname;
    TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
    if (tvUserNickname == null) {
      break missingId;
    }

    // Reached only after all nine lookups returned non-null; a root that is not a ConstraintLayout
    // fails on this cast.
    return new KtUnclassedLayoutVideoCardFindBinding((ConstraintLayout) rootView, ivCollection,
        ivComment, ivShare, ivUserFace, tvCollection, tvComment, tvShare, tvTitle, tvUserNickname);
  }
  // Example: if iv_collection, iv_comment and iv_share are found but iv_user_face is not, id holds
  // R.id.iv_user_face and the message ends with a name of the form package:id/iv_user_face.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

/**
 * Private, so every field is set from bind's checked lookups and none can be null.
 */
private KtUnclassedLayoutVideoCardFindBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView ivCollection, @NonNull ImageView ivComment, @NonNull ImageView ivShare,
    @NonNull ShapeableImageView ivUserFace, @NonNull TextView tvCollection,
    @NonNull TextView tvComment, @NonNull TextView tvShare, @NonNull TextView tvTitle,
    @NonNull TextView tvUserNickname) {
  this.rootView = rootView;
  this.ivCollection = ivCollection;
  this.ivComment = ivComment;
  this.ivShare = ivShare;
  this.ivUserFace = ivUserFace;
  this.tvCollection = tvCollection;
  this.tvComment = tvComment;
  this.tvShare = tvShare;
  this.tvTitle = tvTitle;
  this.tvUserNickname = tvUserNickname;
}
}
