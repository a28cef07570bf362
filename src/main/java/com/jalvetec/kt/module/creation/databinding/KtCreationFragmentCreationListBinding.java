/*
 * Binds the creation list fragment layout, a ConstraintLayout root containing a RecyclerView, a
 * SmartRefreshLayout and a StateLayout, into final fields filled by one id lookup each. The
 * inflate overloads create the view tree and hand its root to bind. bind either returns a complete
 * binding or throws a NullPointerException naming the first view it could not find, so callers
 * never see a null field.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtCreationFragmentCreationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById searches the descendants of the root, so this list may be nested inside the
   * refresh or state layout.
   */
  @NonNull
  public final RecyclerView rcvCreation;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private KtCreationFragmentCreationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvCreation, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.rcvCreation = rcvCreation;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and no attaching, so the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static KtCreationFragmentCreationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationFragmentCreationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root that bind expects;
    // attaching happens only through addView below.
    View root = inflater.inflate(R.layout.kt_creation_fragment_creation_list, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationFragmentCreationListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If rcvCreation is found but smartRefreshLayout is not, id equals R.id.smartRefreshLayout
    // when the block exits, and that is the name reported.
    missingId: {
      id = R.id.rcvCreation;
      RecyclerView rcvCreation = ViewBindings.findChildViewById(rootView, id);
      if (rcvCreation == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new KtCreationFragmentCreationListBinding((ConstraintLayout) rootView, rcvCreation,
          smartRefreshLayout, stateLayout);
    }
    // Converts the id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
