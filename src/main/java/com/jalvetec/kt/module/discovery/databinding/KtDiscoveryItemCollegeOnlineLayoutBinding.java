/*
 * Inflates the kt_discovery_item_college_online_layout layout and exposes its ConstraintLayout
 * root with three ImageViews and five TextViews. inflate builds the view tree and passes it to
 * bind, which resolves the eight children by id one after another; the first one absent ends the
 * search with a NullPointerException naming its id, and only when all are found does the private
 * constructor run. Fields are final and set once, so every reference on a returned binding is
 * non-null and belongs to that one view tree.
 */
package com.jalvetec.kt.module.discovery.databinding;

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

import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryItemCollegeOnlineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollegeItemImg;

  @NonNull
  public final ImageView ivCollegeItemOriginPriceIcon;

  @NonNull
  public final ImageView ivCollegeItemPriceIcon;

  @NonNull
  public final TextView tvCollegeItemDesc;

  @NonNull
  public final TextView tvCollegeItemOriginPrice;

  @NonNull
  public final TextView tvCollegeItemPrice;

  @NonNull
  public final TextView tvCollegeItemStatus;

  @NonNull
  public final TextView tvCollegeItemTitle;

  /**
   * Arguments arrive in the same order bind looks them up, and each is stored unchanged into its
   * matching field.
   */
  private KtDiscoveryItemCollegeOnlineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollegeItemImg, @NonNull ImageView ivCollegeItemOriginPriceIcon,
      @NonNull ImageView ivCollegeItemPriceIcon, @NonNull TextView tvCollegeItemDesc,
      @NonNull TextView tvCollegeItemOriginPrice, @NonNull TextView tvCollegeItemPrice,
      @NonNull TextView tvCollegeItemStatus, @NonNull TextView tvCollegeItemTitle) {
    this.rootView = rootView;
    this.ivCollegeItemImg = ivCollegeItemImg;
    this.ivCollegeItemOriginPriceIcon = ivCollegeItemOriginPriceIcon;
    this.ivCollegeItemPriceIcon = ivCollegeItemPriceIcon;
    this.tvCollegeItemDesc = tvCollegeItemDesc;
    this.tvCollegeItemOriginPrice = tvCollegeItemOriginPrice;
    this.tvCollegeItemPrice = tvCollegeItemPrice;
    this.tvCollegeItemStatus = tvCollegeItemStatus;
    this.tvCollegeItemTitle = tvCollegeItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemCollegeOnlineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
    // the returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemCollegeOnlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply LayoutParams, then adds the view
    // itself; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.kt_discovery_item_college_online_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemCollegeOnlineLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by its resource name.
    int id;
    // id is set before every lookup, so the break below leaves it holding the child that was
    // missing. Lookups run in alphabetical order of id name; with tv_college_item_price and
    // tv_college_item_title both absent, the search stops at tv_college_item_price and the message
    // names only it.
    missingId: {
      id = R.id.iv_college_item_img;
      // findChildViewById searches the root's descendants, not the root itself, so an id placed on
      // the root would not be found here.
      ImageView ivCollegeItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeItemImg == null) {
        break missingId;
      }

      id = R.id.iv_college_item_origin_price_icon;
      // A view under this id that is not an ImageView fails this assignment with
      // ClassCastException, which bypasses the missing-id message.
      ImageView ivCollegeItemOriginPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeItemOriginPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_college_item_price_icon;
      ImageView ivCollegeItemPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeItemPriceIcon == null) {
        break missingId;
      }

      id = R.id.tv_college_item_desc;
      // The TextView lookups follow the three ImageView lookups, so any missing image view is
      // reported ahead of a missing text view.
      TextView tvCollegeItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_college_item_origin_price;
      TextView tvCollegeItemOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_college_item_price;
      TextView tvCollegeItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_college_item_status;
      TextView tvCollegeItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemStatus == null) {
        break missingId;
      }

      id = R.id.tv_college_item_title;
      TextView tvCollegeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeItemTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast here, after them, so a root
      // that is not a ConstraintLayout throws ClassCastException only when every child exists.
      return new KtDiscoveryItemCollegeOnlineLayoutBinding((ConstraintLayout) rootView,
          ivCollegeItemImg, ivCollegeItemOriginPriceIcon, ivCollegeItemPriceIcon, tvCollegeItemDesc,
          tvCollegeItemOriginPrice, tvCollegeItemPrice, tvCollegeItemStatus, tvCollegeItemTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
