/*
 * Provides final, typed fields for the child views of the item_water_mark_vertical_bg layout.
 * Either inflate method inflates the layout and passes its root to bind. bind looks up
 * divider_line first and vSelect last, and calls the private constructor only when all nine
 * lookups succeed. The first failed lookup ends binding with a NullPointerException carrying that
 * view's resource name.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

public final class ItemWaterMarkVerticalBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so a view of any class under divider_line satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivUploadImg;

  @NonNull
  public final ImageView ivVirtualBgLimitTimeFree;

  @NonNull
  public final ImageView ivVirtualBgVip;

  @NonNull
  public final TextView tvUploadImg;

  @NonNull
  public final TextView tvVirtualBgTitle;

  @NonNull
  public final View vSelect;

  /**
   * Only bind calls this, after checking each argument, so every field stays non-null for the
   * binding's lifetime.
   */
  private ItemWaterMarkVerticalBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull ImageView ivDelete, @NonNull ImageView ivShare,
      @NonNull ImageView ivUploadImg, @NonNull ImageView ivVirtualBgLimitTimeFree,
      @NonNull ImageView ivVirtualBgVip, @NonNull TextView tvUploadImg,
      @NonNull TextView tvVirtualBgTitle, @NonNull View vSelect) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.ivUploadImg = ivUploadImg;
    this.ivVirtualBgLimitTimeFree = ivVirtualBgLimitTimeFree;
    this.ivVirtualBgVip = ivVirtualBgVip;
    this.tvUploadImg = tvUploadImg;
    this.tvVirtualBgTitle = tvVirtualBgTitle;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterMarkVerticalBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterMarkVerticalBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root instead of parent. The optional attach
    // happens next through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_water_mark_vertical_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterMarkVerticalBgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // set to the view that was not found. The order of these steps decides which id is named when
    // several are missing.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivUploadImg;
      ImageView ivUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImg == null) {
        break missingId;
      }

      id = R.id.ivVirtualBgLimitTimeFree;
      ImageView ivVirtualBgLimitTimeFree = ViewBindings.findChildViewById(rootView, id);
      if (ivVirtualBgLimitTimeFree == null) {
        break missingId;
      }

      id = R.id.ivVirtualBgVip;
      ImageView ivVirtualBgVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVirtualBgVip == null) {
        break missingId;
      }

      id = R.id.tvUploadImg;
      TextView tvUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImg == null) {
        break missingId;
      }

      id = R.id.tvVirtualBgTitle;
      TextView tvVirtualBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualBgTitle == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemWaterMarkVerticalBgBinding((ConstraintLayout) rootView, dividerLine, ivDelete,
          ivShare, ivUploadImg, ivVirtualBgLimitTimeFree, ivVirtualBgVip, tvUploadImg,
          tvVirtualBgTitle, vSelect);
    }
    // getResourceName gives the full resource name for id, so the NullPointerException message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
