/*
 * Binds the search history item layout, a LinearLayout root with one label, into a binding object.
 * The inflate overloads inflate the layout and delegate to bind. bind finds the label or throws
 * with its resource name.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;

public final class KtCreationItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id ih_content_tv; the field name is its camel-case form.
   */
  @NonNull
  public final TextView ihContentTv;

  private KtCreationItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ihContentTv) {
    this.rootView = rootView;
    this.ihContentTv = ihContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind gets the layout root; attaching is done separately
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_creation_item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationItemSearchHistoryBinding bind(@NonNull View rootView) {
    // With only one view to find, the check is a plain if rather than a labeled block.
    int id = R.id.ih_content_tv;
    TextView ihContentTv = ViewBindings.findChildViewById(rootView, id);
    if (ihContentTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new KtCreationItemSearchHistoryBinding((LinearLayout) rootView, ihContentTv);
  }
}
