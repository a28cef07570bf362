/*
 * Binds one grid item layout, rooted at a RatioLayout, to typed references for seven children.
 * inflate creates the item and passes its root to bind. bind searches the IDs check, iv_picture,
 * ll_check, tv_duration, tv_isGif, tv_long_chart and view_not_choose in that order, and stops at
 * the first that is absent, throwing a NullPointerException with its resource name. The binding is
 * built only when all seven are found.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;
import com.jalvetec.imgselector.widget.RatioLayout;

public final class ImgselectorModulePictureImageGridItemBinding implements ViewBinding {
  /**
   * Declared as RatioLayout, so callers of getRoot get that type without casting.
   */
  @NonNull
  private final RatioLayout rootView;

  @NonNull
  public final TextView check;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final FrameLayout llCheck;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ImageView tvIsGif;

  @NonNull
  public final TextView tvLongChart;

  /**
   * Held as a plain View; only its ID is required, not a specific widget type.
   */
  @NonNull
  public final View viewNotChoose;

  private ImgselectorModulePictureImageGridItemBinding(@NonNull RatioLayout rootView,
      @NonNull TextView check, @NonNull ImageView ivPicture, @NonNull FrameLayout llCheck,
      @NonNull TextView tvDuration, @NonNull ImageView tvIsGif, @NonNull TextView tvLongChart,
      @NonNull View viewNotChoose) {
    this.rootView = rootView;
    this.check = check;
    this.ivPicture = ivPicture;
    this.llCheck = llCheck;
    this.tvDuration = tvDuration;
    this.tvIsGif = tvIsGif;
    this.tvLongChart = tvLongChart;
    this.viewNotChoose = viewNotChoose;
  }

  @Override
  @NonNull
  public RatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureImageGridItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureImageGridItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root even when a parent is given, so
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.imgselector_module_picture_image_grid_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a call with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureImageGridItemBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for seven nested checks: each failed lookup breaks out with id
    // naming that view. For example, if tv_duration is missing, the three views before it were
    // found, the three after it are never searched, and the message names tv_duration.
    missingId: {
      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ll_check;
      FrameLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_isGif;
      ImageView tvIsGif = ViewBindings.findChildViewById(rootView, id);
      if (tvIsGif == null) {
        break missingId;
      }

      id = R.id.tv_long_chart;
      TextView tvLongChart = ViewBindings.findChildViewById(rootView, id);
      if (tvLongChart == null) {
        break missingId;
      }

      id = R.id.view_not_choose;
      View viewNotChoose = ViewBindings.findChildViewById(rootView, id);
      if (viewNotChoose == null) {
        break missingId;
      }

      return new ImgselectorModulePictureImageGridItemBinding((RatioLayout) rootView, check,
          ivPicture, llCheck, tvDuration, tvIsGif, tvLongChart, viewNotChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
