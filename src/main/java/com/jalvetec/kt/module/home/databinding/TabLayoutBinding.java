/*
 * Wraps the tab_layout resource, whose root is a TabNavLayout holding four tab views that each use
 * the same item layout. inflate builds the tree and hands it to bind. bind finds each tab by id
 * and wraps it in its own ItemTabLayoutBinding. The result exposes the four tabs as nested
 * bindings, not as raw views.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.kt.module.home.ui.main.TabNavLayout;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final TabNavLayout rootView;

  /**
   * Each tab field is a whole nested binding, so a tab's inner views are reached as, for example,
   * tab1 followed by that binding's own field.
   */
  @NonNull
  public final ItemTabLayoutBinding tab1;

  @NonNull
  public final ItemTabLayoutBinding tab2;

  @NonNull
  public final ItemTabLayoutBinding tab3;

  @NonNull
  public final ItemTabLayoutBinding tab4;

  private TabLayoutBinding(@NonNull TabNavLayout rootView, @NonNull ItemTabLayoutBinding tab1,
      @NonNull ItemTabLayoutBinding tab2, @NonNull ItemTabLayoutBinding tab3,
      @NonNull ItemTabLayoutBinding tab4) {
    this.rootView = rootView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
  }

  @Override
  @NonNull
  public TabNavLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only provides layout params, and attaching is done
    // manually so that bind gets the inflated root.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab1;
      View tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }
      // The nested binding for each tab is built right after that tab is found, so tab1's inner
      // views are bound before tab2 is looked up.
      ItemTabLayoutBinding binding_tab1 = ItemTabLayoutBinding.bind(tab1);

      id = R.id.tab2;
      View tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }
      ItemTabLayoutBinding binding_tab2 = ItemTabLayoutBinding.bind(tab2);

      id = R.id.tab3;
      View tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }
      ItemTabLayoutBinding binding_tab3 = ItemTabLayoutBinding.bind(tab3);

      id = R.id.tab4;
      View tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }
      ItemTabLayoutBinding binding_tab4 = ItemTabLayoutBinding.bind(tab4);

      // The root must be a TabNavLayout, or this cast throws ClassCastException after all four
      // tabs have been bound.
      return new TabLayoutBinding((TabNavLayout) rootView, binding_tab1, binding_tab2, binding_tab3,
          binding_tab4);
    }
    // id holds the first tab id that was not found, so the message names exactly one missing tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
