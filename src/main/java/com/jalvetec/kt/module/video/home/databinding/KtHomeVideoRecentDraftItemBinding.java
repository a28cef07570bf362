/*
 * Binds the three views of the kt_home_video_recent_draft_item layout, a cover image and two text
 * views, into final fields. inflate creates the tree detached, adds it to the parent only when
 * attachToParent is true, and then passes it to bind. bind finds each id in turn and throws
 * NullPointerException naming the first one absent, so every returned binding has all fields set.
 */
package com.jalvetec.kt.module.video.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video.home.R;

/**
 * Instances come only from bind, because the constructor is private, and each field points into
 * the one tree passed to bind.
 */
public final class KtHomeVideoRecentDraftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecentDraftCover;

  @NonNull
  public final TextView tvRecentDraftTime;

  @NonNull
  public final TextView tvRecentDraftTitle;

  private KtHomeVideoRecentDraftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecentDraftCover, @NonNull TextView tvRecentDraftTime,
      @NonNull TextView tvRecentDraftTitle) {
    this.rootView = rootView;
    this.ivRecentDraftCover = ivRecentDraftCover;
    this.tvRecentDraftTime = tvRecentDraftTime;
    this.tvRecentDraftTitle = tvRecentDraftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeVideoRecentDraftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeVideoRecentDraftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachToRoot stays false; callers
    // passing attachToParent true must pass a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.kt_home_video_recent_draft_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeVideoRecentDraftItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id naming the absent view; for example, if
    // tv_recent_draft_time is missing, tv_recent_draft_title is never searched and the message
    // names tv_recent_draft_time.
    missingId: {
      id = R.id.iv_recent_draft_cover;
      ImageView ivRecentDraftCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentDraftCover == null) {
        break missingId;
      }

      id = R.id.tv_recent_draft_time;
      TextView tvRecentDraftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentDraftTime == null) {
        break missingId;
      }

      id = R.id.tv_recent_draft_title;
      TextView tvRecentDraftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentDraftTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top-level element to be a ConstraintLayout.
      return new KtHomeVideoRecentDraftItemBinding((ConstraintLayout) rootView, ivRecentDraftCover,
          tvRecentDraftTime, tvRecentDraftTitle);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
