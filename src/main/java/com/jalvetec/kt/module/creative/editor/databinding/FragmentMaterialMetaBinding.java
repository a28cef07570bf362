/*
 * Binds the material-meta layout so callers reach its two RecyclerViews and its StateLayout
 * through typed final fields instead of repeated view lookups. Both inflate overloads end in bind,
 * and bind calls the private constructor only after every lookup has returned a view, so a built
 * instance never holds a null field. A missing child makes bind throw rather than return a partial
 * object.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;

public final class FragmentMaterialMetaBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as ConstraintLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView materialCharacterRv;

  @NonNull
  public final RecyclerView materialRvGrid;

  @NonNull
  public final StateLayout stateLayout;

  private FragmentMaterialMetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView materialCharacterRv, @NonNull RecyclerView materialRvGrid,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.materialCharacterRv = materialCharacterRv;
    this.materialRvGrid = materialRvGrid;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialMetaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params derived from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // done in the next step instead, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_material_meta, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialMetaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.material_character_rv;
      RecyclerView materialCharacterRv = ViewBindings.findChildViewById(rootView, id);
      if (materialCharacterRv == null) {
        break missingId;
      }

      id = R.id.material_rv_grid;
      RecyclerView materialRvGrid = ViewBindings.findChildViewById(rootView, id);
      if (materialRvGrid == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class ends in
      // a ClassCastException here.
      return new FragmentMaterialMetaBinding((ConstraintLayout) rootView, materialCharacterRv,
          materialRvGrid, stateLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads
    // like a name ending in id/state_layout when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
