/*
 * Binds the kt_home_lai_pic_model_tip_layout layout, a ConstraintLayout root containing a bubble
 * ConstraintLayout, two TextViews and a background ImageView. bind looks up four child IDs in
 * order and throws naming the first one missing; the root itself is exposed both through getRoot
 * and through the public rootView field.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeLaiPicModelTipLayoutBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView field; bind
   * passes the same object to both, so getRoot and rootView return one view.
   */
  private final ConstraintLayout rootView_;

  public final ConstraintLayout clBubble;

  public final TextView homePageHeadRoleTipContent;

  public final ImageView ivHomePageBg;

  public final ConstraintLayout rootView;

  public final TextView tvHomePageHeadRoleNew;

  private KtHomeLaiPicModelTipLayoutBinding(ConstraintLayout rootView_,
      ConstraintLayout clBubble, TextView homePageHeadRoleTipContent, ImageView ivHomePageBg,
      ConstraintLayout rootView, TextView tvHomePageHeadRoleNew) {
    this.rootView_ = rootView_;
    this.clBubble = clBubble;
    this.homePageHeadRoleTipContent = homePageHeadRoleTipContent;
    this.ivHomePageBg = ivHomePageBg;
    this.rootView = rootView;
    this.tvHomePageHeadRoleNew = tvHomePageHeadRoleNew;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  public static KtHomeLaiPicModelTipLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeLaiPicModelTipLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_lai_pic_model_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeLaiPicModelTipLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cl_bubble;
      ConstraintLayout clBubble = ViewBindings.findChildViewById(rootView, id);
      if (clBubble == null) {
        break missingId;
      }

      id = R.id.home_page_head_role_tip_content;
      TextView homePageHeadRoleTipContent = ViewBindings.findChildViewById(rootView, id);
      if (homePageHeadRoleTipContent == null) {
        break missingId;
      }

      id = R.id.iv_home_page_bg;
      ImageView ivHomePageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomePageBg == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in; its cast sits between lookups,
      // so a root of the wrong type throws ClassCastException before tv_home_page_head_role_new is
      // searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_home_page_head_role_new;
      TextView tvHomePageHeadRoleNew = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePageHeadRoleNew == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both rootView_ and rootView.
      return new KtHomeLaiPicModelTipLayoutBinding(rootLayout, clBubble,
          homePageHeadRoleTipContent, ivHomePageBg, rootLayout, tvHomePageHeadRoleNew);
    }
    // Reached only through a break, when id holds the last ID assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
