/*
 * Binds the layout for the animation draft export screen: a ConstraintLayout root holding a
 * RecyclerView, a SmartRefreshLayout, a StateLayout and three TextViews. bind finds all six
 * children in order and returns an instance only when each of them is present. Both inflate
 * overloads call bind after inflating, so the checks are the same whichever way the binding is
 * built. The first absent child ends binding with an exception naming its ID.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.video.module.creative.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoCreativeFragmentAnimDraftExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView tvAllDraft;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind builds instances, and only after checking all six children for null.
   */
  private VideoCreativeFragmentAnimDraftExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcv, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull StateLayout stateLayout, @NonNull TextView tvAllDraft, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
    this.tvAllDraft = tvAllDraft;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeFragmentAnimDraftExportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeFragmentAnimDraftExportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root, so bind receives the layout
    // root even when a parent is given.
    View root = inflater.inflate(R.layout.video_creative_fragment_anim_draft_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeFragmentAnimDraftExportBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the ID being searched, so the message after the block names
    // the first view that was missing and none after it.
    missingId: {
      id = R.id.rcv;
      // findChildViewById searches the full subtree under each direct child, so views nested
      // inside other containers are still found.
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      // StateLayout and SmartRefreshLayout are checked like the platform views; a view with the
      // right ID but a different class throws ClassCastException at the assignment.
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvAllDraft;
      TextView tvAllDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDraft == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      // If every other view is present but tvTitle is not, the block exits here with id equal to
      // R.id.tvTitle.
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new VideoCreativeFragmentAnimDraftExportBinding((ConstraintLayout) rootView, rcv,
          smartRefreshLayout, stateLayout, tvAllDraft, tvTips, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
