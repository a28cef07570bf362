/*
 * Gives typed access to the views of the video-cut screen layout so callers do not look each one
 * up themselves. The two inflate overloads build the view tree and pass it to bind. bind checks
 * every required id under the root in a fixed order and throws a NullPointerException naming the
 * first one that is missing. The included clVideoPlayRevokeReserve view is wrapped in its own
 * LayoutVideoPlayRevokeReserveBinding. All fields are final and set once by the private
 * constructor, which only bind calls, after every lookup has succeeded.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.RangeHorizontalScrollView;
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.TrackManagerLayout;
import com.jalvetec.kt.module.video_editor.widget.VideoCutPlayerView;
import com.jalvetec.laihuabase.widget.TimelineView;

@SuppressWarnings("unused")
public final class ActivityVideoCutBinding implements ViewBinding {
  /**
   * Top view returned by getRoot. bind casts the view it is given to ConstraintLayout, so a layout
   * whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityVideoCutBack;

  @NonNull
  public final ConstraintLayout activityVideoCutBottom;

  @NonNull
  public final TextView activityVideoCutConfirm;

  @NonNull
  public final LinearLayout activityVideoCutLl;

  @NonNull
  public final RangeHorizontalScrollView activityVideoCutScroll;

  @NonNull
  public final TimelineView activityVideoCutTimeline;

  @NonNull
  public final TrackManagerLayout activityVideoCutTrackMgr;

  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Held as the included layout's own binding rather than a raw View, so callers reach that
   * layout's children through it.
   */
  @NonNull
  public final LayoutVideoPlayRevokeReserveBinding clVideoPlayRevokeReserve;

  @NonNull
  public final FrameLayout ff;

  @NonNull
  public final VideoCutPlayerView pvCutPlayer;

  /**
   * Only bind calls this constructor, so every view argument has already passed its null check.
   */
  private ActivityVideoCutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityVideoCutBack, @NonNull ConstraintLayout activityVideoCutBottom,
      @NonNull TextView activityVideoCutConfirm, @NonNull LinearLayout activityVideoCutLl,
      @NonNull RangeHorizontalScrollView activityVideoCutScroll,
      @NonNull TimelineView activityVideoCutTimeline,
      @NonNull TrackManagerLayout activityVideoCutTrackMgr, @NonNull AppCompatCheckBox cb,
      @NonNull ConstraintLayout clTop,
      @NonNull LayoutVideoPlayRevokeReserveBinding clVideoPlayRevokeReserve,
      @NonNull FrameLayout ff, @NonNull VideoCutPlayerView pvCutPlayer) {
    this.rootView = rootView;
    this.activityVideoCutBack = activityVideoCutBack;
    this.activityVideoCutBottom = activityVideoCutBottom;
    this.activityVideoCutConfirm = activityVideoCutConfirm;
    this.activityVideoCutLl = activityVideoCutLl;
    this.activityVideoCutScroll = activityVideoCutScroll;
    this.activityVideoCutTimeline = activityVideoCutTimeline;
    this.activityVideoCutTrackMgr = activityVideoCutTrackMgr;
    this.cb = cb;
    this.clTop = clTop;
    this.clVideoPlayRevokeReserve = clVideoPlayRevokeReserve;
    this.ff = ff;
    this.pvCutPlayer = pvCutPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the layout params on the layout's root element, and the
   * caller must supply them when adding the view.
   */
  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view by hand afterwards. The parent is used
    // only to build layout params for the root.
    View root = inflater.inflate(R.layout.activity_video_cut, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so if bind throws, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the descendants of rootView rather than
   * rootView itself.
   */
  @NonNull
  public static ActivityVideoCutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. If both activity_video_cut_back
      // and cb are missing, the message names activity_video_cut_back.
      id = R.id.activity_video_cut_back;
      ImageView activityVideoCutBack = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoCutBack == null) {
        break missingId;
      }

      id = R.id.activity_video_cut_bottom;
      ConstraintLayout activityVideoCutBottom = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoCutBottom == null) {
        break missingId;
      }

      id = R.id.activity_video_cut_confirm;
      TextView activityVideoCutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoCutConfirm == null) {
        break missingId;
      }

      id = R.id.activity_video_cut_ll;
      LinearLayout activityVideoCutLl = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoCutLl == null) {
        break missingId;
      }

      id = R.id.activity_video_cut_scroll;
      RangeHorizontalScrollView activityVideoCutScroll = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoCutScroll == null) {
        break missingId;
      }

      id = R.id.activity_video_cut_timeline;
      TimelineView activityVideoCutTimeline = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoCutTimeline == null) {
        break missingId;
      }

      id = R.id.activity_video_cut_track_mgr;
      TrackManagerLayout activityVideoCutTrackMgr = ViewBindings.findChildViewById(rootView, id);
      if (activityVideoCutTrackMgr == null) {
        break missingId;
      }

      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.clVideoPlayRevokeReserve;
      // Looked up as a plain View because only its binding is kept, not the view itself.
      View clVideoPlayRevokeReserve = ViewBindings.findChildViewById(rootView, id);
      if (clVideoPlayRevokeReserve == null) {
        break missingId;
      }
      // The nested binding is built before ff and pv_cut_player are checked.
      LayoutVideoPlayRevokeReserveBinding binding_clVideoPlayRevokeReserve = LayoutVideoPlayRevokeReserveBinding.bind(clVideoPlayRevokeReserve);

      id = R.id.ff;
      FrameLayout ff = ViewBindings.findChildViewById(rootView, id);
      if (ff == null) {
        break missingId;
      }

      id = R.id.pv_cut_player;
      VideoCutPlayerView pvCutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvCutPlayer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. rootView must be a ConstraintLayout here.
      return new ActivityVideoCutBinding((ConstraintLayout) rootView, activityVideoCutBack,
          activityVideoCutBottom, activityVideoCutConfirm, activityVideoCutLl, activityVideoCutScroll,
          activityVideoCutTimeline, activityVideoCutTrackMgr, cb, clTop,
          binding_clVideoPlayRevokeReserve, ff, pvCutPlayer);
    }
    // getResourceName turns the numeric id into its readable package:id/name form so the message
    // names the missing view. For example, a missing cb gives a message ending in ":id/cb".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
