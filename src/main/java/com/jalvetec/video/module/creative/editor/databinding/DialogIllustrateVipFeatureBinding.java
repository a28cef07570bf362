/*
 * Wraps the dialog_illustrate_vip_feature layout in an object with one public final field per
 * required child, three image views and six text views, plus the private root. Both inflate
 * overloads funnel into bind, which is also the entry point for an already inflated view. bind
 * checks children in the order ivIcon to tvTitle and stops at the first one missing, so only one
 * absent id is ever reported even if several are gone.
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

public final class DialogIllustrateVipFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLeftMark;

  @NonNull
  public final ImageView ivLeftRight;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFeatureName;

  @NonNull
  public final TextView tvFeatureTips;

  @NonNull
  public final TextView tvOpenClose;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvTitle;

  private DialogIllustrateVipFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivLeftMark, @NonNull ImageView ivLeftRight,
      @NonNull TextView tvDesc, @NonNull TextView tvFeatureName, @NonNull TextView tvFeatureTips,
      @NonNull TextView tvOpenClose, @NonNull TextView tvOpenVip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivLeftMark = ivLeftMark;
    this.ivLeftRight = ivLeftRight;
    this.tvDesc = tvDesc;
    this.tvFeatureName = tvFeatureName;
    this.tvFeatureTips = tvFeatureTips;
    this.tvOpenClose = tvOpenClose;
    this.tvOpenVip = tvOpenVip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIllustrateVipFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the returned root has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIllustrateVipFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from the parent without adding it; addView then runs only when asked.
    View root = inflater.inflate(R.layout.dialog_illustrate_vip_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIllustrateVipFeatureBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, used for the error message.
    int id;
    missingId: {
      // Lookups use underscore ids such as iv_icon even though the fields are camelCase; renaming
      // an id in the layout requires the matching R.id reference here.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_mark;
      ImageView ivLeftMark = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMark == null) {
        break missingId;
      }

      id = R.id.iv_left_right;
      ImageView ivLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftRight == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_feature_name;
      TextView tvFeatureName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureName == null) {
        break missingId;
      }

      id = R.id.tv_feature_tips;
      TextView tvFeatureTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTips == null) {
        break missingId;
      }

      id = R.id.tv_open_close;
      TextView tvOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenClose == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // bind does not check the root's type, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException after all children were found.
      return new DialogIllustrateVipFeatureBinding((ConstraintLayout) rootView, ivIcon, ivLeftMark,
          ivLeftRight, tvDesc, tvFeatureName, tvFeatureTips, tvOpenClose, tvOpenVip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
