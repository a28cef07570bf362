/*
 * Holds typed references to the frame image and the nested cut-node container of an
 * item_video_frame view, built either by inflating that layout or by binding an existing tree.
 * Both routes end in bind, which finds both children by ID and throws at once if either is absent.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.R;

/**
 * A view binding class for the layout: <tt>layout/item_video_frame</tt>
 */
public final class ItemVideoFrameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested container found below the root. It is a separate object from rootView even though both
   * are ConstraintLayout.
   */
  public final ConstraintLayout clVideoCutNode;

  public final ImageView ivVideoFrame;

  private ItemVideoFrameBinding(ConstraintLayout rootView,
      ConstraintLayout clVideoCutNode, ImageView ivVideoFrame) {
    this.rootView = rootView;
    this.clVideoCutNode = clVideoCutNode;
    this.ivVideoFrame = ivVideoFrame;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVideoFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVideoFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; adding to it is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.item_video_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVideoFrameBinding bind(View rootView) {
    int id;
    // clVideoCutNode is checked before ivVideoFrame, so when both are missing the error names
    // clVideoCutNode.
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

      return new ItemVideoFrameBinding((ConstraintLayout) rootView, clVideoCutNode, ivVideoFrame);
    }
    // Reached only through a break, with id still holding the ID that failed lookup. The thrown
    // NullPointerException carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
