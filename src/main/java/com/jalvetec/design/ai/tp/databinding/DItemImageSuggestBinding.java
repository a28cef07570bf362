/*
 * Binds the two image views of R.layout.d_item_image_suggest so that callers, typically adapter
 * rows, can reach them as fields. inflate creates the layout and hands the root to bind, and bind
 * builds the object only after both IDs are found. If either ID is absent, bind throws a
 * NullPointerException that names it.
 */
package com.jalvetec.design.ai.tp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.ai.tp.R;
import com.jalvetec.laihuabase.widget.CircleImageView;

public final class DItemImageSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivThumb;

  @NonNull
  public final ImageView ivThumbMark;

  /**
   * Private, so instances come only from bind, after both views have been checked.
   */
  private DItemImageSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivThumb, @NonNull ImageView ivThumbMark) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivThumbMark = ivThumbMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemImageSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemImageSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root itself rather than parent.
    // This matters for row views that the list container attaches later.
    View root = inflater.inflate(R.layout.d_item_image_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemImageSuggestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // If iv_thumb is missing, the block exits before iv_thumb_mark is looked up, so only iv_thumb
    // is named in the exception.
    missingId: {
      id = R.id.iv_thumb;
      CircleImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_thumb_mark;
      ImageView ivThumbMark = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbMark == null) {
        break missingId;
      }

      // The cast requires the item's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new DItemImageSuggestBinding((ConstraintLayout) rootView, ivThumb, ivThumbMark);
    }
    // getResourceName turns the failing id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
