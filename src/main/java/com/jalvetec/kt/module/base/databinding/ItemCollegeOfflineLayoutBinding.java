/*
 * Binds the item_college_offline_layout layout, a ConstraintLayout row with an image, two price
 * icons and four texts for original price, price, time and title. Both inflate overloads end in
 * bind, which checks seven children by id in a fixed order, takes the root itself as
 * layoutItemCollegeOffline, and only then calls the private constructor with all eight views.
 * Because bind breaks at the first absent view, an instance has every field set, and the error
 * names exactly one id. getRoot and layoutItemCollegeOffline return the same view.
 */
package com.jalvetec.kt.module.base.databinding;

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

import com.jalvetec.kt.module.base.R;

public final class ItemCollegeOfflineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollegeItemOfflineImg;

  @NonNull
  public final ImageView ivCollegeItemOfflineOriginPriceIcon;

  @NonNull
  public final ImageView ivCollegeItemOfflinePriceIcon;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutItemCollegeOffline;

  @NonNull
  public final TextView tvCollegeItemOfflineOriginPrice;

  @NonNull
  public final TextView tvCollegeItemOfflinePrice;

  @NonNull
  public final TextView tvCollegeItemOfflineTime;

  @NonNull
  public final TextView tvCollegeItemOfflineTitle;

  /**
   * Parameter order follows the field order; bind passes the root view twice, once as rootView and
   * once as layoutItemCollegeOffline.
   */
  private ItemCollegeOfflineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollegeItemOfflineImg,
      @NonNull ImageView ivCollegeItemOfflineOriginPriceIcon,
      @NonNull ImageView ivCollegeItemOfflinePriceIcon,
      @NonNull ConstraintLayout layoutItemCollegeOffline,
      @NonNull TextView tvCollegeItemOfflineOriginPrice,
      @NonNull TextView tvCollegeItemOfflinePrice, @NonNull TextView tvCollegeItemOfflineTime,
      @NonNull TextView tvCollegeItemOfflineTitle) {
    this.rootView = rootView;
    this.ivCollegeItemOfflineImg = ivCollegeItemOfflineImg;
    this.ivCollegeItemOfflineOriginPriceIcon = ivCollegeItemOfflineOriginPriceIcon;
    this.ivCollegeItemOfflinePriceIcon = ivCollegeItemOfflinePriceIcon;
    this.layoutItemCollegeOffline = layoutItemCollegeOffline;
    this.tvCollegeItemOfflineOriginPrice = tvCollegeItemOfflineOriginPrice;
    this.tvCollegeItemOfflinePrice = tvCollegeItemOfflinePrice;
    this.tvCollegeItemOfflineTime = tvCollegeItemOfflineTime;
    this.tvCollegeItemOfflineTitle = tvCollegeItemOfflineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollegeOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollegeOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; adding it to parent is a
    // separate, optional step that needs parent non-null.
    View root = inflater.inflate(R.layout.item_college_offline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollegeOfflineLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is the image, the original price icon, the price icon, then the original price,
    // price, time and title texts. If the price icon and the time text are both missing, id is
    // iv_college_item_offline_price_icon at the break and only that name is reported.
    missingId: {
      id = R.id.iv_college_item_offline_img;
      ImageView ivCollegeItemOfflineImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeItemOfflineImg == null) {
        break missingId;
      }

      id = R.id.iv_college_item_offline_origin_price_icon;
      ImageView ivCollegeItemOfflineOriginPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeItemOfflineOriginPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_college_item_offline_price_icon;
      ImageView ivCollegeItemOfflinePriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeItemOfflinePriceIcon == null) {
        break missingId;
      }

      // No lookup and no change to id; a root of another type throws ClassCastException before the
      // text views are checked.
      ConstraintLayout layoutItemCollegeOffline = (ConstraintLayout) rootView;

      id = R.id.tv_college_item_offline_origin_price;
      TextView tvCollegeItemOfflineOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemOfflineOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_college_item_offline_price;
      TextView tvCollegeItemOfflinePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemOfflinePrice == null) {
        break missingId;
      }

      id = R.id.tv_college_item_offline_time;
      TextView tvCollegeItemOfflineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemOfflineTime == null) {
        break missingId;
      }

      id = R.id.tv_college_item_offline_title;
      TextView tvCollegeItemOfflineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemOfflineTitle == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so it cannot fail once that one
      // passed.
      return new ItemCollegeOfflineLayoutBinding((ConstraintLayout) rootView,
          ivCollegeItemOfflineImg, ivCollegeItemOfflineOriginPriceIcon, ivCollegeItemOfflinePriceIcon,
          layoutItemCollegeOffline, tvCollegeItemOfflineOriginPrice, tvCollegeItemOfflinePrice,
          tvCollegeItemOfflineTime, tvCollegeItemOfflineTitle);
    }
    // Converts the last id tried into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
