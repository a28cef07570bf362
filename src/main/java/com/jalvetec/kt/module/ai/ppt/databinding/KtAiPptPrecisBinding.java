/*
 * Binds layout kt_ai_ppt_precis, whose ConstraintLayout root holds nine required views: one
 * ImageView, two LinearLayouts, one ScrollView and five TextViews. Inflation goes through the two
 * inflate overloads into bind, which checks the ids one after another in declaration order and
 * hands the results to the private constructor. The first absent id stops the bind with a
 * NullPointerException that names it. The resulting holder keeps only final references, so the
 * same view objects serve for its whole life.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptPrecisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pptPrecisBack;

  @NonNull
  public final LinearLayout pptPrecisBottom;

  @NonNull
  public final LinearLayout pptPrecisLL;

  @NonNull
  public final TextView pptPrecisNext;

  @NonNull
  public final TextView pptPrecisReBuild;

  @NonNull
  public final ScrollView pptPrecisScrollView;

  @NonNull
  public final TextView pptPrecisTip;

  @NonNull
  public final TextView pptPrecisTitle;

  @NonNull
  public final TextView tvAiTip;

  /**
   * Stores references only; every argument has already been found non-null by bind.
   */
  private KtAiPptPrecisBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pptPrecisBack,
      @NonNull LinearLayout pptPrecisBottom, @NonNull LinearLayout pptPrecisLL,
      @NonNull TextView pptPrecisNext, @NonNull TextView pptPrecisReBuild,
      @NonNull ScrollView pptPrecisScrollView, @NonNull TextView pptPrecisTip,
      @NonNull TextView pptPrecisTitle, @NonNull TextView tvAiTip) {
    this.rootView = rootView;
    this.pptPrecisBack = pptPrecisBack;
    this.pptPrecisBottom = pptPrecisBottom;
    this.pptPrecisLL = pptPrecisLL;
    this.pptPrecisNext = pptPrecisNext;
    this.pptPrecisReBuild = pptPrecisReBuild;
    this.pptPrecisScrollView = pptPrecisScrollView;
    this.pptPrecisTip = pptPrecisTip;
    this.pptPrecisTitle = pptPrecisTitle;
    this.tvAiTip = tvAiTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes are not applied, and the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static KtAiPptPrecisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root matching layout params yet returns the
   * root, not parent. Attaching then happens only on request and needs a non-null parent.
   */
  @NonNull
  public static KtAiPptPrecisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ai_ppt_precis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before its null check, so when the block is left by break, id names
   * exactly the view that failed. For example, if pptPrecisBack and pptPrecisBottom exist but
   * pptPrecisLL does not, the message names pptPrecisLL.
   */
  @NonNull
  public static KtAiPptPrecisBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pptPrecisBack;
      ImageView pptPrecisBack = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisBack == null) {
        break missingId;
      }

      id = R.id.pptPrecisBottom;
      LinearLayout pptPrecisBottom = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisBottom == null) {
        break missingId;
      }

      id = R.id.pptPrecisLL;
      LinearLayout pptPrecisLL = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisLL == null) {
        break missingId;
      }

      id = R.id.pptPrecisNext;
      TextView pptPrecisNext = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisNext == null) {
        break missingId;
      }

      id = R.id.pptPrecisReBuild;
      TextView pptPrecisReBuild = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisReBuild == null) {
        break missingId;
      }

      id = R.id.pptPrecisScrollView;
      ScrollView pptPrecisScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisScrollView == null) {
        break missingId;
      }

      id = R.id.pptPrecisTip;
      TextView pptPrecisTip = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisTip == null) {
        break missingId;
      }

      id = R.id.pptPrecisTitle;
      TextView pptPrecisTitle = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisTitle == null) {
        break missingId;
      }

      // Looks up tv_ai_tip, the same id the home layout binds; the two do not clash because each
      // search runs only beneath its own rootView.
      id = R.id.tv_ai_tip;
      TextView tvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTip == null) {
        break missingId;
      }

      return new KtAiPptPrecisBinding((ConstraintLayout) rootView, pptPrecisBack, pptPrecisBottom,
          pptPrecisLL, pptPrecisNext, pptPrecisReBuild, pptPrecisScrollView, pptPrecisTip,
          pptPrecisTitle, tvAiTip);
    }
    // Converts the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
