/*
 * Binds the kt_home_item_special_template_h layout: a ConstraintLayout root plus a DotTextView, a
 * coin ImageView, a RoundRectImageView, and the VIP LinearLayout and TextView. Both inflate
 * overloads pass the inflated view to bind, which resolves five IDs in a fixed order and either
 * constructs the binding with all of them or throws for the first one absent. Callers read the
 * public final fields directly, and the root is reachable only through getRoot.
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

public final class KtHomeItemSpecialTemplateHBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DotTextView itemRecommendHTv;

  public final ImageView itemSpecialTemplateCoin;

  public final RoundRectImageView itemSpecialTemplateIv;

  public final LinearLayout itemSpecialTemplateVipBg;

  public final TextView itemSpecialTemplateVipTv;

  private KtHomeItemSpecialTemplateHBinding(ConstraintLayout rootView, DotTextView itemRecommendHTv,
      ImageView itemSpecialTemplateCoin, RoundRectImageView itemSpecialTemplateIv,
      LinearLayout itemSpecialTemplateVipBg, TextView itemSpecialTemplateVipTv) {
    this.rootView = rootView;
    this.itemRecommendHTv = itemRecommendHTv;
    this.itemSpecialTemplateCoin = itemSpecialTemplateCoin;
    this.itemSpecialTemplateIv = itemSpecialTemplateIv;
    this.itemSpecialTemplateVipBg = itemSpecialTemplateVipBg;
    this.itemSpecialTemplateVipTv = itemSpecialTemplateVipTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KtHomeItemSpecialTemplateHBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeItemSpecialTemplateHBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply parent's layout params without
    // adding the view; addView attaches only when asked, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.kt_home_item_special_template_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeItemSpecialTemplateHBinding bind(View rootView) {
    int id;
    // Lookups follow the constructor's parameter order; a null result skips the return so id still
    // names the missing view. Once all five are found, the cast of rootView assumes the layout's
    // root is a ConstraintLayout, otherwise a ClassCastException escapes instead of the missing-ID
    // message.
    missingId: {
      id = R.id.item_recommend_h_tv;
      DotTextView itemRecommendHTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendHTv == null) {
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

      return new KtHomeItemSpecialTemplateHBinding((ConstraintLayout) rootView, itemRecommendHTv,
          itemSpecialTemplateCoin, itemSpecialTemplateIv, itemSpecialTemplateVipBg,
          itemSpecialTemplateVipTv);
    }
    // getResourceName renders the numeric id as its package:type/entry name, so the message reads
    // as a resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
