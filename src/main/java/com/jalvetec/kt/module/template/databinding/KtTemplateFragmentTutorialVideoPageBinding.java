/*
 * Binds the kt_template_fragment_tutorial_video_page layout: a ConstraintLayout root holding a
 * MagicIndicator tab strip, a StateLayout and a CustomViewPager. inflate creates the tree, leaves
 * it detached unless asked to attach it, and then calls bind. bind looks up the three children by
 * ID and builds the binding through the private constructor. A lookup that finds nothing aborts
 * bind with a NullPointerException naming the missing ID, so a binding never holds a null field.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.laihuabase.widget.viewpager.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class KtTemplateFragmentTutorialVideoPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator tabTutorialTabCategory;

  @NonNull
  public final StateLayout templateStateLayout;

  @NonNull
  public final CustomViewPager vpTutorialTabViewpager;

  private KtTemplateFragmentTutorialVideoPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator tabTutorialTabCategory, @NonNull StateLayout templateStateLayout,
      @NonNull CustomViewPager vpTutorialTabViewpager) {
    this.rootView = rootView;
    this.tabTutorialTabCategory = tabTutorialTabCategory;
    this.templateStateLayout = templateStateLayout;
    this.vpTutorialTabViewpager = vpTutorialTabViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateFragmentTutorialVideoPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is left detached and receives no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateFragmentTutorialVideoPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.kt_template_fragment_tutorial_video_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateFragmentTutorialVideoPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order tab strip, state layout, view pager; if several views are missing,
    // only the first absent one is reported, because break leaves id at that step.
    missingId: {
      id = R.id.tabTutorialTabCategory;
      // findChildViewById is generic, so its result is cast to MagicIndicator at this assignment;
      // a view with this ID but another class throws a ClassCastException here instead of taking
      // the missing-ID path.
      MagicIndicator tabTutorialTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabTutorialTabCategory == null) {
        break missingId;
      }

      id = R.id.templateStateLayout;
      StateLayout templateStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateStateLayout == null) {
        break missingId;
      }

      id = R.id.vpTutorialTabViewpager;
      CustomViewPager vpTutorialTabViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpTutorialTabViewpager == null) {
        break missingId;
      }

      return new KtTemplateFragmentTutorialVideoPageBinding((ConstraintLayout) rootView,
          tabTutorialTabCategory, templateStateLayout, vpTutorialTabViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
