/*
 * Binds a media grid item whose views are inflated directly into a caller-supplied parent, which
 * then serves as the binding's root. The single inflate overload adds the layout's views to the
 * parent and calls bind on the parent. bind looks up five ImageViews in order and throws a
 * NullPointerException naming the first missing ID, so every field of a returned binding is set.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DItemMediaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPicCheckBg;

  @NonNull
  public final ImageView ivPicRect;

  @NonNull
  public final ImageView ivPicZoom;

  private DItemMediaBinding(@NonNull View rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivPic, @NonNull ImageView ivPicCheckBg, @NonNull ImageView ivPicRect,
      @NonNull ImageView ivPicZoom) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivPic = ivPic;
    this.ivPicCheckBg = ivPicCheckBg;
    this.ivPicRect = ivPicRect;
    this.ivPicZoom = ivPicZoom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, no overload takes attachToParent or skips the parent: the views
   * always join the given parent.
   */
  @NonNull
  public static DItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear NullPointerException when callers ignore the NonNull
    // annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the layout's views to the
    // parent.
    inflater.inflate(R.layout.d_item_media, parent);
    // Binding the parent means lookups search all of its descendants, including views not from
    // this layout, so an ID shared with another child could match that view instead.
    return bind(parent);
  }

  @NonNull
  public static DItemMediaBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // Lookups run check, picture, check background, rect, zoom; the first missing one ends the
      // search and is the one reported.
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_pic_check_bg;
      ImageView ivPicCheckBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPicCheckBg == null) {
        break missingId;
      }

      id = R.id.iv_pic_rect;
      ImageView ivPicRect = ViewBindings.findChildViewById(rootView, id);
      if (ivPicRect == null) {
        break missingId;
      }

      id = R.id.iv_pic_zoom;
      ImageView ivPicZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivPicZoom == null) {
        break missingId;
      }

      // rootView stays a plain View, so no cast can fail here.
      return new DItemMediaBinding(rootView, ivCheck, ivPic, ivPicCheckBg, ivPicRect, ivPicZoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
