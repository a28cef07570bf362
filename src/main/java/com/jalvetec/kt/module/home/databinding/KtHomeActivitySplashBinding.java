/*
 * Binds the kt_home_activity_splash layout under a ConstraintLayout root, which is also exposed as
 * clParentView. The children are two ConstraintLayout groups, two images, two text views and a
 * skip view of type TextFlickerView. inflate creates the tree and optionally attaches it, then
 * bind resolves each child in order and throws on the first missing id. Every field is required,
 * so the layout must keep all eight ids.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.TextFlickerView;

public final class KtHomeActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGoAdv;

  @NonNull
  public final ConstraintLayout clParentView;

  @NonNull
  public final ConstraintLayout clSkip;

  @NonNull
  public final ImageView imgSplashBg;

  @NonNull
  public final ImageView ivGoAdv;

  @NonNull
  public final TextView tvCountDownNum;

  @NonNull
  public final TextView tvIntegrationDebug;

  /**
   * The view with id tvSkip must be a TextFlickerView; the lookup casts to this type when it
   * assigns, and any other class throws ClassCastException.
   */
  @NonNull
  public final TextFlickerView tvSkip;

  private KtHomeActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGoAdv, @NonNull ConstraintLayout clParentView,
      @NonNull ConstraintLayout clSkip, @NonNull ImageView imgSplashBg, @NonNull ImageView ivGoAdv,
      @NonNull TextView tvCountDownNum, @NonNull TextView tvIntegrationDebug,
      @NonNull TextFlickerView tvSkip) {
    this.rootView = rootView;
    this.clGoAdv = clGoAdv;
    this.clParentView = clParentView;
    this.clSkip = clSkip;
    this.imgSplashBg = imgSplashBg;
    this.ivGoAdv = ivGoAdv;
    this.tvCountDownNum = tvCountDownNum;
    this.tvIntegrationDebug = tvIntegrationDebug;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; with attachToParent true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.kt_home_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id left on that view, so exactly one missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.clGoAdv;
      ConstraintLayout clGoAdv = ViewBindings.findChildViewById(rootView, id);
      if (clGoAdv == null) {
        break missingId;
      }

      // clParentView is the root cast to ConstraintLayout, the same object getRoot returns, not a
      // separate child view.
      ConstraintLayout clParentView = (ConstraintLayout) rootView;

      id = R.id.clSkip;
      ConstraintLayout clSkip = ViewBindings.findChildViewById(rootView, id);
      if (clSkip == null) {
        break missingId;
      }

      id = R.id.img_splash_bg;
      ImageView imgSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashBg == null) {
        break missingId;
      }

      id = R.id.ivGoAdv;
      ImageView ivGoAdv = ViewBindings.findChildViewById(rootView, id);
      if (ivGoAdv == null) {
        break missingId;
      }

      id = R.id.tvCountDownNum;
      TextView tvCountDownNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownNum == null) {
        break missingId;
      }

      // The debug text view is as required as the others: a layout without tv_integration_debug
      // fails to bind at all.
      id = R.id.tv_integration_debug;
      TextView tvIntegrationDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegrationDebug == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextFlickerView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new KtHomeActivitySplashBinding((ConstraintLayout) rootView, clGoAdv, clParentView,
          clSkip, imgSplashBg, ivGoAdv, tvCountDownNum, tvIntegrationDebug, tvSkip);
    }
    // With clGoAdv, clSkip and img_splash_bg found but ivGoAdv missing, id holds ivGoAdv here, and
    // getResourceName puts its full resource name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
