/*
 * Keeps typed references to the views of the kt_ppt_activity_file_phone layout, so callers can
 * reach the toolbar, the back and search icons, the progress bar, the two lists and the two text
 * views without further lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each required child by ID in a fixed order and builds an instance only when all
 * eight are present. The first absent child ends the search and throws an exception naming its ID,
 * so a layout that lost a view fails at bind time instead of leaving a null field.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptActivityFilePhoneBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvFileItem;

  @NonNull
  public final RecyclerView rcvFilePath;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance is only made by bind once every child view has been found.
   */
  private KtPptActivityFilePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RecyclerView rcvFileItem,
      @NonNull RecyclerView rcvFilePath, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.progressBar = progressBar;
    this.rcvFileItem = rcvFileItem;
    this.rcvFilePath = rcvFilePath;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptActivityFilePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptActivityFilePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params,
    // and the explicit addView that follows does the attaching.
    View root = inflater.inflate(R.layout.kt_ppt_activity_file_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptActivityFilePhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, with id
    // already set to the view that was not found. Only a run in which all eight views are found
    // reaches the return.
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

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvFileItem;
      RecyclerView rcvFileItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvFileItem == null) {
        break missingId;
      }

      id = R.id.rcvFilePath;
      RecyclerView rcvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (rcvFilePath == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new KtPptActivityFilePhoneBinding((ConstraintLayout) rootView, clToolbar, ivBack,
          ivSearch, progressBar, rcvFileItem, rcvFilePath, tvEmpty, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable name; if tvTitle were absent, the
    // message would end in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
