/*
 * Wraps the dialog_talk_vip_tip layout so callers get typed references to its twelve named views
 * instead of looking each one up. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds every required child, fails fast if one is absent, and only then builds an
 * instance. Callers then reach the views through the public final fields and the container through
 * getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.creative.editor.R;

public final class DialogTalkVipTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vipTipBg1;

  @NonNull
  public final ImageView vipTipBg2;

  @NonNull
  public final View vipTipBgLine1;

  @NonNull
  public final TextView vipTipBuy;

  @NonNull
  public final ShadowConstraintLayout vipTipBuyShadow;

  @NonNull
  public final Guideline vipTipGl1;

  @NonNull
  public final ImageView vipTipIc1;

  @NonNull
  public final TextView vipTipNo;

  @NonNull
  public final TextView vipTipTv1;

  @NonNull
  public final TextView vipTipTv2;

  @NonNull
  public final TextView vipTipTv3;

  @NonNull
  public final TextView vipTipTv4;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null.
   */
  private DialogTalkVipTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView vipTipBg1,
      @NonNull ImageView vipTipBg2, @NonNull View vipTipBgLine1, @NonNull TextView vipTipBuy,
      @NonNull ShadowConstraintLayout vipTipBuyShadow, @NonNull Guideline vipTipGl1,
      @NonNull ImageView vipTipIc1, @NonNull TextView vipTipNo, @NonNull TextView vipTipTv1,
      @NonNull TextView vipTipTv2, @NonNull TextView vipTipTv3, @NonNull TextView vipTipTv4) {
    this.rootView = rootView;
    this.vipTipBg1 = vipTipBg1;
    this.vipTipBg2 = vipTipBg2;
    this.vipTipBgLine1 = vipTipBgLine1;
    this.vipTipBuy = vipTipBuy;
    this.vipTipBuyShadow = vipTipBuyShadow;
    this.vipTipGl1 = vipTipGl1;
    this.vipTipIc1 = vipTipIc1;
    this.vipTipNo = vipTipNo;
    this.vipTipTv1 = vipTipTv1;
    this.vipTipTv2 = vipTipTv2;
    this.vipTipTv3 = vipTipTv3;
    this.vipTipTv4 = vipTipTv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTalkVipTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTalkVipTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent shape the root's layout params, while
    // root stays the layout's own top view rather than the parent. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_talk_vip_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTalkVipTipBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each failed lookup breaks out and skips the return, so only the first missing view in this
    // order is reported. Example: if vip_tip_buy is absent, the three earlier lookups succeed, id
    // is left as R.id.vip_tip_buy, and the exception names that view.
    missingId: {
      id = R.id.vip_tip_bg_1;
      ImageView vipTipBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipBg1 == null) {
        break missingId;
      }

      id = R.id.vip_tip_bg_2;
      ImageView vipTipBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipBg2 == null) {
        break missingId;
      }

      id = R.id.vip_tip_bg_line_1;
      View vipTipBgLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipBgLine1 == null) {
        break missingId;
      }

      id = R.id.vip_tip_buy;
      TextView vipTipBuy = ViewBindings.findChildViewById(rootView, id);
      if (vipTipBuy == null) {
        break missingId;
      }

      id = R.id.vip_tip_buy_shadow;
      ShadowConstraintLayout vipTipBuyShadow = ViewBindings.findChildViewById(rootView, id);
      if (vipTipBuyShadow == null) {
        break missingId;
      }

      id = R.id.vip_tip_gl_1;
      // The lookup result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException rather than the missing-view error.
      Guideline vipTipGl1 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipGl1 == null) {
        break missingId;
      }

      id = R.id.vip_tip_ic_1;
      ImageView vipTipIc1 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipIc1 == null) {
        break missingId;
      }

      id = R.id.vip_tip_no;
      TextView vipTipNo = ViewBindings.findChildViewById(rootView, id);
      if (vipTipNo == null) {
        break missingId;
      }

      id = R.id.vip_tip_tv_1;
      TextView vipTipTv1 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipTv1 == null) {
        break missingId;
      }

      id = R.id.vip_tip_tv_2;
      TextView vipTipTv2 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipTv2 == null) {
        break missingId;
      }

      id = R.id.vip_tip_tv_3;
      TextView vipTipTv3 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipTv3 == null) {
        break missingId;
      }

      id = R.id.vip_tip_tv_4;
      TextView vipTipTv4 = ViewBindings.findChildViewById(rootView, id);
      if (vipTipTv4 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogTalkVipTipBinding((ConstraintLayout) rootView, vipTipBg1, vipTipBg2,
          vipTipBgLine1, vipTipBuy, vipTipBuyShadow, vipTipGl1, vipTipIc1, vipTipNo, vipTipTv1,
          vipTipTv2, vipTipTv3, vipTipTv4);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
