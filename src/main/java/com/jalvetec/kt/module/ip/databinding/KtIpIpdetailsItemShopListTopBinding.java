/*
 * Binds the kt_ip_ipdetails_item_shop_list_top layout, whose only required child is a thumbnail
 * ImageView under a ConstraintLayout root. inflate builds the tree and calls bind, which looks up
 * that one child.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class KtIpIpdetailsItemShopListTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  private KtIpIpdetailsItemShopListTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumb) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsItemShopListTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsItemShopListTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_item_shop_list_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsItemShopListTopBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block: the failure is thrown right here, naming
    // iv_thumb by its full resource name.
    int id = R.id.iv_thumb;
    ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
    if (ivThumb == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast fails with ClassCastException if rootView is not a ConstraintLayout.
    return new KtIpIpdetailsItemShopListTopBinding((ConstraintLayout) rootView, ivThumb);
  }
}
