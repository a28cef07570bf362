/*
 * Wraps the kt_ai_ppt_generate_activity layout in a typed object that exposes its root
 * ConstraintLayout and sixteen required child views as final fields. Both inflate overloads end in
 * bind. bind looks up each ID under the root in a fixed order and builds the object only when
 * every view is found; otherwise it throws an exception naming the first absent ID. Because bind
 * is the only path to the private constructor, every field is non-null and stays fixed for the
 * life of the object.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptGenerateActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached through getRoot, which returns it as the
   * same ConstraintLayout type that bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCleanCookie;

  @NonNull
  public final AppCompatButton btnFoldLog;

  @NonNull
  public final AppCompatButton btnRefresh;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final ConstraintLayout clDebug;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout clUserView;

  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDebug;

  /**
   * Private so that instances come only from bind, after each of the sixteen lookups has returned
   * a non-null view.
   */
  private KtAiPptGenerateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCleanCookie, @NonNull AppCompatButton btnFoldLog,
      @NonNull AppCompatButton btnRefresh, @NonNull AppCompatButton btnStart,
      @NonNull ConstraintLayout clDebug, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout clUserView, @NonNull FrameLayout ffContainer,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivLoading,
      @NonNull ScrollView scrollView, @NonNull TextView tvLoading, @NonNull TextView tvLog,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull View viewDebug) {
    this.rootView = rootView;
    this.btnCleanCookie = btnCleanCookie;
    this.btnFoldLog = btnFoldLog;
    this.btnRefresh = btnRefresh;
    this.btnStart = btnStart;
    this.clDebug = clDebug;
    this.clToolbar = clToolbar;
    this.clUserView = clUserView;
    this.ffContainer = ffContainer;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.scrollView = scrollView;
    this.tvLoading = tvLoading;
    this.tvLog = tvLog;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewDebug = viewDebug;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout_ attributes on the root in XML produce no layout
   * params; use the three-argument overload when the view will sit inside a known ViewGroup.
   */
  @NonNull
  public static KtAiPptGenerateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false even when a parent is given. The parent still
    // supplies layout params, but inflate returns the new root rather than the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.kt_ai_ppt_generate_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly and
    // a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptGenerateActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being looked up, so a break leaves id holding the
    // first missing view. Views are checked in declaration order: if both btnFoldLog and tvTip
    // were absent, only btnFoldLog would be reported.
    missingId: {
      id = R.id.btnCleanCookie;
      AppCompatButton btnCleanCookie = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanCookie == null) {
        break missingId;
      }

      id = R.id.btnFoldLog;
      AppCompatButton btnFoldLog = ViewBindings.findChildViewById(rootView, id);
      if (btnFoldLog == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      AppCompatButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnStart;
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.clDebug;
      ConstraintLayout clDebug = ViewBindings.findChildViewById(rootView, id);
      if (clDebug == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clUserView;
      ConstraintLayout clUserView = ViewBindings.findChildViewById(rootView, id);
      if (clUserView == null) {
        break missingId;
      }

      id = R.id.ffContainer;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDebug;
      View viewDebug = ViewBindings.findChildViewById(rootView, id);
      if (viewDebug == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new KtAiPptGenerateActivityBinding((ConstraintLayout) rootView, btnCleanCookie,
          btnFoldLog, btnRefresh, btnStart, clDebug, clToolbar, clUserView, ffContainer, ivBack,
          ivLoading, scrollView, tvLoading, tvLog, tvTip, tvTitle, viewDebug);
    }
    // Reached only through a break. getResourceName returns a package:type/entry string, so a
    // missing btnStart yields a message ending in id/btnStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
