/*
 * Binds the fragment_material layout to typed fields. Its root is a RelativeLayout rather than a
 * ConstraintLayout. The fields hold a FrameLayout container, a RecyclerView, a SmartRefreshLayout,
 * a mask view, a StateLayout and a store label. inflate builds the tree and passes it to bind.
 * bind looks up the six children in order and either returns a full instance or throws a
 * NullPointerException naming the first missing ID.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMaterialBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind. A root of any other type throws ClassCastException, but
   * only after all six lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found as fl_fragment_material_parent. materialRv, refreshLayout, rowBackgroundMask and
   * stateLayout also take camel-case forms of snake-case IDs.
   */
  @NonNull
  public final FrameLayout flFragmentMaterialParent;

  @NonNull
  public final RecyclerView materialRv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View rowBackgroundMask;

  /**
   * bind only checks that a view with R.id.state_layout exists below the root and can be cast to
   * this type.
   */
  @NonNull
  public final StateLayout stateLayout;

  /**
   * Unlike its neighbours, this field's ID R.id.tvStore is camel-case and matches the field name.
   */
  @NonNull
  public final TextView tvStore;

  private FragmentMaterialBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flFragmentMaterialParent, @NonNull RecyclerView materialRv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull View rowBackgroundMask,
      @NonNull StateLayout stateLayout, @NonNull TextView tvStore) {
    this.rootView = rootView;
    this.flFragmentMaterialParent = flFragmentMaterialParent;
    this.materialRv = materialRv;
    this.refreshLayout = refreshLayout;
    this.rowBackgroundMask = rowBackgroundMask;
    this.stateLayout = stateLayout;
    this.tvStore = tvStore;
  }

  /**
   * Returns the RelativeLayout type, so callers can use RelativeLayout methods on the root without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. Attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the first ID that was not
    // found. For example, if both material_rv and tvStore are absent, material_rv is reported.
    missingId: {
      id = R.id.fl_fragment_material_parent;;
      FrameLayout flFragmentMaterialParent = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentMaterialParent == null) {
        break missingId;
      }

      id = R.id.material_rv;;
      RecyclerView materialRv = ViewBindings.findChildViewById(rootView, id);
      if (materialRv == null) {
        break missingId;
      }

      id = R.id.refresh_layout;;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.row_background_mask;;
      View rowBackgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (rowBackgroundMask == null) {
        break missingId;
      }

      id = R.id.state_layout;;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvStore;;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      return new FragmentMaterialBinding((RelativeLayout) rootView, flFragmentMaterialParent,
          materialRv, refreshLayout, rowBackgroundMask, stateLayout, tvStore);
    }
    // getResourceName turns that ID into a readable name, so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
