/*
 * Gives the screen inflated from kt_ppt_activity_file_all typed, non-null access to eight child
 * views: a ConstraintLayout, three ImageViews, a RecyclerView and three TextViews. Both inflate
 * overloads end in bind, which resolves the eight children in order. It builds the instance only
 * if all of them are present; otherwise it throws an exception naming the first absent id. getRoot
 * returns the outer ConstraintLayout.
 */
package com.jalvetec.kt.module.ppt.databinding;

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

import com.jalvetec.kt.module.ppt.R;

/**
 * Instances come only from inflate or bind, since the constructor is private.
 */
public final class KtPptActivityFileAllBinding implements ViewBinding {
  /**
   * Outermost view of the layout; getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rcvOftenUse;

  @NonNull
  public final TextView tvOftenUse;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPosition;

  private KtPptActivityFileAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageView ivBack, @NonNull ImageView ivPhone,
      @NonNull ImageView ivSearch, @NonNull RecyclerView rcvOftenUse, @NonNull TextView tvOftenUse,
      @NonNull TextView tvPhone, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.ivPhone = ivPhone;
    this.ivSearch = ivSearch;
    this.rcvOftenUse = rcvOftenUse;
    this.tvOftenUse = tvOftenUse;
    this.tvPhone = tvPhone;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree; the caller attaches getRoot itself, for example through
   * setContentView.
   */
  @NonNull
  public static KtPptActivityFileAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptActivityFileAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root rather than parent, so bind
    // searches the right tree. parent only shapes the layout params.
    View root = inflater.inflate(R.layout.kt_ppt_activity_file_all, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView for each child in the listed order and stops at the first gap. For example,
   * if ivSearch is missing, then clToolbar, ivBack and ivPhone were already found and the last
   * four lookups are skipped.
   */
  @NonNull
  public static KtPptActivityFileAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rcvOftenUse;
      RecyclerView rcvOftenUse = ViewBindings.findChildViewById(rootView, id);
      if (rcvOftenUse == null) {
        break missingId;
      }

      id = R.id.tvOftenUse;
      TextView tvOftenUse = ViewBindings.findChildViewById(rootView, id);
      if (tvOftenUse == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so any other root type fails here instead.
      return new KtPptActivityFileAllBinding((ConstraintLayout) rootView, clToolbar, ivBack, ivPhone,
          ivSearch, rcvOftenUse, tvOftenUse, tvPhone, tvPosition);
    }
    // Only a break reaches here; id still holds the failed lookup's id, which is reported by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
