/*
 * Binds the kt_home_activity_opening layout under a ConstraintLayout root, which is also exposed
 * as guideParent. Its children are a FrameLayout container, a skip TextView and a start ImageView.
 * inflate creates the tree and hands the root to bind. bind checks each child in order and throws,
 * naming the first one absent.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeActivityOpeningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final ConstraintLayout guideParent;

  @NonNull
  public final TextView tvSkip;

  /**
   * tvStart is typed ImageView, so only image APIs apply to it; the layout's tv_start view must be
   * an ImageView or the lookup's cast fails.
   */
  @NonNull
  public final ImageView tvStart;

  private KtHomeActivityOpeningBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ffContainer, @NonNull ConstraintLayout guideParent,
      @NonNull TextView tvSkip, @NonNull ImageView tvStart) {
    this.rootView = rootView;
    this.ffContainer = ffContainer;
    this.guideParent = guideParent;
    this.tvSkip = tvSkip;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeActivityOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeActivityOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; it gets the view just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kt_home_activity_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeActivityOpeningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ff_container;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      // guideParent is the root itself, obtained by casting rather than by lookup, so it is the
      // same object getRoot returns.
      ConstraintLayout guideParent = (ConstraintLayout) rootView;

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_start;
      // A view with id tv_start that is not an ImageView throws ClassCastException at this
      // assignment, not a missing-view error.
      ImageView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new KtHomeActivityOpeningBinding((ConstraintLayout) rootView, ffContainer, guideParent,
          tvSkip, tvStart);
    }
    // With ff_container and tv_skip found but tv_start missing, id holds tv_start here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
