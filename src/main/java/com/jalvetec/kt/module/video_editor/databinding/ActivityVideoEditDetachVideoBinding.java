/*
 * Gives typed access to the seven views of the detach-video screen layout. inflate creates the
 * view tree and passes it to bind. bind looks up each id in turn and either builds the binding or
 * throws a NullPointerException naming the first missing id. The private constructor, called only
 * from bind, sets every final field once.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;

@SuppressWarnings("unused")
public final class ActivityVideoEditDetachVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast means the layout root must be a ConstraintLayout, or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSynCloud;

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

  private ActivityVideoEditDetachVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSynCloud, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clTopbar, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvVideoList, @NonNull StateLayout stateLayout,
      @NonNull TextView tvDetachVideo) {
    this.rootView = rootView;
    this.cbSynCloud = cbSynCloud;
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

  /**
   * Without a parent, layout params on the layout's root element are dropped, so the caller sets
   * them when adding the view.
   */
  @NonNull
  public static ActivityVideoEditDetachVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditDetachVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the view, so the optional parent only provides layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_video_edit_detach_video, parent, false);
    // A true attachToParent with a null parent throws NullPointerException. The view is attached
    // before bind, so it stays attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself, so every id must
   * belong to a descendant.
   */
  @NonNull
  public static ActivityVideoEditDetachVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so when cbSynCloud and rv_video_list are both missing,
      // cbSynCloud is the one reported.
      id = R.id.cbSynCloud;
      AppCompatCheckBox cbSynCloud = ViewBindings.findChildViewById(rootView, id);
      if (cbSynCloud == null) {
        break missingId;
      }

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
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tv_detach_video;
      TextView tvDetachVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetachVideo == null) {
        break missingId;
      }

      return new ActivityVideoEditDetachVideoBinding((ConstraintLayout) rootView, cbSynCloud,
          clBottom, clTopbar, ivClose, rvVideoList, stateLayout, tvDetachVideo);
    }
    // Turns the numeric id into its package:id/name string. For example, a missing iv_close yields
    // a message ending in ":id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
