/*
 * Wraps the cloud video and picture item layout, exposing its cover, tag, masking and selection
 * images plus a duration label and a plain masking view. inflate builds the tree and delegates to
 * bind, which looks up all six children in order. It builds this object around the
 * ConstraintLayout root only when each child is present.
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

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemCloudVideoPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGifTag;

  @NonNull
  public final ImageView ivMasking;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final View vMasking;

  private KtMineItemCloudVideoPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivGifTag, @NonNull ImageView ivMasking,
      @NonNull ImageView ivSelect, @NonNull TextView tvDuration, @NonNull View vMasking) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivGifTag = ivGifTag;
    this.ivMasking = ivMasking;
    this.ivSelect = ivSelect;
    this.tvDuration = tvDuration;
    this.vMasking = vMasking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineItemCloudVideoPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineItemCloudVideoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value stays the inflated root; addView below does
    // the attaching when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_mine_item_cloud_video_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineItemCloudVideoPictureBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivGifTag;
      ImageView ivGifTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGifTag == null) {
        break missingId;
      }

      id = R.id.ivMasking;
      // An ImageView lookup: if the view with this id is some other type, the assignment's cast
      // throws ClassCastException rather than reporting it missing.
      ImageView ivMasking = ViewBindings.findChildViewById(rootView, id);
      if (ivMasking == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.vMasking;
      // vMasking is looked up as a plain View, so a view of any type with that id satisfies it.
      View vMasking = ViewBindings.findChildViewById(rootView, id);
      if (vMasking == null) {
        break missingId;
      }

      // The six found views go to the private constructor in field order; a root that is not a
      // ConstraintLayout fails this cast.
      return new KtMineItemCloudVideoPictureBinding((ConstraintLayout) rootView, ivCover, ivGifTag,
          ivMasking, ivSelect, tvDuration, vMasking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
