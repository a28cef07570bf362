/*
 * Binds d_activity_id_photo_size, whose root must be a NestedScrollView. bind looks up ten
 * children in a fixed order: a ConstraintLayout, six LinearLayouts ll_id0 through ll_id5, a
 * RecyclerView, a TitleBar and a TextView. It calls the private constructor only after all of them
 * are found. inflate creates the tree detached, attaches it only on request and always routes
 * through bind, so both paths share the same checks and exception.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.laihuapublic.view.TitleBar;

public final class DActivityIdPhotoSizeBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a NestedScrollView. bind casts to
   * it, so a LinearLayout root would throw ClassCastException even with every child present.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clSizeSample;

  /**
   * The six ll_id fields are independent required views. Nothing groups them, so code that treats
   * them as a set must list each one.
   */
  @NonNull
  public final LinearLayout llId0;

  @NonNull
  public final LinearLayout llId1;

  @NonNull
  public final LinearLayout llId2;

  @NonNull
  public final LinearLayout llId3;

  @NonNull
  public final LinearLayout llId4;

  @NonNull
  public final LinearLayout llId5;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCustom;

  /**
   * Views are passed by position and six share LinearLayout, so swapping two of them here or in
   * the call in bind would still compile and misassign fields.
   */
  private DActivityIdPhotoSizeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clSizeSample, @NonNull LinearLayout llId0,
      @NonNull LinearLayout llId1, @NonNull LinearLayout llId2, @NonNull LinearLayout llId3,
      @NonNull LinearLayout llId4, @NonNull LinearLayout llId5, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBar, @NonNull TextView tvCustom) {
    this.rootView = rootView;
    this.clSizeSample = clSizeSample;
    this.llId0 = llId0;
    this.llId1 = llId1;
    this.llId2 = llId2;
    this.llId3 = llId3;
    this.llId4 = llId4;
    this.llId5 = llId5;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvCustom = tvCustom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityIdPhotoSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds it to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityIdPhotoSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent instead of the scroll view root,
    // so attaching is done separately below.
    View root = inflater.inflate(R.layout.d_activity_id_photo_size, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityIdPhotoSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup jumps straight to the error path while id still names it. With ll_id3
    // missing, the lookups of ll_id4 onward never run.
    missingId: {
      id = R.id.cl_size_sample;
      ConstraintLayout clSizeSample = ViewBindings.findChildViewById(rootView, id);
      if (clSizeSample == null) {
        break missingId;
      }

      id = R.id.ll_id0;
      LinearLayout llId0 = ViewBindings.findChildViewById(rootView, id);
      if (llId0 == null) {
        break missingId;
      }

      id = R.id.ll_id1;
      LinearLayout llId1 = ViewBindings.findChildViewById(rootView, id);
      if (llId1 == null) {
        break missingId;
      }

      id = R.id.ll_id2;
      LinearLayout llId2 = ViewBindings.findChildViewById(rootView, id);
      if (llId2 == null) {
        break missingId;
      }

      id = R.id.ll_id3;
      LinearLayout llId3 = ViewBindings.findChildViewById(rootView, id);
      if (llId3 == null) {
        break missingId;
      }

      id = R.id.ll_id4;
      LinearLayout llId4 = ViewBindings.findChildViewById(rootView, id);
      if (llId4 == null) {
        break missingId;
      }

      id = R.id.ll_id5;
      LinearLayout llId5 = ViewBindings.findChildViewById(rootView, id);
      if (llId5 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      return new DActivityIdPhotoSizeBinding((NestedScrollView) rootView, clSizeSample, llId0,
          llId1, llId2, llId3, llId4, llId5, recyclerView, titleBar, tvCustom);
    }
    // For a missing tv_custom, the message ends in ":id/tv_custom".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
