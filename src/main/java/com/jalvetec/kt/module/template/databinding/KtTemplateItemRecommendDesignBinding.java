/*
 * Binds the kt_template_item_recommend_design layout, which holds a coin ImageView, a
 * LinearLayout, a TextView and a RoundRectImageView under a ConstraintLayout root. The two inflate
 * overloads produce the view tree and hand it to bind. bind finds the four children by ID and
 * builds the binding, or throws a NullPointerException naming the first ID that is absent. Once
 * built, the fields keep pointing at the same views for the life of the binding.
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

public final class KtTemplateItemRecommendDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSpecialTemplateCoin;

  @NonNull
  public final LinearLayout itemSpecialTemplateVipBg;

  @NonNull
  public final TextView itemSpecialTemplateVipTv;

  @NonNull
  public final RoundRectImageView specialDesignIv;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found in the tree.
   */
  private KtTemplateItemRecommendDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSpecialTemplateCoin, @NonNull LinearLayout itemSpecialTemplateVipBg,
      @NonNull TextView itemSpecialTemplateVipTv, @NonNull RoundRectImageView specialDesignIv) {
    this.rootView = rootView;
    this.itemSpecialTemplateCoin = itemSpecialTemplateCoin;
    this.itemSpecialTemplateVipBg = itemSpecialTemplateVipBg;
    this.itemSpecialTemplateVipTv = itemSpecialTemplateVipTv;
    this.specialDesignIv = specialDesignIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemRecommendDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemRecommendDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout itself rather than the parent; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.kt_template_item_recommend_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemRecommendDesignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is set just before each one, so breaking out leaves it on
    // the missing view; for example, an absent item_special_template_vip_tv is reported even when
    // special_design_iv is missing too.
    missingId: {
      id = R.id.item_special_template_coin;
      ImageView itemSpecialTemplateCoin = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialTemplateCoin == null) {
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

      id = R.id.special_design_iv;
      RoundRectImageView specialDesignIv = ViewBindings.findChildViewById(rootView, id);
      if (specialDesignIv == null) {
        break missingId;
      }

      return new KtTemplateItemRecommendDesignBinding((ConstraintLayout) rootView,
          itemSpecialTemplateCoin, itemSpecialTemplateVipBg, itemSpecialTemplateVipTv,
          specialDesignIv);
    }
    // getResourceName maps the int ID back to its qualified resource name, so the exception
    // message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
