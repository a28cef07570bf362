/*
 * Binds the works list card layout: a ShapeableImageView for iv_user_face, two ImageViews with ids
 * shareTiktok and shareWechat, and three TextViews. Inflation always flows into bind, which
 * confirms all six ids exist under the root before building the binding. If one is missing, bind
 * throws a NullPointerException naming the first absent id. getRoot hands back the top-level
 * ConstraintLayout so it can be placed in a hierarchy.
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

public final class KtUnclassedLayoutVideoCardWorksListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivUserFace;

  @NonNull
  public final ImageView shareTiktok;

  @NonNull
  public final ImageView shareWechat;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserNickname;

  /**
   * Only bind calls this, and only after all six lookups returned non-null values, which is what
   * the NonNull annotations rely on.
   */
  private KtUnclassedLayoutVideoCardWorksListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivUserFace, @NonNull ImageView shareTiktok,
      @NonNull ImageView shareWechat, @NonNull TextView tvDownload, @NonNull TextView tvTitle,
      @NonNull TextView tvUserNickname) {
    this.rootView = rootView;
    this.ivUserFace = ivUserFace;
    this.shareTiktok = shareTiktok;
    this.shareWechat = shareWechat;
    this.tvDownload = tvDownload;
    this.tvTitle = tvTitle;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, leaving the root unattached.
   */
  @NonNull
  public static KtUnclassedLayoutVideoCardWorksListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardWorksListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done separately below so that the
    // card's own root reaches bind.
    View root = inflater.inflate(R.layout.kt_unclassed_layout_video_card_works_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardWorksListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. With shareWechat missing, id remains R.id.shareWechat and
    // tvDownload, tv_title and tv_user_nickname are not searched.
    missingId: {
      id = R.id.iv_user_face;
      ShapeableImageView ivUserFace = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFace == null) {
        break missingId;
      }

      id = R.id.shareTiktok;
      ImageView shareTiktok = ViewBindings.findChildViewById(rootView, id);
      if (shareTiktok == null) {
        break missingId;
      }

      id = R.id.shareWechat;
      ImageView shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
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

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException, even
      // after every child lookup succeeded.
      return new KtUnclassedLayoutVideoCardWorksListBinding((ConstraintLayout) rootView, ivUserFace,
          shareTiktok, shareWechat, tvDownload, tvTitle, tvUserNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
