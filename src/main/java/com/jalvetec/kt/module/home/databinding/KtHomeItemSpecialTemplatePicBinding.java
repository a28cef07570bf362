/*
 * Binds the kt_home_item_special_template_pic layout, whose ShadowConstraintLayout root holds a
 * coin ImageView, a RoundRectImageView, and the VIP LinearLayout and TextView, with no
 * DotTextView. Both inflate overloads end in bind, which resolves four IDs in order and builds the
 * binding only when every one is found; otherwise it throws for the first one missing.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.home.R;

public final class KtHomeItemSpecialTemplatePicBinding implements ViewBinding {
  private final ShadowConstraintLayout rootView;

  public final ImageView itemSpecialTemplateCoin;

  public final RoundRectImageView itemSpecialTemplateIv;

  public final LinearLayout itemSpecialTemplateVipBg;

  public final TextView itemSpecialTemplateVipTv;

  private KtHomeItemSpecialTemplatePicBinding(ShadowConstraintLayout rootView,
      ImageView itemSpecialTemplateCoin, RoundRectImageView itemSpecialTemplateIv,
      LinearLayout itemSpecialTemplateVipBg, TextView itemSpecialTemplateVipTv) {
    this.rootView = rootView;
    this.itemSpecialTemplateCoin = itemSpecialTemplateCoin;
    this.itemSpecialTemplateIv = itemSpecialTemplateIv;
    this.itemSpecialTemplateVipBg = itemSpecialTemplateVipBg;
    this.itemSpecialTemplateVipTv = itemSpecialTemplateVipTv;
  }

  @Override
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  public static KtHomeItemSpecialTemplatePicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeItemSpecialTemplatePicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater applies parent's layout params but never attaches; addView does that only on
    // request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_home_item_special_template_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeItemSpecialTemplatePicBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks the block, the
    // code below reads the ID that failed. For example, a found coin view but an absent
    // item_special_template_iv leaves id at R.id.item_special_template_iv.
    missingId: {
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

      // The root cast to ShadowConstraintLayout runs only after all four views are found.
      return new KtHomeItemSpecialTemplatePicBinding((ShadowConstraintLayout) rootView,
          itemSpecialTemplateCoin, itemSpecialTemplateIv, itemSpecialTemplateVipBg,
          itemSpecialTemplateVipTv);
    }
    // The resource name, not the integer ID, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
