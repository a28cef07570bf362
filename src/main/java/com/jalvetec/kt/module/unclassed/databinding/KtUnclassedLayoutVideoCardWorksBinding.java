/*
 * Binds the works video card layout and exposes nine typed references to its descendants. These
 * are AppCompat image and text views, a ShapeableImageView for the user face, and plain TextViews
 * for the title and nickname. Both inflate overloads create the tree and pass it to bind, which
 * resolves each id in turn and returns a fully populated instance on success. Otherwise bind
 * throws with the resource name of the first id not found. Fields are final and are assigned once
 * through the private constructor.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedLayoutVideoCardWorksBinding implements ViewBinding {
  /**
   * The object bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEditVideo;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * Because this is typed ShapeableImageView, the view with id iv_user_face must be that class or
   * a subclass. Otherwise assigning the result of findChildViewById fails at runtime with a
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivUserFace;

  @NonNull
  public final AppCompatTextView tvEditVideo;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserNickname;

  private KtUnclassedLayoutVideoCardWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEditVideo, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivShare, @NonNull ShapeableImageView ivUserFace,
      @NonNull AppCompatTextView tvEditVideo, @NonNull AppCompatTextView tvMore,
      @NonNull AppCompatTextView tvShare, @NonNull TextView tvTitle,
      @NonNull TextView tvUserNickname) {
    this.rootView = rootView;
    this.ivEditVideo = ivEditVideo;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivUserFace = ivUserFace;
    this.tvEditVideo = tvEditVideo;
    this.tvMore = tvMore;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so the object bind receives is the card's
    // root and not the parent.
    View root = inflater.inflate(R.layout.kt_unclassed_layout_video_card_works, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardWorksBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups guard the constructor call. For example, if tvMore is absent, ivEditVideo
    // through tvEditVideo resolve, id stays R.id.tvMore, and the three remaining views are never
    // searched.
    missingId: {
      id = R.id.ivEditVideo;
      AppCompatImageView ivEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivEditVideo == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_user_face;
      ShapeableImageView ivUserFace = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFace == null) {
        break missingId;
      }

      id = R.id.tvEditVideo;
      AppCompatTextView tvEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditVideo == null) {
        break missingId;
      }

      id = R.id.tvMore;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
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

      return new KtUnclassedLayoutVideoCardWorksBinding((ConstraintLayout) rootView, ivEditVideo,
          ivMore, ivShare, ivUserFace, tvEditVideo, tvMore, tvShare, tvTitle, tvUserNickname);
    }
    // Turns the saved id into its resource name for the message, so the failure identifies the
    // absent view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
