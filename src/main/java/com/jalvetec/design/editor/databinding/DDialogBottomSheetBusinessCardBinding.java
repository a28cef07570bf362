/*
 * Binds the five required child views of the d_dialog_bottom_sheet_business_card layout, whose
 * root is a LinearLayout. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind looks up each child by id in a fixed order and constructs the binding only if
 * all five are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogBottomSheetBusinessCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBottomSheetClose;

  @NonNull
  public final RecyclerView rvRecycleList;

  /**
   * Typed as FrameLayout, so whatever view the layout puts under title_bar must be a FrameLayout
   * or subclass. A view of another type fails with ClassCastException at its assignment in bind,
   * not with the missing-view exception.
   */
  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final TextView tvBusinessCardDialogTitle;

  private DDialogBottomSheetBusinessCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBottomSheetClose, @NonNull RecyclerView rvRecycleList,
      @NonNull FrameLayout titleBar, @NonNull ImageView topShadow,
      @NonNull TextView tvBusinessCardDialogTitle) {
    this.rootView = rootView;
    this.ivBottomSheetClose = ivBottomSheetClose;
    this.rvRecycleList = rvRecycleList;
    this.titleBar = titleBar;
    this.topShadow = topShadow;
    this.tvBusinessCardDialogTitle = tvBusinessCardDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogBottomSheetBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogBottomSheetBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params that fit parent. The addView
    // that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_dialog_bottom_sheet_business_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogBottomSheetBusinessCardBinding bind(@NonNull View rootView) {
    // Survives the break out of the labelled block, so it identifies which lookup returned null.
    int id;
    // Any null result breaks out here at once, so the lookups after it and the constructor call
    // are skipped.
    missingId: {
      id = R.id.iv_bottom_sheet_close;
      ImageView ivBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSheetClose == null) {
        break missingId;
      }

      id = R.id.rv_recycle_list;
      RecyclerView rvRecycleList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_business_card_dialog_title;
      TextView tvBusinessCardDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardDialogTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the layout's root to be a
      // LinearLayout.
      return new DDialogBottomSheetBusinessCardBinding((LinearLayout) rootView,
          ivBottomSheetClose, rvRecycleList, titleBar, topShadow, tvBusinessCardDialogTitle);
    }
    // For example, if iv_bottom_sheet_close and rv_recycle_list are found but title_bar is not, id
    // is R.id.title_bar. The message then ends with that package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
