/*
 * Inflates the kt_discovery_item_cast_list_item layout, whose root is a NestedScrollableHost, and
 * exposes the RecyclerView caseTypeRcl inside it. Both inflate overloads end in bind, which
 * resolves that single child by id and only then builds the binding through the private
 * constructor, so caseTypeRcl is never null on a returned instance.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.kt.module.discovery.widget.NestedScrollableHost;

public final class KtDiscoveryItemCastListItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView caseTypeRcl;

  private KtDiscoveryItemCastListItemBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView caseTypeRcl) {
    this.rootView = rootView;
    this.caseTypeRcl = caseTypeRcl;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemCastListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemCastListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies LayoutParams; the view is
    // then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_discovery_item_cast_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemCastListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by its resource name.
    int id;
    // With only one lookup, a missing case_type_rcl is the only way to reach the exception below,
    // and the message always names that id.
    missingId: {
      id = R.id.case_type_rcl;
      RecyclerView caseTypeRcl = ViewBindings.findChildViewById(rootView, id);
      if (caseTypeRcl == null) {
        break missingId;
      }

      // The root is cast after the child lookup, so a missing case_type_rcl is reported even if
      // the root is of another class; otherwise this cast throws ClassCastException.
      return new KtDiscoveryItemCastListItemBinding((NestedScrollableHost) rootView, caseTypeRcl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
