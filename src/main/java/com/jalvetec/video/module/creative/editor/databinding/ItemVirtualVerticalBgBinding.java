/*
 * Gives typed access to the child views of the item_virtual_vertical_bg layout. Both inflate
 * methods create the view tree and pass its root to bind. bind looks up each required child by id
 * and builds the binding only when every one is found; otherwise it throws with the missing id's
 * name. bind can also wrap a tree inflated elsewhere.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

public final class ItemVirtualVerticalBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView defaltBg;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVirtualBgLimitTimeFree;

  @NonNull
  public final ImageView ivVirtualBgVip;

  @NonNull
  public final TextView tvUploadImg;

  @NonNull
  public final TextView tvVirtualBgTitle;

  @NonNull
  public final View vSelect;

  private ItemVirtualVerticalBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView defaltBg, @NonNull ImageView ivShare,
      @NonNull ImageView ivVirtualBgLimitTimeFree, @NonNull ImageView ivVirtualBgVip,
      @NonNull TextView tvUploadImg, @NonNull TextView tvVirtualBgTitle, @NonNull View vSelect) {
    this.rootView = rootView;
    this.defaltBg = defaltBg;
    this.ivShare = ivShare;
    this.ivVirtualBgLimitTimeFree = ivVirtualBgLimitTimeFree;
    this.ivVirtualBgVip = ivVirtualBgVip;
    this.tvUploadImg = tvUploadImg;
    this.tvVirtualBgTitle = tvVirtualBgTitle;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualVerticalBgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualVerticalBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout's own root rather than parent, which
    // bind needs; parent still supplies matching layout params. A true attachToParent needs a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_virtual_vertical_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualVerticalBgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step stores its id before testing, so a break leaves id naming the first missing view
    // in this order. If ivShare and vSelect were both absent, only ivShare is reported.
    missingId: {
      id = R.id.defalt_bg;
      ImageView defaltBg = ViewBindings.findChildViewById(rootView, id);
      if (defaltBg == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivVirtualBgLimitTimeFree;
      ImageView ivVirtualBgLimitTimeFree = ViewBindings.findChildViewById(rootView, id);
      if (ivVirtualBgLimitTimeFree == null) {
        break missingId;
      }

      id = R.id.ivVirtualBgVip;
      ImageView ivVirtualBgVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVirtualBgVip == null) {
        break missingId;
      }

      id = R.id.tvUploadImg;
      TextView tvUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImg == null) {
        break missingId;
      }

      id = R.id.tvVirtualBgTitle;
      TextView tvVirtualBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualBgTitle == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new ItemVirtualVerticalBgBinding((ConstraintLayout) rootView, defaltBg, ivShare,
          ivVirtualBgLimitTimeFree, ivVirtualBgVip, tvUploadImg, tvVirtualBgTitle, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
