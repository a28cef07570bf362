/*
 * Wraps the views of the d_item_video_frame layout: a ConstraintLayout root plus two children
 * found by ID. inflate builds the root and passes it to bind, which checks each lookup and
 * constructs the binding only when both views exist.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DItemVideoFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoCutNode;

  @NonNull
  public final ImageView ivVideoFrame;

  private DItemVideoFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoCutNode, @NonNull ImageView ivVideoFrame) {
    this.rootView = rootView;
    this.clVideoCutNode = clVideoCutNode;
    this.ivVideoFrame = ivVideoFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from one and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_video_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemVideoFrameBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so leaving the block by break reports clVideoCutNode if it
    // is absent, and otherwise ivVideoFrame.
    missingId: {
      id = R.id.clVideoCutNode;
      ConstraintLayout clVideoCutNode = ViewBindings.findChildViewById(rootView, id);
      if (clVideoCutNode == null) {
        break missingId;
      }

      id = R.id.ivVideoFrame;
      ImageView ivVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFrame == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DItemVideoFrameBinding((ConstraintLayout) rootView, clVideoCutNode, ivVideoFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup ends in NullPointerException rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
