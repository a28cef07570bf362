/*
 * Binds a picture item layout with check and cover image views and two text views, itemMgrIsGif
 * and itemMgrTime, under a ConstraintLayout root. Inflation through either overload ends in bind.
 * bind resolves the children one by one and builds the binding only once all four are present;
 * otherwise it throws with the missing id's name.
 */
package com.jalvetec.kt.module.unclassed.databinding;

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

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedItemMgrPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemMgrCheck;

  @NonNull
  public final ImageView itemMgrCover;

  /**
   * Declared as a TextView, so the layout view under item_mgr_isGif must be a TextView or a
   * subclass of one.
   */
  @NonNull
  public final TextView itemMgrIsGif;

  @NonNull
  public final TextView itemMgrTime;

  private KtUnclassedItemMgrPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemMgrCheck, @NonNull ImageView itemMgrCover,
      @NonNull TextView itemMgrIsGif, @NonNull TextView itemMgrTime) {
    this.rootView = rootView;
    this.itemMgrCheck = itemMgrCheck;
    this.itemMgrCover = itemMgrCover;
    this.itemMgrIsGif = itemMgrIsGif;
    this.itemMgrTime = itemMgrTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedItemMgrPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller owns attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedItemMgrPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns this layout's root for bind. Manual attachment afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_unclassed_item_mgr_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedItemMgrPicBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup comes back null, break leaves the block and id names the first missing child;
    // for example, item_mgr_check missing means no later id is looked up.
    missingId: {
      id = R.id.item_mgr_check;
      ImageView itemMgrCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemMgrCheck == null) {
        break missingId;
      }

      id = R.id.item_mgr_cover;
      ImageView itemMgrCover = ViewBindings.findChildViewById(rootView, id);
      if (itemMgrCover == null) {
        break missingId;
      }

      // The id is mixed-case, item_mgr_isGif, and must match the layout's id exactly.
      id = R.id.item_mgr_isGif;
      TextView itemMgrIsGif = ViewBindings.findChildViewById(rootView, id);
      if (itemMgrIsGif == null) {
        break missingId;
      }

      id = R.id.item_mgr_time;
      TextView itemMgrTime = ViewBindings.findChildViewById(rootView, id);
      if (itemMgrTime == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root handed to bind is not a
      // ConstraintLayout.
      return new KtUnclassedItemMgrPicBinding((ConstraintLayout) rootView, itemMgrCheck, itemMgrCover,
          itemMgrIsGif, itemMgrTime);
    }
    // getResourceName maps the failed numeric id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
