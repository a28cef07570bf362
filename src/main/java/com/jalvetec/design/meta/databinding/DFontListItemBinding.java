/*
 * Binds the d_font_list_item layout, a ConstraintLayout holding an AppCompatImageView and a
 * TextView. bind finds both children by ID, throwing a NullPointerException that names the first
 * one missing, and wraps them with the root. The inflate overloads create the view tree and pass
 * it to bind.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DFontListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFontImage;

  @NonNull
  public final TextView tvFontDef;

  private DFontListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFontImage, @NonNull TextView tvFontDef) {
    this.rootView = rootView;
    this.ivFontImage = ivFontImage;
    this.tvFontDef = tvFontDef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFontListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFontListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the item take layout params suited to that parent;
    // when attachToParent is true, the next lines add it by hand.
    View root = inflater.inflate(R.layout.d_font_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFontListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFontImage;
      AppCompatImageView ivFontImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFontImage == null) {
        break missingId;
      }

      id = R.id.tvFontDef;
      TextView tvFontDef = ViewBindings.findChildViewById(rootView, id);
      if (tvFontDef == null) {
        break missingId;
      }

      // Reaching here means both lookups returned non-null; for example, a layout lacking
      // tvFontDef exits the block with id set to R.id.tvFontDef instead.
      return new DFontListItemBinding((ConstraintLayout) rootView, ivFontImage, tvFontDef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
