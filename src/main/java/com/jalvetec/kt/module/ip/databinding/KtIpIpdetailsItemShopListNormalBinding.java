/*
 * Binds the kt_ip_ipdetails_item_shop_list_normal layout: left and right thumbnail ImageViews,
 * description and title TextViews, and a plain View marker, all under a ConstraintLayout root. The
 * inflate overloads produce the tree and defer to bind, so the lookup rules in bind apply
 * whichever way the binding is created.
 */
package com.jalvetec.kt.module.ip.databinding;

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

import com.jalvetec.kt.module.ip.R;

public final class KtIpIpdetailsItemShopListNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbLeft;

  @NonNull
  public final ImageView ivThumbRight;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitleMark;

  private KtIpIpdetailsItemShopListNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbLeft, @NonNull ImageView ivThumbRight,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull View viewTitleMark) {
    this.rootView = rootView;
    this.ivThumbLeft = ivThumbLeft;
    this.ivThumbRight = ivThumbRight;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.viewTitleMark = viewTitleMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsItemShopListNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsItemShopListNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens in the next step, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_item_shop_list_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsItemShopListNormalBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in declaration order, each assigning id first, and a null result breaks to
    // the throw with id still set. For example, a layout lacking tv_description fails on that id
    // even if iv_thumb_left and iv_thumb_right were found.
    missingId: {
      id = R.id.iv_thumb_left;
      ImageView ivThumbLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbLeft == null) {
        break missingId;
      }

      id = R.id.iv_thumb_right;
      ImageView ivThumbRight = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbRight == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // view_title_mark is typed as plain View, so any widget class with that id satisfies the
      // lookup.
      id = R.id.view_title_mark;
      View viewTitleMark = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleMark == null) {
        break missingId;
      }

      // Reached only with all five children non-null, which matches the @NonNull fields; the root
      // cast requires a ConstraintLayout.
      return new KtIpIpdetailsItemShopListNormalBinding((ConstraintLayout) rootView, ivThumbLeft,
          ivThumbRight, tvDescription, tvTitle, viewTitleMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
