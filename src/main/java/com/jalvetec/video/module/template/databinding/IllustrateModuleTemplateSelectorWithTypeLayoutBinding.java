/*
 * Gives typed access to the two required children of the
 * illustrate_module_template_selector_with_type_layout layout, a MagicIndicator tab strip and a
 * ViewPager, under a ConstraintLayout root. The inflate overloads inflate the layout and hand its
 * root to bind, which finds the tab first and the pager second and throws, naming whichever of
 * them is missing first.
 */
package com.jalvetec.video.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.video.module.template.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class IllustrateModuleTemplateSelectorWithTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator templateWithTypeFragmentTab;

  @NonNull
  public final ViewPager templateWithTypeViewpager;

  /**
   * Private; only bind creates instances, and only after both children were found.
   */
  private IllustrateModuleTemplateSelectorWithTypeLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator templateWithTypeFragmentTab,
      @NonNull ViewPager templateWithTypeViewpager) {
    this.rootView = rootView;
    this.templateWithTypeFragmentTab = templateWithTypeFragmentTab;
    this.templateWithTypeViewpager = templateWithTypeViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleTemplateSelectorWithTypeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleTemplateSelectorWithTypeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, is returned; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.illustrate_module_template_selector_with_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleTemplateSelectorWithTypeLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path can report it.
    int id;
    missingId: {
      id = R.id.template_with_type_fragment_tab;
      MagicIndicator templateWithTypeFragmentTab = ViewBindings.findChildViewById(rootView, id);
      if (templateWithTypeFragmentTab == null) {
        break missingId;
      }

      id = R.id.template_with_type_viewpager;
      ViewPager templateWithTypeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (templateWithTypeViewpager == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, as this layout's root
      // is; any other view throws ClassCastException.
      return new IllustrateModuleTemplateSelectorWithTypeLayoutBinding((ConstraintLayout) rootView,
          templateWithTypeFragmentTab, templateWithTypeViewpager);
    }
    // If both ids are missing, id still holds R.id.template_with_type_fragment_tab, since the
    // first break skips the pager lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
