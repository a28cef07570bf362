/*
 * Binds the menu item layout, a LinearLayout root holding an icon and a title, into typed fields.
 * bind finds the two children by ID and throws naming the first one absent. Otherwise it builds
 * the object through the private constructor. The public llRootView and the private root returned
 * by getRoot are the same LinearLayout.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

/**
 * A view Binding object.
 */
public final class DItemMetaMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final TextView tvTitle;

  private DItemMetaMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull LinearLayout llRootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.llRootView = llRootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is told not to attach so the parent only contributes layout params. The explicit
    // addView then attaches when requested and relies on parent being non-null.
    View root = inflater.inflate(R.layout.d_item_meta_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // The root is cast here with no ID check and throws ClassCastException if it is not a
      // LinearLayout. id still holds R.id.iv_menu at this point but is reassigned before the next
      // lookup.
      LinearLayout llRootView = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DItemMetaMenuBinding((LinearLayout) rootView, ivMenu, llRootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
