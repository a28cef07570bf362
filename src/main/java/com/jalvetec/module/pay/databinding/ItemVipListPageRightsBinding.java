/*
 * Binds the item_vip_list_page_rights layout, a LinearLayout root with one ImageView and one
 * TextView child. inflate creates the views and defers to bind, which resolves both children and
 * wraps them with the root. Failure to find either child throws before any binding object exists.
 */
package com.jalvetec.module.pay.databinding;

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

import com.jalvetec.module.pay.R;

public final class ItemVipListPageRightsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vipListRightIv;

  @NonNull
  public final TextView vipListRightTv;

  private ItemVipListPageRightsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vipListRightIv, @NonNull TextView vipListRightTv) {
    this.rootView = rootView;
    this.vipListRightIv = vipListRightIv;
    this.vipListRightTv = vipListRightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListPageRightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no container; the result is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListPageRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually keeps the returned view the layout's
    // own root, which bind requires.
    View root = inflater.inflate(R.layout.item_vip_list_page_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListPageRightsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The ImageView is checked before the TextView, so if both are absent the error names
    // vipListRightIv.
    missingId: {
      id = R.id.vipListRightIv;
      ImageView vipListRightIv = ViewBindings.findChildViewById(rootView, id);
      if (vipListRightIv == null) {
        break missingId;
      }

      id = R.id.vipListRightTv;
      TextView vipListRightTv = ViewBindings.findChildViewById(rootView, id);
      if (vipListRightTv == null) {
        break missingId;
      }

      return new ItemVipListPageRightsBinding((LinearLayout) rootView, vipListRightIv,
          vipListRightTv);
    }
    // Converts the numeric id of the failed lookup into its resource name, so the exception names
    // the child rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
