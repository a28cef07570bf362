/*
 * Gives typed access to the views of the item_video_detach_layout layout. The inflate overloads
 * build the view tree from that layout and pass its root to bind. bind can also be called on a
 * tree inflated elsewhere. It looks up each required child by id and builds the binding only once
 * all five are found, throwing otherwise. The root must be a ConstraintLayout, and the fields do
 * not change after bind returns.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemVideoDetachLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivVideoDetachSelect;

  @NonNull
  public final ImageView ivVideoDetachThumbnail;

  @NonNull
  public final TextView tvVideoDetachDuration;

  @NonNull
  public final View viewDisableMask;

  private ItemVideoDetachLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMask, @NonNull ImageView ivVideoDetachSelect,
      @NonNull ImageView ivVideoDetachThumbnail, @NonNull TextView tvVideoDetachDuration,
      @NonNull View viewDisableMask) {
    this.rootView = rootView;
    this.ivMask = ivMask;
    this.ivVideoDetachSelect = ivVideoDetachSelect;
    this.ivVideoDetachThumbnail = ivVideoDetachThumbnail;
    this.tvVideoDetachDuration = tvVideoDetachDuration;
    this.viewDisableMask = viewDisableMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetachLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against, so
    // the caller supplies layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetachLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the parent only supplies layout params and the
    // adding is done separately below. A true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_video_detach_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetachLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and the first null stops the rest, so id names the failing
    // view. For example, if iv_mask is found but iv_video_detach_select is not, the block exits
    // with id set to R.id.iv_video_detach_select.
    missingId: {
      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_video_detach_select;
      ImageView ivVideoDetachSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDetachSelect == null) {
        break missingId;
      }

      id = R.id.iv_video_detach_thumbnail;
      ImageView ivVideoDetachThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDetachThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_video_detach_duration;
      TextView tvVideoDetachDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDetachDuration == null) {
        break missingId;
      }

      id = R.id.view_disable_mask;
      View viewDisableMask = ViewBindings.findChildViewById(rootView, id);
      if (viewDisableMask == null) {
        break missingId;
      }

      return new ItemVideoDetachLayoutBinding((ConstraintLayout) rootView, ivMask,
          ivVideoDetachSelect, ivVideoDetachThumbnail, tvVideoDetachDuration, viewDisableMask);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
