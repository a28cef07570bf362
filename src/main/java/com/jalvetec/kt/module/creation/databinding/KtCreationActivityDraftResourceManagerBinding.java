/*
 * Binds the draft resource manager screen, giving typed access to its header, a RecyclerView held
 * in a SmartRefreshLayout, and the text views for resource size and cleaning. inflate builds the
 * layout tree and passes it to bind, which finds each required child once and hands them to the
 * private constructor. If any one is absent, bind throws instead of returning a partly filled
 * binding, so every field is non-null once an instance exists.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtCreationActivityDraftResourceManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCleanResource;

  @NonNull
  public final TextView tvResourceSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the views; every check has already happened in bind.
   */
  private KtCreationActivityDraftResourceManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivBack, @NonNull RecyclerView rcv,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvCleanResource,
      @NonNull TextView tvResourceSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.rcv = rcv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCleanResource = tvCleanResource;
    this.tvResourceSize = tvResourceSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationActivityDraftResourceManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationActivityDraftResourceManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets the parent set layout parameters
    // without attaching the view during inflation.
    View root = inflater.inflate(R.layout.kt_creation_activity_draft_resource_manager, parent, 
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationActivityDraftResourceManagerBinding bind(@NonNull View rootView) {
    int id;
    // The label gives one exit for every failed lookup; id is set before each search, so the
    // thrown message always refers to the lookup that just failed.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rcv;
      // Lookups search each child subtree of the root, so the list is found even when it is nested
      // inside the refresh layout rather than being a direct child.
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      // The refresh layout comes from a third-party library but is found the same way; the generic
      // return type means a view of another class under this id fails with a ClassCastException.
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCleanResource;
      TextView tvCleanResource = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanResource == null) {
        break missingId;
      }

      id = R.id.tvResourceSize;
      TextView tvResourceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is not searched by the lookups, so it is cast directly and must be a
      // ConstraintLayout.
      return new KtCreationActivityDraftResourceManagerBinding((ConstraintLayout) rootView, clTop,
          ivBack, rcv, smartRefreshLayout, tvCleanResource, tvResourceSize, tvTitle);
    }
    // getResourceName gives a readable name such as the tvResourceSize entry for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
