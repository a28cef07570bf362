/*
 * Binds the kt_template_item_recommend_h layout, giving typed access to a DotTextView, a coin
 * ImageView, a RoundRectImageView, a LinearLayout and a TextView under a ConstraintLayout root.
 * inflate either leaves the new tree detached or adds it to the given parent, and in both cases
 * passes it to bind. bind looks up the five children below the root by ID and stops at the first
 * absent one, throwing a NullPointerException that carries its resource name. Otherwise it builds
 * the binding through the private constructor.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.template.R;
import com.jalvetec.laihuabase.widget.textview.DotTextView;

public final class KtTemplateItemRecommendHBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotTextView itemRecommendHTv;

  @NonNull
  public final ImageView itemSpecialTemplateCoin;

  @NonNull
  public final RoundRectImageView itemSpecialTemplateIv;

  @NonNull
  public final LinearLayout itemSpecialTemplateVipBg;

  @NonNull
  public final TextView itemSpecialTemplateVipTv;

  private KtTemplateItemRecommendHBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotTextView itemRecommendHTv, @NonNull ImageView itemSpecialTemplateCoin,
      @NonNull RoundRectImageView itemSpecialTemplateIv,
      @NonNull LinearLayout itemSpecialTemplateVipBg, @NonNull TextView itemSpecialTemplateVipTv) {
    this.rootView = rootView;
    this.itemRecommendHTv = itemRecommendHTv;
    this.itemSpecialTemplateCoin = itemSpecialTemplateCoin;
    this.itemSpecialTemplateIv = itemSpecialTemplateIv;
    this.itemSpecialTemplateVipBg = itemSpecialTemplateVipBg;
    this.itemSpecialTemplateVipTv = itemSpecialTemplateVipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemRecommendHBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemRecommendHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it
    // while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.kt_template_item_recommend_h, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is invoked on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemRecommendHBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_recommend_h_tv;
      // The generic lookup casts to DotTextView here, so a view with this ID but another class
      // throws a ClassCastException rather than reaching the missing-ID path.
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

      // Casting rootView to ConstraintLayout means bind only works on a tree whose root is that
      // class; any other root ends in a ClassCastException after all five lookups succeed.
      return new KtTemplateItemRecommendHBinding((ConstraintLayout) rootView, itemRecommendHTv,
          itemSpecialTemplateCoin, itemSpecialTemplateIv, itemSpecialTemplateVipBg,
          itemSpecialTemplateVipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
