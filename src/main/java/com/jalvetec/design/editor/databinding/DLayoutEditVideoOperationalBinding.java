/*
 * Binds the d_layout_edit_video_operational layout: a ConstraintLayout root holding a
 * TrackManagerLayout, a RecyclerView, a HorizontalScrollContainerView, a TimelineView, a
 * TrackSelectedView and a plain View. bind looks up these six children by ID and stops at the
 * first one absent, throwing NullPointerException that names it. Otherwise it passes them all to
 * the private constructor. The inflate overloads inflate the layout, optionally add it to a
 * parent, and then bind it.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.HorizontalScrollContainerView;
import com.jalvetec.design.editor.ui.view.TimelineView;
import com.jalvetec.design.editor.ui.view.TrackManagerLayout;
import com.jalvetec.design.editor.ui.view.TrackSelectedView;

/**
 * 视频剪辑布局
 */
public final class DLayoutEditVideoOperationalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once from bind, so it refers to the same view for the life
   * of the binding.
   */
  @NonNull
  public final TrackManagerLayout layoutVideoOperationTrackGroup;

  @NonNull
  public final RecyclerView rcvVideoTrack;

  @NonNull
  public final HorizontalScrollContainerView scrollView;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final TrackSelectedView trackSelectedView;

  @NonNull
  public final View vMiddle;

  private DLayoutEditVideoOperationalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackManagerLayout layoutVideoOperationTrackGroup,
      @NonNull RecyclerView rcvVideoTrack, @NonNull HorizontalScrollContainerView scrollView,
      @NonNull TimelineView timeline, @NonNull TrackSelectedView trackSelectedView,
      @NonNull View vMiddle) {
    this.rootView = rootView;
    this.layoutVideoOperationTrackGroup = layoutVideoOperationTrackGroup;
    this.rcvVideoTrack = rcvVideoTrack;
    this.scrollView = scrollView;
    this.timeline = timeline;
    this.trackSelectedView = trackSelectedView;
    this.vMiddle = vMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutEditVideoOperationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutEditVideoOperationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below runs only when attachToParent is true,
    // and then it requires a non-null parent.
    View root = inflater.inflate(R.layout.d_layout_edit_video_operational, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutEditVideoOperationalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run in the order of the fields. The first null result breaks out with id
      // still holding that ID.
      id = R.id.layout_video_operation_track_group;
      TrackManagerLayout layoutVideoOperationTrackGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoOperationTrackGroup == null) {
        break missingId;
      }

      id = R.id.rcvVideoTrack;
      RecyclerView rcvVideoTrack = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideoTrack == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollContainerView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.trackSelectedView;
      TrackSelectedView trackSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (trackSelectedView == null) {
        break missingId;
      }

      // vMiddle is typed as View, so any view class with this ID satisfies the lookup.
      id = R.id.vMiddle;
      View vMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vMiddle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException only after all six lookups have passed.
      return new DLayoutEditVideoOperationalBinding((ConstraintLayout) rootView,
          layoutVideoOperationTrackGroup, rcvVideoTrack, scrollView, timeline, trackSelectedView,
          vMiddle);
    }
    // For example, if the layout lacks timeline, the first three lookups pass and id is set to
    // R.id.timeline. The break then jumps here, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
