/*
 * Binds the item_virtual_bg_new layout to seven required child views: four images, two text views
 * and a vSelect view, held alongside the ConstraintLayout root. inflate creates the layout and
 * passes it to bind. bind checks each child in declaration order and builds the binding only if
 * all seven resolve. Any gap raises an exception naming the missing ID, so a mismatch between this
 * class and the layout file surfaces when a row is first bound.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class ItemVirtualBgNewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView defaltBg;

  public final ImageView ivShare;

  public final ImageView ivVirtualBgLimitTimeFree;

  public final ImageView ivVirtualBgVip;

  public final TextView tvUploadImg;

  public final TextView tvVirtualBgTitle;

  public final View vSelect;

  private ItemVirtualBgNewBinding(ConstraintLayout rootView, ImageView defaltBg, ImageView ivShare,
      ImageView ivVirtualBgLimitTimeFree, ImageView ivVirtualBgVip, TextView tvUploadImg,
      TextView tvVirtualBgTitle, View vSelect) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVirtualBgNewBinding inflate(LayoutInflater inflater) {
    // Without a parent, the inflated root keeps only the layout parameters it can set up on its
    // own, and it is not attached.
    return inflate(inflater, null, false);
  }

  public static ItemVirtualBgNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and attached only when requested, so the returned binding
    // always wraps the layout root. A null parent with attachToParent true throws inside addView.
    View root = inflater.inflate(R.layout.item_virtual_bg_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVirtualBgNewBinding bind(View rootView) {
    int id;
    // The seven lookups run in sequence, each writing its ID to id first. For example, if
    // ivVirtualBgVip is missing, defalt_bg, ivShare and ivVirtualBgLimitTimeFree resolve, and the
    // exception names ivVirtualBgVip.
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

      // At this point all seven references are non-null, so no field of the binding can hold null.
      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemVirtualBgNewBinding((ConstraintLayout) rootView, defaltBg, ivShare,
          ivVirtualBgLimitTimeFree, ivVirtualBgVip, tvUploadImg, tvVirtualBgTitle, vSelect);
    }
    // The resource name is looked up through the root's Resources, which turns the stored integer
    // ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
