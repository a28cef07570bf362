/*
 * Wraps the views of the fragment_role_config layout as typed fields: the ConstraintLayout root,
 * an InnerHRecyclerView and a ViewPager2. Either inflate builds the layout and passes its root on
 * to bind, or a caller hands bind a root it already has. bind resolves every required child before
 * constructing, so an instance never exists with a missing view. Instances hold no state beyond
 * these final references.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.rcl.InnerHRecyclerView;

public final class FragmentRoleConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InnerHRecyclerView roleConfigRcl;

  @NonNull
  public final ViewPager2 roleConfigVp;

  /**
   * Private, so bind is the only path to an instance and every argument reaching here has already
   * passed its null check.
   */
  private FragmentRoleConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull InnerHRecyclerView roleConfigRcl, @NonNull ViewPager2 roleConfigVp) {
    this.rootView = rootView;
    this.roleConfigRcl = roleConfigRcl;
    this.roleConfigVp = roleConfigVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoleConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot turn the root's layout_ attributes into layout
    // params; they take effect only once something adds the root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_role_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleConfigBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.role_config_rcl;
      InnerHRecyclerView roleConfigRcl = ViewBindings.findChildViewById(rootView, id);
      if (roleConfigRcl == null) {
        break missingId;
      }

      id = R.id.role_config_vp;
      ViewPager2 roleConfigVp = ViewBindings.findChildViewById(rootView, id);
      if (roleConfigVp == null) {
        break missingId;
      }

      return new FragmentRoleConfigBinding((ConstraintLayout) rootView, roleConfigRcl,
          roleConfigVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
