/*
 * Binds the material list item layout, a ConstraintLayout holding an add icon, a
 * RoundRectImageView, a duration TextView and a shadow View. inflate builds the tree and hands it
 * to bind, which checks the four children in order and throws at the first one missing. The
 * private rootView_ returned by getRoot and the public rootView field refer to the same root view.
 * The trailing underscore keeps the two field names apart.
 */
package com.jalvetec.design.meta.databinding;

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

import com.jalvetec.design.meta.R;
import com.jalvetec.framework.widget.RoundRectImageView;

/**
 * A view Binding object.
 */
public final class DItemMetaMaterialRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RoundRectImageView ivItem;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final View viewShadow;

  private DItemMetaMaterialRvBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView ivAdd,
      @NonNull RoundRectImageView ivItem, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvDuration, @NonNull View viewShadow) {
    this.rootView_ = rootView_;
    this.ivAdd = ivAdd;
    this.ivItem = ivItem;
    this.rootView = rootView;
    this.tvDuration = tvDuration;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaMaterialRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaMaterialRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only gives the root its layout params here. addView does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_meta_material_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaMaterialRvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_item;
      RoundRectImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // The root needs no lookup, so it is cast here between the child checks and later passed
      // both as rootView_ and as the public rootView. If the root is not a ConstraintLayout, this
      // throws ClassCastException after the first two lookups have succeeded.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new DItemMetaMaterialRvBinding((ConstraintLayout) rootView, ivAdd, ivItem, layoutRoot,
          tvDuration, viewShadow);
    }
    // If tv_duration is absent, for instance, id was last set to R.id.tv_duration, so its resource
    // name is what this message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
