/*
 * Wraps an inflated canvas thumbnail card and exposes its four child views: an empty-canvas
 * placeholder, a frame view, an image and a position label. Callers get a binding from inflate or
 * bind, and both routes end in bind, which looks each child up once. If any child is absent, bind
 * throws a NullPointerException before a binding exists, so every field of a constructed binding
 * is set.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemMultiCanvasThumbnailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View emptyCanvasView;

  @NonNull
  public final View frameView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvPosition;

  private DItemMultiCanvasThumbnailBinding(@NonNull CardView rootView,
      @NonNull View emptyCanvasView, @NonNull View frameView, @NonNull ImageView ivImg,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.emptyCanvasView = emptyCanvasView;
    this.frameView = frameView;
    this.ivImg = ivImg;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMultiCanvasThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMultiCanvasThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card itself as the returned view; adding it to
    // the parent manually afterwards gives the same result as attaching, and bind still receives
    // the card rather than the parent.
    View root = inflater.inflate(R.layout.d_item_multi_canvas_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMultiCanvasThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in declaration order, and each failure breaks out with id still set to
    // that view. For example, if frame_view and iv_img are both absent, the message names
    // frame_view.
    missingId: {
      id = R.id.empty_canvas_view;
      View emptyCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCanvasView == null) {
        break missingId;
      }

      id = R.id.frame_view;
      View frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root must be a CardView; another root type throws ClassCastException here.
      return new DItemMultiCanvasThumbnailBinding((CardView) rootView, emptyCanvasView, frameView,
          ivImg, tvPosition);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form, so the exception text names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
