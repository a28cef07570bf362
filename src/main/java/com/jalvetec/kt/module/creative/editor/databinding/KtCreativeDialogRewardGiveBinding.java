/*
 * Gives typed access to the views of the kt_creative_dialog_reward_give layout. inflate builds the
 * tree and passes its root to bind. bind finds five children by id in a fixed order, then uses the
 * root itself as vipTipsDialog, and builds the binding only when every child is present. A missing
 * child ends in an exception naming it.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativeDialogRewardGiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root, so it is a different object from rootView and
   * vipTipsDialog.
   */
  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final ImageView ivRewardThumb;

  @NonNull
  public final TextView tvRewardDesc;

  @NonNull
  public final TextView tvRewardOk;

  @NonNull
  public final TextView tvRewardTips;

  /**
   * The same object as rootView, filled by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout vipTipsDialog;

  private KtCreativeDialogRewardGiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivDialogBg, @NonNull ImageView ivRewardThumb,
      @NonNull TextView tvRewardDesc, @NonNull TextView tvRewardOk, @NonNull TextView tvRewardTips,
      @NonNull ConstraintLayout vipTipsDialog) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.ivRewardThumb = ivRewardThumb;
    this.tvRewardDesc = tvRewardDesc;
    this.tvRewardOk = tvRewardOk;
    this.tvRewardTips = tvRewardTips;
    this.vipTipsDialog = vipTipsDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativeDialogRewardGiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativeDialogRewardGiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply the root's layout
    // params. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_creative_dialog_reward_give, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativeDialogRewardGiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A null lookup breaks out with id still holding the id just searched. For example, if
    // iv_dialog_bg, iv_reward_thumb and tv_reward_desc are found but tv_reward_ok is not, id is
    // R.id.tv_reward_ok.
    missingId: {
      id = R.id.iv_dialog_bg;
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_reward_thumb;
      ImageView ivRewardThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardThumb == null) {
        break missingId;
      }

      id = R.id.tv_reward_desc;
      TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward_ok;
      TextView tvRewardOk = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardOk == null) {
        break missingId;
      }

      id = R.id.tv_reward_tips;
      TextView tvRewardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTips == null) {
        break missingId;
      }

      // This cast comes after all five lookups, so a root of another type fails with
      // ClassCastException only when every child was found.
      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      return new KtCreativeDialogRewardGiveBinding((ConstraintLayout) rootView, ivDialogBg,
          ivRewardThumb, tvRewardDesc, tvRewardOk, tvRewardTips, vipTipsDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
