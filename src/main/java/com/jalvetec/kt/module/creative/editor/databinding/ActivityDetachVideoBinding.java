/*
 * Holds typed references to the six views of the activity_detach_video layout, including a
 * StateLayout from the shared base library. inflate builds the tree and passes its root to bind,
 * which looks up each view by id and builds the holder only if all six are found; otherwise it
 * throws with the missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;

public final class ActivityDetachVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTopbar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvVideoList;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView tvDetachVideo;

  /**
   * Private; bind is the only caller and passes views that were all found.
   */
  private ActivityDetachVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clTopbar,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvVideoList,
      @NonNull StateLayout stateLayout, @NonNull TextView tvDetachVideo) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clTopbar = clTopbar;
    this.ivClose = ivClose;
    this.rvVideoList = rvVideoList;
    this.stateLayout = stateLayout;
    this.tvDetachVideo = tvDetachVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetachVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetachVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root for bind; attaching is done next, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detach_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetachVideoBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, leaving id at that view's id; for example, a
    // missing rv_video_list leaves id at R.id.rv_video_list.
    missingId: {
      // The layout uses snake-case ids here, which map to the camel-case fields.
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_topbar;
      ConstraintLayout clTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_video_list;
      RecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      // Typed as StateLayout, so the view under this id must be that class or the assignment
      // throws ClassCastException.
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tv_detach_video;
      TextView tvDetachVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetachVideo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityDetachVideoBinding((ConstraintLayout) rootView, clBottom, clTopbar,
          ivClose, rvVideoList, stateLayout, tvDetachVideo);
    }
    // Reached only after a break, and reports the full resource name of the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
