/*
 * Inflates or wraps the kt_discovery_activity_lessons_detail layout into one object with final
 * references to a bottom bar, a guideline, buy and consult views, a CustomMediaController, a
 * placeholder, a tab strip with its background view and a ViewPager. inflate passes the new root
 * to bind. bind searches for ten child ids in a fixed order, reuses the root itself for the
 * lessonsDetail field, and only then calls the private constructor. A failed lookup ends in a
 * NullPointerException that names the missing id, so no instance is ever built with null fields.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.kt.module.discovery.widget.CustomMediaController;

public final class KtDiscoveryActivityLessonsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBuy;

  /**
   * Same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final ConstraintLayout lessonsDetail;

  /**
   * The view found under lessons_video is cast to CustomMediaController on assignment, so a view
   * of another class there throws ClassCastException.
   */
  @NonNull
  public final CustomMediaController lessonsVideo;

  @NonNull
  public final Placeholder placeHolder;

  @NonNull
  public final View tabBackground;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvConsult;

  @NonNull
  public final ViewPager viewPager;

  private KtDiscoveryActivityLessonsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull Guideline guideline, @NonNull ImageView ivBuy,
      @NonNull ConstraintLayout lessonsDetail, @NonNull CustomMediaController lessonsVideo,
      @NonNull Placeholder placeHolder, @NonNull View tabBackground, @NonNull TabLayout tabLayout,
      @NonNull TextView tvBuy, @NonNull TextView tvConsult, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.guideline = guideline;
    this.ivBuy = ivBuy;
    this.lessonsDetail = lessonsDetail;
    this.lessonsVideo = lessonsVideo;
    this.placeHolder = placeHolder;
    this.tabBackground = tabBackground;
    this.tabLayout = tabLayout;
    this.tvBuy = tvBuy;
    this.tvConsult = tvConsult;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryActivityLessonsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryActivityLessonsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned root equal to the layout
    // itself while still using parent for layout params.
    View root = inflater.inflate(R.layout.kt_discovery_activity_lessons_detail, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryActivityLessonsDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first view missing in this
    // order.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_buy;
      ImageView ivBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivBuy == null) {
        break missingId;
      }

      // No id is looked up for lessonsDetail; the root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout lessonsDetail = (ConstraintLayout) rootView;

      id = R.id.lessons_video;
      CustomMediaController lessonsVideo = ViewBindings.findChildViewById(rootView, id);
      if (lessonsVideo == null) {
        break missingId;
      }

      id = R.id.place_holder;
      Placeholder placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.tab_background;
      View tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_consult;
      TextView tvConsult = ViewBindings.findChildViewById(rootView, id);
      if (tvConsult == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only once all ten lookups have succeeded.
      return new KtDiscoveryActivityLessonsDetailBinding((ConstraintLayout) rootView, bottomBar,
          guideline, ivBuy, lessonsDetail, lessonsVideo, placeHolder, tabBackground, tabLayout,
          tvBuy, tvConsult, viewPager);
    }
    // With tab_background missing, for example, id holds R.id.tab_background and the message ends
    // in ":id/tab_background" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
