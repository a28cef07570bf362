/*
 * Holds typed references to the six required views of d_activity_id_photo_edit under a
 * LinearLayout root. inflate builds the tree and calls bind, which checks fl_canvas, iv_tips,
 * rv_menu_tools, sticker_view, title_bar and tv_size_info in that order. It builds the binding
 * only when every one is found, and a missing view ends bind with a NullPointerException naming
 * it.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.design.matting.sticker.StickerView;
import com.jalvetec.design.matting.view.MaterialTypeRecyclerView;
import com.jalvetec.laihuapublic.view.TitleBar;

public final class DActivityIdPhotoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCanvas;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final MaterialTypeRecyclerView rvMenuTools;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSizeInfo;

  private DActivityIdPhotoEditBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCanvas, @NonNull ImageView ivTips,
      @NonNull MaterialTypeRecyclerView rvMenuTools, @NonNull StickerView stickerView,
      @NonNull TitleBar titleBar, @NonNull TextView tvSizeInfo) {
    this.rootView = rootView;
    this.flCanvas = flCanvas;
    this.ivTips = ivTips;
    this.rvMenuTools = rvMenuTools;
    this.stickerView = stickerView;
    this.titleBar = titleBar;
    this.tvSizeInfo = tvSizeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityIdPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag return the root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityIdPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent rather than the layout root.
    // Inflating detached and then calling addView keeps bind working on the root, and addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.d_activity_id_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityIdPhotoEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in field order. With both iv_tips and title_bar absent, id is left at
    // iv_tips when the break runs, and that is the one named.
    missingId: {
      id = R.id.fl_canvas;
      // A view found under fl_canvas that is not a FrameLayout fails with ClassCastException here,
      // not with the missing-view message.
      FrameLayout flCanvas = ViewBindings.findChildViewById(rootView, id);
      if (flCanvas == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.rv_menu_tools;
      MaterialTypeRecyclerView rvMenuTools = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuTools == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_size_info;
      TextView tvSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeInfo == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root class would
      // be.
      return new DActivityIdPhotoEditBinding((LinearLayout) rootView, flCanvas, ivTips,
          rvMenuTools, stickerView, titleBar, tvSizeInfo);
    }
    // Resolves the id back to its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
