/*
 * Exposes every control of the layout_edit_video_operational screen section as a typed field:
 * labels, two track containers, a progress view, a recycler, a scroll container, a timeline and
 * plain spacer views. Inflating creates the tree and passes its root to bind. bind looks up all
 * eighteen children one by one, stops at the first missing one and reports it by resource name.
 * Only when all are found does it cast the root and call the private constructor, so a bound
 * instance never holds a null view.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.recordedit.operation.HorizontalScrollContainerView;
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerLayout;
import com.jalvetec.laihuabase.widget.RecordProgressView;
import com.jalvetec.laihuabase.widget.TimelineView;

/**
 * A view binding class for the layout: <tt>layout/layout_edit_video_operational</tt>
 */
public final class LayoutEditVideoOperationalBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout; the cast in bind enforces this after all child lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clOperational;

  public final Flow flowLayer1;

  public final LinearLayout layoutVideoOperationCenterBtn;

  public final ImageView layoutVideoOperationSplitVideoIcon;

  public final TextView layoutVideoOperationSplitVideoTv;

  /**
   * Two fields share the TrackManagerLayout type and are told apart only by their IDs,
   * layout_video_operation_track_group and layout_video_operation_track_group_video.
   */
  public final TrackManagerLayout layoutVideoOperationTrackGroup;

  public final TrackManagerLayout layoutVideoOperationTrackGroupVideo;

  public final RecordProgressView pgbRecord;

  public final RecyclerView rvVideoOperation;

  public final HorizontalScrollContainerView scrollView;

  public final TimelineView timeline;

  public final TextView tvEditFinish;

  public final TextView tvEditMusic;

  public final TextView tvEditRecord;

  public final TextView tvEditSubtitle;

  public final TextView tvEditVideo;

  /**
   * vMiddle and vNoScroll are typed as plain View, so their lookups accept a view of any class
   * carrying those IDs.
   */
  public final View vMiddle;

  public final View vNoScroll;

  /**
   * Arguments are positional and many share a type: five TextViews in a row, two
   * TrackManagerLayouts and two Views. A swapped pair would still compile but bind the wrong
   * views, so the call in bind must keep field order.
   */
  private LayoutEditVideoOperationalBinding(ConstraintLayout rootView,
      ConstraintLayout clOperational, Flow flowLayer1,
      LinearLayout layoutVideoOperationCenterBtn,
      ImageView layoutVideoOperationSplitVideoIcon,
      TextView layoutVideoOperationSplitVideoTv,
      TrackManagerLayout layoutVideoOperationTrackGroup,
      TrackManagerLayout layoutVideoOperationTrackGroupVideo,
      RecordProgressView pgbRecord, RecyclerView rvVideoOperation,
      HorizontalScrollContainerView scrollView, TimelineView timeline,
      TextView tvEditFinish, TextView tvEditMusic, TextView tvEditRecord,
      TextView tvEditSubtitle, TextView tvEditVideo, View vMiddle,
      View vNoScroll) {
    this.rootView = rootView;
    this.clOperational = clOperational;
    this.flowLayer1 = flowLayer1;
    this.layoutVideoOperationCenterBtn = layoutVideoOperationCenterBtn;
    this.layoutVideoOperationSplitVideoIcon = layoutVideoOperationSplitVideoIcon;
    this.layoutVideoOperationSplitVideoTv = layoutVideoOperationSplitVideoTv;
    this.layoutVideoOperationTrackGroup = layoutVideoOperationTrackGroup;
    this.layoutVideoOperationTrackGroupVideo = layoutVideoOperationTrackGroupVideo;
    this.pgbRecord = pgbRecord;
    this.rvVideoOperation = rvVideoOperation;
    this.scrollView = scrollView;
    this.timeline = timeline;
    this.tvEditFinish = tvEditFinish;
    this.tvEditMusic = tvEditMusic;
    this.tvEditRecord = tvEditRecord;
    this.tvEditSubtitle = tvEditSubtitle;
    this.tvEditVideo = tvEditVideo;
    this.vMiddle = vMiddle;
    this.vNoScroll = vNoScroll;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutEditVideoOperationalBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  public static LayoutEditVideoOperationalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent contributes only layout params. With attachToParent
    // true the parent must be non-null, because addView below is called on it.
    View root = inflater.inflate(R.layout.layout_edit_video_operational, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEditVideoOperationalBinding bind(View rootView) {
    int id;
    // Eighteen lookups run in field order, each setting id before searching. After a break, id
    // names the first view not found, and later views are never checked.
    missingId: {
      id = R.id.clOperational;
      ConstraintLayout clOperational = ViewBindings.findChildViewById(rootView, id);
      if (clOperational == null) {
        break missingId;
      }

      id = R.id.flowLayer1;
      // Flow is a view in the hierarchy like any other child here, so its absence fails binding
      // just as a missing label would.
      Flow flowLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (flowLayer1 == null) {
        break missingId;
      }

      // These resource IDs use underscores while the fields are camelCase, so an error for this
      // view reports layout_video_operation_center_btn, not the field name.
      id = R.id.layout_video_operation_center_btn;
      LinearLayout layoutVideoOperationCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoOperationCenterBtn == null) {
        break missingId;
      }

      id = R.id.layout_video_operation_split_video_icon;
      ImageView layoutVideoOperationSplitVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoOperationSplitVideoIcon == null) {
        break missingId;
      }

      id = R.id.layout_video_operation_split_video_tv;
      TextView layoutVideoOperationSplitVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoOperationSplitVideoTv == null) {
        break missingId;
      }

      id = R.id.layout_video_operation_track_group;
      // findChildViewById returns a generic type, so a view with this ID but another class causes
      // ClassCastException at this assignment rather than a null.
      TrackManagerLayout layoutVideoOperationTrackGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoOperationTrackGroup == null) {
        break missingId;
      }

      id = R.id.layout_video_operation_track_group_video;
      TrackManagerLayout layoutVideoOperationTrackGroupVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoOperationTrackGroupVideo == null) {
        break missingId;
      }

      id = R.id.pgbRecord;
      RecordProgressView pgbRecord = ViewBindings.findChildViewById(rootView, id);
      if (pgbRecord == null) {
        break missingId;
      }

      id = R.id.rvVideoOperation;
      RecyclerView rvVideoOperation = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoOperation == null) {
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

      id = R.id.tvEditFinish;
      TextView tvEditFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFinish == null) {
        break missingId;
      }

      id = R.id.tvEditMusic;
      TextView tvEditMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMusic == null) {
        break missingId;
      }

      id = R.id.tvEditRecord;
      TextView tvEditRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvEditRecord == null) {
        break missingId;
      }

      id = R.id.tvEditSubtitle;
      TextView tvEditSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditSubtitle == null) {
        break missingId;
      }

      id = R.id.tvEditVideo;
      TextView tvEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditVideo == null) {
        break missingId;
      }

      id = R.id.vMiddle;
      View vMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vMiddle == null) {
        break missingId;
      }

      id = R.id.vNoScroll;
      View vNoScroll = ViewBindings.findChildViewById(rootView, id);
      if (vNoScroll == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. Casting rootView is the last check and
      // rejects a root that is not a ConstraintLayout.
      return new LayoutEditVideoOperationalBinding((ConstraintLayout) rootView, clOperational,
          flowLayer1, layoutVideoOperationCenterBtn, layoutVideoOperationSplitVideoIcon,
          layoutVideoOperationSplitVideoTv, layoutVideoOperationTrackGroup,
          layoutVideoOperationTrackGroupVideo, pgbRecord, rvVideoOperation, scrollView, timeline,
          tvEditFinish, tvEditMusic, tvEditRecord, tvEditSubtitle, tvEditVideo, vMiddle, vNoScroll);
    }
    // Builds the message from the resource name of the ID left in id, e.g. the name of tvEditMusic
    // if that was the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
