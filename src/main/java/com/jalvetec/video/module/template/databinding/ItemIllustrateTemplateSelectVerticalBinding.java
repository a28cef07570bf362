/*
 * Gives typed access to the views of one item_illustrate_template_select_vertical item. It
 * declares the same six children, with the same ids and types, as the
 * item_illustrate_template_select binding; only the inflated layout differs. bind checks the ids
 * in order and throws with the name of the first one missing.
 */
package com.jalvetec.video.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.template.R;

public final class ItemIllustrateTemplateSelectVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a ProgressBar; a view of another class carrying this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final ProgressBar imageLottie;

  @NonNull
  public final RelativeLayout imageLottieLayout;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvFreeLimit;

  @NonNull
  public final TextView tvVip;

  /**
   * Plain View type, so callers get only View methods such as visibility or background.
   */
  @NonNull
  public final View vSelect;

  private ItemIllustrateTemplateSelectVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar imageLottie, @NonNull RelativeLayout imageLottieLayout,
      @NonNull ImageView ivShare, @NonNull TextView tvFreeLimit, @NonNull TextView tvVip,
      @NonNull View vSelect) {
    this.rootView = rootView;
    this.imageLottie = imageLottie;
    this.imageLottieLayout = imageLottieLayout;
    this.ivShare = ivShare;
    this.tvFreeLimit = tvFreeLimit;
    this.tvVip = tvVip;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIllustrateTemplateSelectVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIllustrateTemplateSelectVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind requires. parent then only
    // contributes layout params, and attaching, if asked, happens through addView on a parent that
    // must be non-null.
    View root = inflater.inflate(R.layout.item_illustrate_template_select_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIllustrateTemplateSelectVerticalBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves the failing id here.
    int id;
    missingId: {
      id = R.id.imageLottie;
      ProgressBar imageLottie = ViewBindings.findChildViewById(rootView, id);
      if (imageLottie == null) {
        break missingId;
      }

      id = R.id.imageLottieLayout;
      RelativeLayout imageLottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLottieLayout == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvFreeLimit;
      TextView tvFreeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeLimit == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView must be the ConstraintLayout root
      // of this layout, or the cast throws.
      return new ItemIllustrateTemplateSelectVerticalBinding((ConstraintLayout) rootView,
          imageLottie, imageLottieLayout, ivShare, tvFreeLimit, tvVip, vSelect);
    }
    // Example: if ivShare is missing, the block breaks at the third check with id equal to
    // R.id.ivShare, and the NullPointerException message gives its resource name. tvFreeLimit and
    // the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
