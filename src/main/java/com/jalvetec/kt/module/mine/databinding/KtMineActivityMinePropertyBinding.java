/*
 * Holds typed references to the property screen's empty-state group, back icon, list and two text
 * entries under a ConstraintLayout root. The inflate overloads turn the layout resource into views
 * and pass the root to bind. bind finds each child by id in field order and either returns a full
 * instance or throws at the first id not found.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalvetec.kt.module.mine.R;

/** Views of layout kt_mine_activity_mine_property (written as the build writes binding classes from layouts). */
public final class KtMineActivityMinePropertyBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint Group, found like any other child view.
   */
  @NonNull
  public final Group gEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvShop;

  private KtMineActivityMinePropertyBinding(@NonNull ConstraintLayout rootView, @NonNull Group gEmpty, @NonNull ImageView ivBack, @NonNull RecyclerView rv, @NonNull TextView tvCustom, @NonNull TextView tvShop) {
    this.rootView = rootView;
    this.gEmpty = gEmpty;
    this.ivBack = ivBack;
    this.rv = rv;
    this.tvCustom = tvCustom;
    this.tvShop = tvShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityMinePropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityMinePropertyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params without adding it.
    View root = inflater.inflate(R.layout.kt_mine_activity_mine_property, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityMinePropertyBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so it holds the failing id when the block is left.
    int id;
    missingId: {
      id = R.id.g_empty;
      Group gEmpty = ViewBindings.findChildViewById(rootView, id);
      if (gEmpty == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the root must be a ConstraintLayout for
      // the cast.
      return new KtMineActivityMinePropertyBinding((ConstraintLayout) rootView, gEmpty, ivBack, rv, tvCustom, tvShop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
