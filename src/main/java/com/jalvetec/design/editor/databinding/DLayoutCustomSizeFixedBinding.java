/*
 * Binds the d_layout_custom_size_fixed layout: a ConstraintLayout root, an ImageView and three
 * TextViews. The inflate overloads build the tree and pass its root to bind. bind looks up the
 * four children by ID in a fixed order and constructs the binding only if none is missing, so all
 * public fields are non-null.
 */
package com.jalvetec.design.editor.databinding;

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

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DLayoutCustomSizeFixedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFixedSelect;

  @NonNull
  public final TextView tvSizeNum;

  @NonNull
  public final TextView tvSizeNumUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind, with views already checked for null.
   */
  private DLayoutCustomSizeFixedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFixedSelect, @NonNull TextView tvSizeNum,
      @NonNull TextView tvSizeNumUnit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFixedSelect = ivFixedSelect;
    this.tvSizeNum = tvSizeNum;
    this.tvSizeNumUnit = tvSizeNumUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutCustomSizeFixedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutCustomSizeFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches. The addView below does
    // that when asked.
    View root = inflater.inflate(R.layout.d_layout_custom_size_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutCustomSizeFixedBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order iv_fixed_select, tv_size_num, tv_size_num_unit, tv_title. For
    // example, if only tv_size_num_unit is absent, the first two pass, id becomes its ID, and the
    // break reports it.
    missingId: {
      id = R.id.iv_fixed_select;
      ImageView ivFixedSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivFixedSelect == null) {
        break missingId;
      }

      id = R.id.tv_size_num;
      TextView tvSizeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeNum == null) {
        break missingId;
      }

      id = R.id.tv_size_num_unit;
      TextView tvSizeNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeNumUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DLayoutCustomSizeFixedBinding((ConstraintLayout) rootView, ivFixedSelect,
          tvSizeNum, tvSizeNumUnit, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
