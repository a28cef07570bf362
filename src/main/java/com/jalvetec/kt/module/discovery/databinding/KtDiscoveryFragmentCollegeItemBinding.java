/*
 * Inflates the kt_discovery_fragment_college_item layout, or wraps a view already inflated from
 * it, and returns typed references to its ConstraintLayout root, a RecyclerView, a
 * SmartRefreshLayout and a StateLayout. Both inflate overloads end in bind, which finds every
 * child by id before the private constructor runs, so a returned binding never holds a null view.
 * The fields are final, so each binding stays tied to the one view tree it was built from.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtDiscoveryFragmentCollegeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCollegeList;

  @NonNull
  public final SmartRefreshLayout slCollegeLayout;

  @NonNull
  public final StateLayout stateLayout;

  private KtDiscoveryFragmentCollegeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCollegeList, @NonNull SmartRefreshLayout slCollegeLayout,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.rvCollegeList = rvCollegeList;
    this.slCollegeLayout = slCollegeLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryFragmentCollegeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryFragmentCollegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, so the parent still
    // supplies LayoutParams, then adds the view by hand; passing true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.kt_discovery_fragment_college_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryFragmentCollegeItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each step stores its id before searching, so breaking out on the first missing view leaves
    // that id for the message below. For example, if rv_college_list is found but
    // sl_college_layout is not, the message names sl_college_layout and state_layout is never
    // checked.
    missingId: {
      id = R.id.rv_college_list;
      RecyclerView rvCollegeList = ViewBindings.findChildViewById(rootView, id);
      if (rvCollegeList == null) {
        break missingId;
      }

      id = R.id.sl_college_layout;
      SmartRefreshLayout slCollegeLayout = ViewBindings.findChildViewById(rootView, id);
      if (slCollegeLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported even
      // when the root is not a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new KtDiscoveryFragmentCollegeItemBinding((ConstraintLayout) rootView, rvCollegeList,
          slCollegeLayout, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
