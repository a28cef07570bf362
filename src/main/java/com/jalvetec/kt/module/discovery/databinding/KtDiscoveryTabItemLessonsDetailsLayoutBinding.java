/*
 * Binds the kt_discovery_tab_item_lessons_details_layout layout, rooted at a ConstraintLayout, to
 * an indicator view and a text view. inflate creates the tree separately and adds it to a parent
 * only on request. bind casts the root and finds the two children beneath it, throwing a
 * NullPointerException that names the first missing one.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryTabItemLessonsDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View tabItemIndicator;

  @NonNull
  public final TextView tabItemText;

  private KtDiscoveryTabItemLessonsDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tabItemIndicator, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.tabItemIndicator = tabItemIndicator;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryTabItemLessonsDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached view tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryTabItemLessonsDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the inflated root's layout params; attaching is left to the flag,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.kt_discovery_tab_item_lessons_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryTabItemLessonsDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run indicator first, then text, so if both are missing only tab_item_indicator is
      // reported.
      id = R.id.tab_item_indicator;
      View tabItemIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabItemIndicator == null) {
        break missingId;
      }

      id = R.id.tab_item_text;
      TextView tabItemText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new KtDiscoveryTabItemLessonsDetailsLayoutBinding((ConstraintLayout) rootView,
          tabItemIndicator, tabItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
