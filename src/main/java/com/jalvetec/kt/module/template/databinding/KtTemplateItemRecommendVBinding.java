/*
 * Wraps the view tree of the kt_template_item_recommend_v layout and exposes its root
 * ConstraintLayout and five typed child views as final fields, so callers reach the children
 * without looking them up again. Both inflate overloads load the layout through the given
 * LayoutInflater and pass the loaded root to bind, the only place instances are built. bind looks
 * up each child by id in a fixed order and stops at the first one not found, throwing with that
 * id's resource name. A finished binding only holds references and sets nothing on the views.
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

/**
 * A view Binding object for the kt_template_item_recommend_v.xml
 * layout file.
 */
public final class KtTemplateItemRecommendVBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotTextView itemRecommendVTv;

  @NonNull
  public final ImageView itemSpecialTemplateCoin;

  @NonNull
  public final RoundRectImageView itemSpecialTemplateIv;

  @NonNull
  public final LinearLayout itemSpecialTemplateVipBg;

  @NonNull
  public final TextView itemSpecialTemplateVipTv;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found under the root.
   */
  private KtTemplateItemRecommendVBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotTextView itemRecommendVTv, @NonNull ImageView itemSpecialTemplateCoin,
      @NonNull RoundRectImageView itemSpecialTemplateIv,
      @NonNull LinearLayout itemSpecialTemplateVipBg, @NonNull TextView itemSpecialTemplateVipTv) {
    this.rootView = rootView;
    this.itemRecommendVTv = itemRecommendVTv;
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
  public static KtTemplateItemRecommendVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemRecommendVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so that inflate returns the layout's own root rather than the
    // parent, which is what bind needs; the parent only supplies layout params, and attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.kt_template_item_recommend_v, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemRecommendVBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block, which skips the constructor
    // and falls through to the throw with id still holding the failed lookup.
    missingId: {
      id = R.id.item_recommend_v_tv;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing has the id; the target type comes from the variable, so a
      // view of another type with this id fails with ClassCastException.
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

      // Reached only when all five lookups succeeded.
      return new KtTemplateItemRecommendVBinding((ConstraintLayout) rootView, itemRecommendVTv,
          itemSpecialTemplateCoin, itemSpecialTemplateIv, itemSpecialTemplateVipBg,
          itemSpecialTemplateVipTv);
    }
    // Example: if item_special_template_iv is absent, the first two lookups pass, id holds
    // R.id.item_special_template_iv, and the message ends with its full
    // "package:id/item_special_template_iv" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
