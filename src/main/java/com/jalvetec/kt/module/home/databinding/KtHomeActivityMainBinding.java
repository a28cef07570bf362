/*
 * Binds the kt_home_activity_main layout under a ConstraintLayout root. It holds an ad view and
 * its container, a fragment container, an assistant frame, a navigation bar with blur and shadow
 * views, and an image view. bind resolves each child by id in order and hands the nav bar view on
 * to TabLayoutBinding.bind, so this holder exposes that nested binding and not the raw view. The
 * root is held twice: privately as rootView_, which getRoot returns, and publicly as rootView.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.AdvView;

import eightbitlab.com.blurview.BlurView;

public final class KtHomeActivityMainBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView field below;
   * both end up holding the same root object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AdvView advView;

  @NonNull
  public final ConstraintLayout clAdLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout mainAssistant;

  /**
   * Holds the result of TabLayoutBinding.bind on the view with id mainNavBar, not that view
   * itself.
   */
  @NonNull
  public final TabLayoutBinding mainNavBar;

  @NonNull
  public final BlurView mainNavBarBlur;

  @NonNull
  public final View mainNavBarShadow;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewMetaCustom;

  private KtHomeActivityMainBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AdvView advView, @NonNull ConstraintLayout clAdLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout mainAssistant,
      @NonNull TabLayoutBinding mainNavBar, @NonNull BlurView mainNavBarBlur,
      @NonNull View mainNavBarShadow, @NonNull ConstraintLayout rootView,
      @NonNull ImageView viewMetaCustom) {
    this.rootView_ = rootView_;
    this.advView = advView;
    this.clAdLayout = clAdLayout;
    this.fragmentContainer = fragmentContainer;
    this.mainAssistant = mainAssistant;
    this.mainNavBar = mainNavBar;
    this.mainNavBarBlur = mainNavBarBlur;
    this.mainNavBarShadow = mainNavBarShadow;
    this.rootView = rootView;
    this.viewMetaCustom = viewMetaCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static KtHomeActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which id is reported: if advView is present but clAdLayout is missing,
      // the exception names clAdLayout.
      id = R.id.advView;
      AdvView advView = ViewBindings.findChildViewById(rootView, id);
      if (advView == null) {
        break missingId;
      }

      id = R.id.clAdLayout;
      ConstraintLayout clAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAdLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mainAssistant;
      FrameLayout mainAssistant = ViewBindings.findChildViewById(rootView, id);
      if (mainAssistant == null) {
        break missingId;
      }

      // The nav bar is first found as a plain View and null-checked, so its absence is reported by
      // this method; only then is it passed to TabLayoutBinding.bind, whose exceptions are not
      // caught here.
      id = R.id.mainNavBar;
      View mainNavBar = ViewBindings.findChildViewById(rootView, id);
      if (mainNavBar == null) {
        break missingId;
      }
      TabLayoutBinding binding_mainNavBar = TabLayoutBinding.bind(mainNavBar);

      id = R.id.mainNavBarBlur;
      BlurView mainNavBarBlur = ViewBindings.findChildViewById(rootView, id);
      if (mainNavBarBlur == null) {
        break missingId;
      }

      id = R.id.mainNavBarShadow;
      View mainNavBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (mainNavBarShadow == null) {
        break missingId;
      }

      // Inside bind the naming is reversed: this local is the cast parameter and fills the public
      // rootView field, while the first constructor argument fills the private rootView_.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.view_meta_custom;
      ImageView viewMetaCustom = ViewBindings.findChildViewById(rootView, id);
      if (viewMetaCustom == null) {
        break missingId;
      }

      // The same root object is passed twice, first for getRoot and again as the public rootView
      // field.
      return new KtHomeActivityMainBinding((ConstraintLayout) rootView, advView, clAdLayout,
          fragmentContainer, mainAssistant, binding_mainNavBar, mainNavBarBlur, mainNavBarShadow,
          rootView_, viewMetaCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
