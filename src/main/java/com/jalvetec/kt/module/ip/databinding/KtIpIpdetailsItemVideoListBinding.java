/*
 * Binds the kt_ip_ipdetails_item_video_list layout, whose root is a CardView rather than a
 * ConstraintLayout, to two ImageViews for cover and play time and three TextViews for description,
 * play time and title. Creation runs through inflate into bind, which resolves every child and
 * reports the first missing one. getRoot returns the CardView type, so callers need no cast.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class KtIpIpdetailsItemVideoListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoPlayTime;

  @NonNull
  public final TextView tvVideoDescription;

  @NonNull
  public final TextView tvVideoPlayTime;

  @NonNull
  public final TextView tvVideoTitle;

  private KtIpIpdetailsItemVideoListBinding(@NonNull CardView rootView,
      @NonNull ImageView ivVideoCover, @NonNull ImageView ivVideoPlayTime,
      @NonNull TextView tvVideoDescription, @NonNull TextView tvVideoPlayTime,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoPlayTime = ivVideoPlayTime;
    this.tvVideoDescription = tvVideoDescription;
    this.tvVideoPlayTime = tvVideoPlayTime;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only and the conditional addView does the attaching, so a true
    // flag with a null parent is not allowed.
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsItemVideoListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the five lookups, so the break exits with id pointing at the
    // child that returned null. For example, a missing tv_video_play_time is reported even though
    // iv_video_play_time, with a similar name, was found.
    missingId: {
      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_video_play_time;
      ImageView ivVideoPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_video_description;
      TextView tvVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDescription == null) {
        break missingId;
      }

      id = R.id.tv_video_play_time;
      TextView tvVideoPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The cast demands a CardView root; a layout whose root is any other type throws
      // ClassCastException here.
      return new KtIpIpdetailsItemVideoListBinding((CardView) rootView, ivVideoCover, ivVideoPlayTime,
          tvVideoDescription, tvVideoPlayTime, tvVideoTitle);
    }
    // Turns the numeric id into a readable resource name, so the NullPointerException says which
    // child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
