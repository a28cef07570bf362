/*
 * Gives typed access to the views of the kt_creation_item_team_draft_list layout. Both inflate
 * overloads build the view tree and pass its root to bind, which looks each child up by id, one
 * after another. bind then builds the instance through the private constructor, so every public
 * field is filled once and holds a non-null view afterwards. The only state is those final
 * references, reached through getRoot or the fields.
 */
package com.jalvetec.kt.module.creation.databinding;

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

import com.jalvetec.kt.module.creation.R;
import com.jalvetec.kt.module.creation.R;

public final class KtCreationItemTeamDraftListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this with the root view itself rather than a looked-up child, so container and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RecyclerView rcvTeamAvatar;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private KtCreationItemTeamDraftListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivVideo,
      @NonNull RecyclerView rcvTeamAvatar, @NonNull TextView tvFrom, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.container = container;
    this.ivVideo = ivVideo;
    this.rcvTeamAvatar = rcvTeamAvatar;
    this.tvFrom = tvFrom;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationItemTeamDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to be resolved against; the
    // three-argument form lets a parent such as a RecyclerView supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationItemTeamDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only to build LayoutParams, and
    // attaching is left to addView below. parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kt_creation_item_team_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationItemTeamDraftListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivVideo;
      // Lookups run in field order, and the first null one breaks out. If several views are
      // absent, only the first one's id is reported.
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rcvTeamAvatar;
      RecyclerView rcvTeamAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rcvTeamAvatar == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new KtCreationItemTeamDraftListBinding((ConstraintLayout) rootView, container, ivVideo,
          rcvTeamAvatar, tvFrom, tvTime, tvTitle, tvType);
    }
    // Reached only through a break, so id still holds the failing lookup. For example, if ivVideo
    // and rcvTeamAvatar are found but tvFrom is not, the message carries the resource name of
    // R.id.tvFrom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
