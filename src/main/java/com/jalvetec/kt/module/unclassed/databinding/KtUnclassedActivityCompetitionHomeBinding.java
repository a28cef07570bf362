/*
 * Holds typed references to the competition home screen, whose views are a toolbar with a back
 * image, a guideline and five text entries. Both inflate overloads funnel into bind, which looks
 * up each required id under the root and then builds the instance. Two of the ids come from the
 * base module's resource class rather than this module's, so the layout must include views
 * carrying those ids, likely through a shared toolbar.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

/**
 * Each public field refers to a view inside the tree returned by getRoot and is fixed at
 * construction.
 */
public final class KtUnclassedActivityCompetitionHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions constraints and draws nothing, yet it is still a required lookup,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView titleBarBackImg;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView tvChooseCompetitionWorks;

  @NonNull
  public final TextView tvLocalVideo;

  @NonNull
  public final TextView tvLookCompetition;

  @NonNull
  public final TextView tvMyCompetitionInfo;

  @NonNull
  public final TextView tvMyCompetitionWorks;

  private KtUnclassedActivityCompetitionHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline8, @NonNull ImageView titleBarBackImg,
      @NonNull RelativeLayout toolbarLayout, @NonNull TextView tvChooseCompetitionWorks,
      @NonNull TextView tvLocalVideo, @NonNull TextView tvLookCompetition,
      @NonNull TextView tvMyCompetitionInfo, @NonNull TextView tvMyCompetitionWorks) {
    this.rootView = rootView;
    this.guideline8 = guideline8;
    this.titleBarBackImg = titleBarBackImg;
    this.toolbarLayout = toolbarLayout;
    this.tvChooseCompetitionWorks = tvChooseCompetitionWorks;
    this.tvLocalVideo = tvLocalVideo;
    this.tvLookCompetition = tvLookCompetition;
    this.tvMyCompetitionInfo = tvMyCompetitionInfo;
    this.tvMyCompetitionWorks = tvMyCompetitionWorks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityCompetitionHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly for addView.
   */
  @NonNull
  public static KtUnclassedActivityCompetitionHomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_unclassed_activity_competition_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityCompetitionHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null from any lookup jumps past the return to the exception below, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      // This id belongs to the base module's R class, so renaming the view there breaks this
      // lookup.
      id = com.jalvetec.kt.module.base.R.id.title_bar_back_img;
      ImageView titleBarBackImg = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBackImg == null) {
        break missingId;
      }

      id = com.jalvetec.kt.module.base.R.id.toolbarLayout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_choose_competition_works;
      TextView tvChooseCompetitionWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCompetitionWorks == null) {
        break missingId;
      }

      id = R.id.tv_local_video;
      TextView tvLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalVideo == null) {
        break missingId;
      }

      id = R.id.tv_look_competition;
      TextView tvLookCompetition = ViewBindings.findChildViewById(rootView, id);
      if (tvLookCompetition == null) {
        break missingId;
      }

      id = R.id.tv_my_competition_info;
      TextView tvMyCompetitionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCompetitionInfo == null) {
        break missingId;
      }

      id = R.id.tv_my_competition_works;
      TextView tvMyCompetitionWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCompetitionWorks == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root itself must be a ConstraintLayout
      // or the cast throws.
      return new KtUnclassedActivityCompetitionHomeBinding((ConstraintLayout) rootView, guideline8,
          titleBarBackImg, toolbarLayout, tvChooseCompetitionWorks, tvLocalVideo,
          tvLookCompetition, tvMyCompetitionInfo, tvMyCompetitionWorks);
    }
    // getResourceName turns the numeric id into its package, type and entry name so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
