/*
 * Binds a layout made of one TextView used for a search keyword. The root and tvKeyword refer to
 * the same TextView instance. inflate hands the inflated root directly to bind, which casts it
 * without searching for children.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.template.R;

public final class DItemSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvKeyword;

  private DItemSearchKeywordBinding(@NonNull TextView rootView, @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent, which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the TextView root instead of the parent.
    View root = inflater.inflate(R.layout.d_item_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemSearchKeywordBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at runtime, so null is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view serves as both root and field. A non-TextView root throws ClassCastException.
    TextView tvKeyword = (TextView) rootView;

    return new DItemSearchKeywordBinding((TextView) rootView, tvKeyword);
  }
}
