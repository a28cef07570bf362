/*
 * Wraps one inflated guide-page view tree and keeps direct references to its twelve named views,
 * so callers avoid repeated lookups. Both inflate overloads build the tree from the layout
 * resource and hand the root to bind. bind finds each child by id, checks that it exists and
 * passes them all to the private constructor. Instances hold only final references set once, and
 * bind is the only place that creates them.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeGuidePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking it up
   * by id.
   */
  @NonNull
  public final ConstraintLayout clGuideRoot;

  @NonNull
  public final View homePageHeadBgLeft;

  @NonNull
  public final View homePageHeadBgRight;

  @NonNull
  public final AppCompatTextView tvBottomGuideTips;

  @NonNull
  public final AppCompatTextView tvTopGuideTips;

  @NonNull
  public final View v1;

  @NonNull
  public final View vBottomHollowOut;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vHomeTop;

  @NonNull
  public final View vNarBarMineArea;

  @NonNull
  public final View vNavBarTopLine;

  @NonNull
  public final View vTopHollowOut;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private KtHomeGuidePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGuideRoot, @NonNull View homePageHeadBgLeft,
      @NonNull View homePageHeadBgRight, @NonNull AppCompatTextView tvBottomGuideTips,
      @NonNull AppCompatTextView tvTopGuideTips, @NonNull View v1, @NonNull View vBottomHollowOut,
      @NonNull View vBottomLine, @NonNull View vHomeTop, @NonNull View vNarBarMineArea,
      @NonNull View vNavBarTopLine, @NonNull View vTopHollowOut) {
    this.rootView = rootView;
    this.clGuideRoot = clGuideRoot;
    this.homePageHeadBgLeft = homePageHeadBgLeft;
    this.homePageHeadBgRight = homePageHeadBgRight;
    this.tvBottomGuideTips = tvBottomGuideTips;
    this.tvTopGuideTips = tvTopGuideTips;
    this.v1 = v1;
    this.vBottomHollowOut = vBottomHollowOut;
    this.vBottomLine = vBottomLine;
    this.vHomeTop = vHomeTop;
    this.vNarBarMineArea = vNarBarMineArea;
    this.vNavBarTopLine = vNavBarTopLine;
    this.vTopHollowOut = vTopHollowOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params from, so the root's
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params match the parent's type. Attachment
    // stays false here and is done below, so the returned view is the root and not the parent.
    View root = inflater.inflate(R.layout.kt_home_guide_page, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeGuidePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so after a break id names the view that failed.
    // Lookups run in field order, so when several views are missing only the first is reported.
    missingId: {
      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException before any
      // child is searched.
      ConstraintLayout clGuideRoot = (ConstraintLayout) rootView;

      id = R.id.home_page_head_bg_left;
      View homePageHeadBgLeft = ViewBindings.findChildViewById(rootView, id);
      if (homePageHeadBgLeft == null) {
        break missingId;
      }

      id = R.id.home_page_head_bg_right;
      View homePageHeadBgRight = ViewBindings.findChildViewById(rootView, id);
      if (homePageHeadBgRight == null) {
        break missingId;
      }

      id = R.id.tvBottomGuideTips;
      AppCompatTextView tvBottomGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomGuideTips == null) {
        break missingId;
      }

      id = R.id.tvTopGuideTips;
      AppCompatTextView tvTopGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopGuideTips == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.vBottomHollowOut;
      View vBottomHollowOut = ViewBindings.findChildViewById(rootView, id);
      if (vBottomHollowOut == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vHomeTop;
      View vHomeTop = ViewBindings.findChildViewById(rootView, id);
      if (vHomeTop == null) {
        break missingId;
      }

      id = R.id.vNarBarMineArea;
      View vNarBarMineArea = ViewBindings.findChildViewById(rootView, id);
      if (vNarBarMineArea == null) {
        break missingId;
      }

      id = R.id.vNavBarTopLine;
      View vNavBarTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vNavBarTopLine == null) {
        break missingId;
      }

      id = R.id.vTopHollowOut;
      View vTopHollowOut = ViewBindings.findChildViewById(rootView, id);
      if (vTopHollowOut == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is cast again for the rootView
      // field, which gives two references to one object.
      return new KtHomeGuidePageBinding((ConstraintLayout) rootView, clGuideRoot,
          homePageHeadBgLeft, homePageHeadBgRight, tvBottomGuideTips, tvTopGuideTips, v1,
          vBottomHollowOut, vBottomLine, vHomeTop, vNarBarMineArea, vNavBarTopLine, vTopHollowOut);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
