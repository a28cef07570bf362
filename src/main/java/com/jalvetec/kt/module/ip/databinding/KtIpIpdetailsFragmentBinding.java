/*
 * Binds a ConstraintLayout-rooted layout to a SmartRefreshLayout, a RecyclerView list and a
 * TextView, and all three are required. Both inflate overloads end in bind, which searches for
 * layoutRefresh, rvIpDetailsList and tvNoData in that order. It either returns a binding with
 * every field set or throws a NullPointerException naming the first absent ID. The binding keeps
 * no state beyond these final view references.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtIpIpdetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rvIpDetailsList;

  @NonNull
  public final TextView tvNoData;

  private KtIpIpdetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView rvIpDetailsList,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.layoutRefresh = layoutRefresh;
    this.rvIpDetailsList = rvIpDetailsList;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a given parent is used here only to build layout parameters;
    // any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.rv_ip_details_list;
      // rvIpDetailsList is searched under rootView as a whole, not inside layoutRefresh, so the
      // lookup succeeds wherever the list sits in the tree below the root.
      RecyclerView rvIpDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (rvIpDetailsList == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded.
      return new KtIpIpdetailsFragmentBinding((ConstraintLayout) rootView, layoutRefresh,
          rvIpDetailsList, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
