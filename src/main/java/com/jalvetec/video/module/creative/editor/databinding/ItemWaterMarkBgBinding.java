/*
 * Binds the views of the item_water_mark_bg layout to typed, final fields. inflate builds the tree
 * and delegates to bind, which resolves the required children one by one by id, from defalt_bg
 * through vSelect. It constructs the binding only if all are present. A missing child stops
 * binding at once with a NullPointerException naming that id, so a caller never receives a partly
 * filled binding.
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

public final class ItemWaterMarkBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView defaltBg;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivUploadImg;

  @NonNull
  public final ImageView ivVirtualBgLimitTimeFree;

  @NonNull
  public final ImageView ivVirtualBgVip;

  @NonNull
  public final TextView tvUploadImg;

  @NonNull
  public final TextView tvVirtualBgTitle;

  /**
   * Typed as plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View vSelect;

  /**
   * Private so that bind, which checks every child first, is the only way to get an instance.
   */
  private ItemWaterMarkBgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView defaltBg,
      @NonNull ImageView ivDelete, @NonNull ImageView ivShare, @NonNull ImageView ivUploadImg,
      @NonNull ImageView ivVirtualBgLimitTimeFree, @NonNull ImageView ivVirtualBgVip,
      @NonNull TextView tvUploadImg, @NonNull TextView tvVirtualBgTitle, @NonNull View vSelect) {
    this.rootView = rootView;
    this.defaltBg = defaltBg;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.ivUploadImg = ivUploadImg;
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
  public static ItemWaterMarkBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterMarkBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView rather than passed to inflate, because
    // inflate with true returns the parent instead of the inflated root that bind expects. When it
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_water_mark_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterMarkBgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is assigned before every lookup, so after a break it still holds the id that came back
    // null. With ivDelete missing, the error names ivDelete even if later views are also absent.
    missingId: {
      id = R.id.defalt_bg;
      ImageView defaltBg = ViewBindings.findChildViewById(rootView, id);
      if (defaltBg == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      // findChildViewById has a generic return type, so a view under this id that is not an
      // ImageView makes this assignment throw ClassCastException rather than yield null.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivUploadImg;
      ImageView ivUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImg == null) {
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

      return new ItemWaterMarkBgBinding((ConstraintLayout) rootView, defaltBg, ivDelete, ivShare,
          ivUploadImg, ivVirtualBgLimitTimeFree, ivVirtualBgVip, tvUploadImg, tvVirtualBgTitle,
          vSelect);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
