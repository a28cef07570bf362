/*
 * Binds the kt_home_activity_guide layout under a ConstraintLayout root: a ViewPager, a Flow
 * helper, five tab views, a Space and a start-now text. inflate builds the tree and passes its
 * root to bind. bind looks up each child in a fixed order and throws on the first one it cannot
 * find. The root is exposed twice, through getRoot and through guideParent, and both refer to the
 * same object.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.kt.module.home.R;

public final class KtHomeActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowTab;

  @NonNull
  public final ConstraintLayout guideParent;

  @NonNull
  public final Space space;

  /**
   * The five tab fields are typed only as View, so widget-specific calls on them need a cast by
   * the caller.
   */
  @NonNull
  public final View tab1;

  @NonNull
  public final View tab2;

  @NonNull
  public final View tab3;

  @NonNull
  public final View tab4;

  @NonNull
  public final View tab5;

  @NonNull
  public final TextView tvGuideStartNow;

  @NonNull
  public final ViewPager vpGuide;

  private KtHomeActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowTab,
      @NonNull ConstraintLayout guideParent, @NonNull Space space, @NonNull View tab1,
      @NonNull View tab2, @NonNull View tab3, @NonNull View tab4, @NonNull View tab5,
      @NonNull TextView tvGuideStartNow, @NonNull ViewPager vpGuide) {
    this.rootView = rootView;
    this.flowTab = flowTab;
    this.guideParent = guideParent;
    this.space = space;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tvGuideStartNow = tvGuideStartNow;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attaching happens below only when the flag
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.kt_home_activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and the first null breaks out with id set to that view's
    // id. With flowTab, space and tab1 present but tab2 missing, the message names tab2, even if
    // later views are also missing.
    missingId: {
      id = R.id.flowTab;
      Flow flowTab = ViewBindings.findChildViewById(rootView, id);
      if (flowTab == null) {
        break missingId;
      }

      // guideParent is the root itself, cast rather than searched for among the children; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout guideParent = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tab1;
      // findChildViewById returns whatever type the assignment asks for, so a view with a matching
      // id but the wrong class throws ClassCastException rather than yielding null.
      View tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      View tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      View tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      View tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab5;
      View tab5 = ViewBindings.findChildViewById(rootView, id);
      if (tab5 == null) {
        break missingId;
      }

      id = R.id.tvGuideStartNow;
      TextView tvGuideStartNow = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideStartNow == null) {
        break missingId;
      }

      // The lookup uses the resource id vp_guide, so layout edits must keep that id for vpGuide to
      // bind.
      id = R.id.vp_guide;
      ViewPager vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      return new KtHomeActivityGuideBinding((ConstraintLayout) rootView, flowTab, guideParent,
          space, tab1, tab2, tab3, tab4, tab5, tvGuideStartNow, vpGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
