/*
 * Binds the video-operation layout: a track manager, a horizontal scroll container, a timeline
 * view and a middle marker view inside a ConstraintLayout root. inflate inflates the layout and
 * passes the root to bind. bind finds all four children by ID in a fixed order and builds the
 * binding. The first missing child stops the search, and its resource name goes into the thrown
 * exception.
 */
package com.jalvetec.recordedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.recordedit.R;
import com.jalvetec.recordedit.operation.HorizontalScrollContainerView;
import com.jalvetec.recordedit.operation.TimelineView;
import com.jalvetec.recordedit.widget.TrackManagerLayout;

public final class RecordeditModuleLayoutEditVideoOperationalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom layout found by the layout_video_operation_track_group_video ID. The field name is just
   * that ID in camel case.
   */
  @NonNull
  public final TrackManagerLayout layoutVideoOperationTrackGroupVideo;

  @NonNull
  public final HorizontalScrollContainerView operationScrollView;

  @NonNull
  public final TimelineView timeline;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vMiddle;

  /**
   * Only bind calls this, after all four lookups succeeded, so none of the fields is null.
   */
  private RecordeditModuleLayoutEditVideoOperationalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackManagerLayout layoutVideoOperationTrackGroupVideo,
      @NonNull HorizontalScrollContainerView operationScrollView, @NonNull TimelineView timeline,
      @NonNull View vMiddle) {
    this.rootView = rootView;
    this.layoutVideoOperationTrackGroupVideo = layoutVideoOperationTrackGroupVideo;
    this.operationScrollView = operationScrollView;
    this.timeline = timeline;
    this.vMiddle = vMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordeditModuleLayoutEditVideoOperationalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root has no parent for its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordeditModuleLayoutEditVideoOperationalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than parent.
    // bind depends on that.
    View root = inflater.inflate(R.layout.recordedit_module_layout_edit_video_operational, parent, false);
    // Attaching with a null parent throws a NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordeditModuleLayoutEditVideoOperationalBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.layout_video_operation_track_group_video;
      TrackManagerLayout layoutVideoOperationTrackGroupVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoOperationTrackGroupVideo == null) {
        break missingId;
      }

      id = R.id.operation_scrollView;
      HorizontalScrollContainerView operationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (operationScrollView == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.vMiddle;
      View vMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vMiddle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or it throws ClassCastException even though every
      // child was found.
      return new RecordeditModuleLayoutEditVideoOperationalBinding((ConstraintLayout) rootView,
          layoutVideoOperationTrackGroupVideo, operationScrollView, timeline, vMiddle);
    }
    // Reached only through a break, when id still holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
