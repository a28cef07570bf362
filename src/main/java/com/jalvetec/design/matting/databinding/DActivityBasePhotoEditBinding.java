/*
 * Gives typed access to the views of the layout d_activity_base_photo_edit, whose root must be a
 * LinearLayout. Both inflate overloads build the view tree and hand its root to bind. bind looks
 * up nine required children by id in a fixed order and passes them, with the root, to the private
 * constructor. If a lookup returns null, bind stops there and throws a NullPointerException naming
 * that view's resource, so an instance exists only when every field could be filled.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.design.matting.sticker.StickerView;
import com.jalvetec.design.matting.view.MaterialTypeRecyclerView;
import com.jalvetec.laihuapublic.view.ColorMagnifierView;
import com.jalvetec.laihuapublic.view.TitleBar;

public final class DActivityBasePhotoEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout only after every child lookup
   * succeeds, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorMagnifierView colorMagnifierView;

  @NonNull
  public final FrameLayout designBottomSheet;

  @NonNull
  public final FrameLayout designMenu;

  @NonNull
  public final FrameLayout flCanvas;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final MaterialTypeRecyclerView rvMenuTools;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSizeInfo;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DActivityBasePhotoEditBinding(@NonNull LinearLayout rootView,
      @NonNull ColorMagnifierView colorMagnifierView, @NonNull FrameLayout designBottomSheet,
      @NonNull FrameLayout designMenu, @NonNull FrameLayout flCanvas, @NonNull ImageView ivTips,
      @NonNull MaterialTypeRecyclerView rvMenuTools, @NonNull StickerView stickerView,
      @NonNull TitleBar titleBar, @NonNull TextView tvSizeInfo) {
    this.rootView = rootView;
    this.colorMagnifierView = colorMagnifierView;
    this.designBottomSheet = designBottomSheet;
    this.designMenu = designMenu;
    this.flCanvas = flCanvas;
    this.ivTips = ivTips;
    this.rvMenuTools = rvMenuTools;
    this.stickerView = stickerView;
    this.titleBar = titleBar;
    this.tvSizeInfo = tvSizeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityBasePhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityBasePhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater returns the parent rather than the
    // layout root, and bind would then look up and cast the wrong view. The parent is still passed
    // so the root gets layout parameters that suit it.
    View root = inflater.inflate(R.layout.d_activity_base_photo_edit, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityBasePhotoEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view in this order. If design_menu and fl_canvas are both absent, only design_menu is
    // reported.
    missingId: {
      id = R.id.color_magnifier_view;
      // findChildViewById returns null when nothing beneath rootView has the id. A view of another
      // class under the id throws ClassCastException on this assignment rather than taking the
      // break.
      ColorMagnifierView colorMagnifierView = ViewBindings.findChildViewById(rootView, id);
      if (colorMagnifierView == null) {
        break missingId;
      }

      id = R.id.design_bottom_sheet;
      FrameLayout designBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (designBottomSheet == null) {
        break missingId;
      }

      id = R.id.design_menu;
      FrameLayout designMenu = ViewBindings.findChildViewById(rootView, id);
      if (designMenu == null) {
        break missingId;
      }

      id = R.id.fl_canvas;
      FrameLayout flCanvas = ViewBindings.findChildViewById(rootView, id);
      if (flCanvas == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.rv_menu_tools;
      MaterialTypeRecyclerView rvMenuTools = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuTools == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_size_info;
      TextView tvSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeInfo == null) {
        break missingId;
      }

      return new DActivityBasePhotoEditBinding((LinearLayout) rootView, colorMagnifierView,
          designBottomSheet, designMenu, flCanvas, ivTips, rvMenuTools, stickerView, titleBar,
          tvSizeInfo);
    }
    // getResourceName gives the package-qualified name, so a missing title_bar yields a message
    // ending in ":id/title_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
