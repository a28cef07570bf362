/*
 * Binds the kt_home_item_special_template_v layout: a ConstraintLayout root with a DotTextView, a
 * coin ImageView, a RoundRectImageView, and the VIP LinearLayout and TextView. The field set
 * matches the horizontal binding in this package except that the DotTextView is
 * item_recommend_v_tv. Each inflate path ends in bind, which checks five IDs in order and either
 * returns a fully populated binding or throws for the first absent view.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.textview.DotTextView;

public final class KtHomeItemSpecialTemplateVBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DotTextView itemRecommendVTv;

  public final ImageView itemSpecialTemplateCoin;

  public final RoundRectImageView itemSpecialTemplateIv;

  public final LinearLayout itemSpecialTemplateVipBg;

  public final TextView itemSpecialTemplateVipTv;

  private KtHomeItemSpecialTemplateVBinding(ConstraintLayout rootView, DotTextView itemRecommendVTv,
      ImageView itemSpecialTemplateCoin, RoundRectImageView itemSpecialTemplateIv,
      LinearLayout itemSpecialTemplateVipBg, TextView itemSpecialTemplateVipTv) {
    this.rootView = rootView;
    this.itemRecommendVTv = itemRecommendVTv;
    this.itemSpecialTemplateCoin = itemSpecialTemplateCoin;
    this.itemSpecialTemplateIv = itemSpecialTemplateIv;
    this.itemSpecialTemplateVipBg = itemSpecialTemplateVipBg;
    this.itemSpecialTemplateVipTv = itemSpecialTemplateVipTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KtHomeItemSpecialTemplateVBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeItemSpecialTemplateVBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attach false gives root the parent's layout params; adding to
    // parent is a separate step taken only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kt_home_item_special_template_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeItemSpecialTemplateVBinding bind(View rootView) {
    int id;
    // Each step stores the next ID in id before searching, so breaking out of this block on a null
    // result leaves id pointing at the view that was not found. If item_recommend_v_tv itself is
    // absent, no later lookup runs.
    missingId: {
      id = R.id.item_recommend_v_tv;
      DotTextView itemRecommendVTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendVTv == null) {
        break missingId;
      }

      id = R.id.item_special_template_coin;
      ImageView itemSpecialTemplateCoin = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialTemplateCoin == null) {
        break missingId;
      }

      id = R.id.item_special_template_iv;
      RoundRectImageView itemSpecialTemplateIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialTemplateIv == null) {
        break missingId;
      }

      id = R.id.item_special_template_vip_bg;
      LinearLayout itemSpecialTemplateVipBg = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialTemplateVipBg == null) {
        break missingId;
      }

      id = R.id.item_special_template_vip_tv;
      TextView itemSpecialTemplateVipTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialTemplateVipTv == null) {
        break missingId;
      }

      return new KtHomeItemSpecialTemplateVBinding((ConstraintLayout) rootView, itemRecommendVTv,
          itemSpecialTemplateCoin, itemSpecialTemplateIv, itemSpecialTemplateVipBg,
          itemSpecialTemplateVipTv);
    }
    // The exception message appends the resolved resource name of id, so a missing
    // item_special_template_vip_tv is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
