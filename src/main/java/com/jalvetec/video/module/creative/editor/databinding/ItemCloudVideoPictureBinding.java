/*
 * Inflates the item_cloud_video_picture resource, or wraps a view inflated from it, and holds
 * typed references to its seven children: cover, GIF tag, masking and select images, duration and
 * title texts, and a masking view. inflate creates the root and passes it to bind. bind looks up
 * each child below the ConstraintLayout root in a fixed order and stops at the first one that is
 * missing, turning its id into a named NullPointerException. The binding is only built once all
 * seven children are found, so no field is ever null.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

public final class ItemCloudVideoPictureBinding implements ViewBinding {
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
  public final TextView tvTitle;

  @NonNull
  public final View vMasking;

  /**
   * Only bind calls this constructor, after every view has been checked for null.
   */
  private ItemCloudVideoPictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivGifTag, @NonNull ImageView ivMasking, @NonNull ImageView ivSelect,
      @NonNull TextView tvDuration, @NonNull TextView tvTitle, @NonNull View vMasking) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivGifTag = ivGifTag;
    this.ivMasking = ivMasking;
    this.ivSelect = ivSelect;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.vMasking = vMasking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudVideoPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without layout params from any container; the caller has to
    // add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudVideoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root the parent's layout params;
    // attaching is a separate step, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cloud_video_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudVideoPictureBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run ivCover, ivGifTag, ivMasking, ivSelect, tvDuration, tvTitle, vMasking, and the
    // first null breaks out with id still set to that lookup; a wrong view type for an id fails
    // with a ClassCastException on assignment instead.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vMasking;
      View vMasking = ViewBindings.findChildViewById(rootView, id);
      if (vMasking == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast fails with a ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemCloudVideoPictureBinding((ConstraintLayout) rootView, ivCover, ivGifTag,
          ivMasking, ivSelect, tvDuration, tvTitle, vMasking);
    }
    // For example, if ivSelect and tvTitle are both absent, the block exits at ivSelect, so id is
    // R.id.ivSelect and the message names only ivSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
