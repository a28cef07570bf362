/*
 * Wraps the kt_discovery_item_cast_indicator_item layout, whose root is a single TextView, so the
 * one public field and getRoot() refer to the same view. Nothing is looked up by id; bind only
 * checks the root for null and casts it.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryItemCastIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCaseTypeIndicator;

  private KtDiscoveryItemCastIndicatorItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvCaseTypeIndicator) {
    this.rootView = rootView;
    this.tvCaseTypeIndicator = tvCaseTypeIndicator;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemCastIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemCastIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kt_discovery_item_cast_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemCastIndicatorItemBinding bind(@NonNull View rootView) {
    // Replaces the id lookups other bindings use, since there are no children to find; a null root
    // fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the given view is not a TextView.
    TextView tvCaseTypeIndicator = (TextView) rootView;

    return new KtDiscoveryItemCastIndicatorItemBinding((TextView) rootView, tvCaseTypeIndicator);
  }
}
