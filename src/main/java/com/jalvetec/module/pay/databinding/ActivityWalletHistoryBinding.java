/*
 * Binds the wallet history screen's layout to typed references. inflate builds
 * R.layout.activity_wallet_history and passes the root to bind. bind requires a list, a state
 * container and an included top bar, and wraps the top bar in the base module's
 * LayoutCommonTopbarBinding. bind throws at the first missing id, naming it.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.databinding.LayoutCommonTopbarBinding;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.module.pay.R;

public final class ActivityWalletHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * A binding for the included top bar, from another module; its own fields give access to the
   * bar's inner views.
   */
  @NonNull
  public final LayoutCommonTopbarBinding toolbarLayoutHis;

  private ActivityWalletHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistory, @NonNull StateLayout stateLayout,
      @NonNull LayoutCommonTopbarBinding toolbarLayoutHis) {
    this.rootView = rootView;
    this.rvHistory = rvHistory;
    this.stateLayout = stateLayout;
    this.toolbarLayoutHis = toolbarLayoutHis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only for LayoutParams during inflation; it must be non-null if
   * attachToParent is true.
   */
  @NonNull
  public static ActivityWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks rv_history, then state_layout, then toolbarLayout_his. The first one missing decides
    // the exception message.
    missingId: {
      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout_his;
      View toolbarLayoutHis = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutHis == null) {
        break missingId;
      }
      // Delegates to the top bar's own bind, which can throw for views missing inside the included
      // layout even after toolbarLayout_his itself was found.
      LayoutCommonTopbarBinding binding_toolbarLayoutHis = LayoutCommonTopbarBinding.bind(toolbarLayoutHis);

      return new ActivityWalletHistoryBinding((ConstraintLayout) rootView, rvHistory, stateLayout,
          binding_toolbarLayoutHis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
