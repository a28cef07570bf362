/*
 * Holds a TabLayout and a ViewPager from the text-editing navigation layout. The layout is
 * inflated directly into the given parent, and both views are then looked up beneath that parent.
 * The binding's root is therefore the parent, not a new view. This class only holds the two
 * references; it does not connect the tabs to the pager.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetItemEditTextNavigationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout widgetItemEditTextNavTab;

  @NonNull
  public final ViewPager widgetItemEditTextNavVp;

  private WidgetItemEditTextNavigationBinding(@NonNull View rootView,
      @NonNull TabLayout widgetItemEditTextNavTab, @NonNull ViewPager widgetItemEditTextNavVp) {
    this.rootView = rootView;
    this.widgetItemEditTextNavTab = widgetItemEditTextNavTab;
    this.widgetItemEditTextNavVp = widgetItemEditTextNavVp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemEditTextNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time guard, since the non-null annotation alone does not stop a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_item_edit_text_navigation, parent);
    // Binding against parent rather than the result of inflate works because the layout's views
    // now sit under parent.
    return bind(parent);
  }

  @NonNull
  public static WidgetItemEditTextNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab bar is looked up first, so if both ids are absent the error names the tab layout.
      id = R.id.widget_item_edit_text_nav_tab;
      TabLayout widgetItemEditTextNavTab = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextNavTab == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_nav_vp;
      ViewPager widgetItemEditTextNavVp = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextNavVp == null) {
        break missingId;
      }

      return new WidgetItemEditTextNavigationBinding(rootView, widgetItemEditTextNavTab,
          widgetItemEditTextNavVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
