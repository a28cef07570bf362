/*
 * Binds the VIP tips dialog layout to typed fields for eleven views: a background
 * ConstraintLayout, close and thumbnail images, a button container, a lottie view, a progress bar,
 * three text views, a VideoView, and the root ConstraintLayout again as vipTipsDialog. Each
 * inflate overload inflates the layout and passes the root to bind. bind looks up the ten children
 * one by one and throws, naming the first one that is missing, so a constructed instance has no
 * null field.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

public final class DialogVipTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final ImageView ivVipTipsClose;

  @NonNull
  public final ImageView ivVipTipsThumb;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final JalvetecLottieView lvVipTipsLottie;

  @NonNull
  public final ProgressBar pbVipTipsLoad;

  @NonNull
  public final TextView tvVipMark;

  @NonNull
  public final TextView tvVipTipsBtnOpenVip;

  @NonNull
  public final TextView tvVipTipsDesc;

  @NonNull
  public final ConstraintLayout vipTipsDialog;

  @NonNull
  public final VideoView vvVipTipsVideo;

  private DialogVipTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivDialogBg, @NonNull ImageView ivVipTipsClose,
      @NonNull ImageView ivVipTipsThumb, @NonNull LinearLayout llBtnContainer,
      @NonNull JalvetecLottieView lvVipTipsLottie, @NonNull ProgressBar pbVipTipsLoad,
      @NonNull TextView tvVipMark, @NonNull TextView tvVipTipsBtnOpenVip,
      @NonNull TextView tvVipTipsDesc, @NonNull ConstraintLayout vipTipsDialog,
      @NonNull VideoView vvVipTipsVideo) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.ivVipTipsClose = ivVipTipsClose;
    this.ivVipTipsThumb = ivVipTipsThumb;
    this.llBtnContainer = llBtnContainer;
    this.lvVipTipsLottie = lvVipTipsLottie;
    this.pbVipTipsLoad = pbVipTipsLoad;
    this.tvVipMark = tvVipMark;
    this.tvVipTipsBtnOpenVip = tvVipTipsBtnOpenVip;
    this.tvVipTipsDesc = tvVipTipsDesc;
    this.vipTipsDialog = vipTipsDialog;
    this.vvVipTipsVideo = vvVipTipsVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView. With false,
    // attaching is left to the caller.
    View root = inflater.inflate(R.layout.dialog_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, with the root cast for vipTipsDialog falling between
    // tv_vip_tips_desc and vv_vip_tips_video. id is set before each lookup, so a break leaves it
    // at the first missing view.
    missingId: {
      id = R.id.iv_dialog_bg;
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_tips_close;
      ImageView ivVipTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTipsClose == null) {
        break missingId;
      }

      id = R.id.iv_vip_tips_thumb;
      ImageView ivVipTipsThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTipsThumb == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.lv_vip_tips_lottie;
      // The result is cast to the lottie view type through the generic return type, so a view of
      // another type with this ID throws ClassCastException instead of breaking out.
      JalvetecLottieView lvVipTipsLottie = ViewBindings.findChildViewById(rootView, id);
      if (lvVipTipsLottie == null) {
        break missingId;
      }

      id = R.id.pb_vip_tips_load;
      ProgressBar pbVipTipsLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbVipTipsLoad == null) {
        break missingId;
      }

      id = R.id.tv_vip_mark;
      TextView tvVipMark = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMark == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips_btn_open_vip;
      TextView tvVipTipsBtnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTipsBtnOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips_desc;
      TextView tvVipTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTipsDesc == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps R.id.tv_vip_tips_desc until the next step. This cast
      // cannot yield null but throws if the root is not a ConstraintLayout.
      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      id = R.id.vv_vip_tips_video;
      VideoView vvVipTipsVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVipTipsVideo == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is passed twice, as rootView and as
      // vipTipsDialog.
      return new DialogVipTipsBinding((ConstraintLayout) rootView, ivDialogBg, ivVipTipsClose,
          ivVipTipsThumb, llBtnContainer, lvVipTipsLottie, pbVipTipsLoad, tvVipMark,
          tvVipTipsBtnOpenVip, tvVipTipsDesc, vipTipsDialog, vvVipTipsVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view by resource name, for example the video view when
    // every earlier lookup succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
