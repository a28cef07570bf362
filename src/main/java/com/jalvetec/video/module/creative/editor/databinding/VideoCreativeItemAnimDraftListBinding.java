/*
 * Binds one item of the animation draft list: a ConstraintLayout root, a RoundRectImageView and
 * three TextViews for the title, time and video size. The container field holds the root itself,
 * so container and getRoot() refer to the same view. bind finds the four children in order and
 * returns an instance only when all are present. Both inflate overloads end in bind.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeItemAnimDraftListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, as assigned in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundRectImageView ivVideo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoSize;

  private VideoCreativeItemAnimDraftListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RoundRectImageView ivVideo,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.container = container;
    this.ivVideo = ivVideo;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVideoSize = tvVideoSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeItemAnimDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the item root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeItemAnimDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives layout params fitted to the parent
    // while still returning the item root.
    View root = inflater.inflate(R.layout.video_creative_item_anim_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeItemAnimDraftListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly because findChildViewById only looks below the root. This cast
      // runs before id is assigned, so a root that is not a ConstraintLayout fails with
      // ClassCastException here, not with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivVideo;
      // The result is cast to RoundRectImageView at this assignment; a view with this ID of
      // another class throws ClassCastException.
      RoundRectImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If only tvVideoSize is missing, the block exits here with id equal to R.id.tvVideoSize.
      id = R.id.tvVideoSize;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      return new VideoCreativeItemAnimDraftListBinding((ConstraintLayout) rootView, container,
          ivVideo, tvTime, tvTitle, tvVideoSize);
    }
    // id holds the first view that was not found, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
