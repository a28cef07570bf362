/*
 * Exposes the six required children of the fragment_select_background layout, together with its
 * ConstraintLayout root, as final typed fields. The two inflate overloads produce the view tree
 * and pass its root to bind, and bind can also be called on a root inflated elsewhere. bind walks
 * the six ids in a fixed order and stops at the first one that cannot be found. It constructs the
 * binding only when all six resolved, so callers can use every field without null checks.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkTabSelect;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSelectBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdsorbProgressView fragmentSelectBackgroundSeekbar;

  @NonNull
  public final TalkTabSelect fragmentSelectBackgroundTitleBg;

  @NonNull
  public final TextView selectBackgroundBlurTitle;

  @NonNull
  public final TextView selectBackgroundBlurValue;

  @NonNull
  public final SmartRefreshLayout selectBackgroundRefresh;

  @NonNull
  public final RecyclerView selectBackgroundRv;

  private FragmentSelectBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdsorbProgressView fragmentSelectBackgroundSeekbar,
      @NonNull TalkTabSelect fragmentSelectBackgroundTitleBg,
      @NonNull TextView selectBackgroundBlurTitle, @NonNull TextView selectBackgroundBlurValue,
      @NonNull SmartRefreshLayout selectBackgroundRefresh,
      @NonNull RecyclerView selectBackgroundRv) {
    this.rootView = rootView;
    this.fragmentSelectBackgroundSeekbar = fragmentSelectBackgroundSeekbar;
    this.fragmentSelectBackgroundTitleBg = fragmentSelectBackgroundTitleBg;
    this.selectBackgroundBlurTitle = selectBackgroundBlurTitle;
    this.selectBackgroundBlurValue = selectBackgroundBlurValue;
    this.selectBackgroundRefresh = selectBackgroundRefresh;
    this.selectBackgroundRv = selectBackgroundRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching, if asked for, happens through addView below, and bind receives that
    // root in both cases.
    View root = inflater.inflate(R.layout.fragment_select_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.fragment_select_background_seekbar;
      // A view found under this id but of another class fails the implicit cast of the generic
      // result here with a ClassCastException, rather than being reported as missing.
      AdsorbProgressView fragmentSelectBackgroundSeekbar = ViewBindings
          .findChildViewById(rootView, id);
      if (fragmentSelectBackgroundSeekbar == null) {
        break missingId;
      }

      id = R.id.fragment_select_background_title_bg;
      TalkTabSelect fragmentSelectBackgroundTitleBg = ViewBindings
          .findChildViewById(rootView, id);
      if (fragmentSelectBackgroundTitleBg == null) {
        break missingId;
      }

      id = R.id.select_background_blur_title;
      TextView selectBackgroundBlurTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectBackgroundBlurTitle == null) {
        break missingId;
      }

      id = R.id.select_background_blur_value;
      TextView selectBackgroundBlurValue = ViewBindings.findChildViewById(rootView, id);
      if (selectBackgroundBlurValue == null) {
        break missingId;
      }

      id = R.id.select_background_refresh;
      SmartRefreshLayout selectBackgroundRefresh = ViewBindings.findChildViewById(rootView, id);
      if (selectBackgroundRefresh == null) {
        break missingId;
      }

      id = R.id.select_background_rv;
      RecyclerView selectBackgroundRv = ViewBindings.findChildViewById(rootView, id);
      if (selectBackgroundRv == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a ConstraintLayout root; another root
      // class throws ClassCastException at this point.
      return new FragmentSelectBackgroundBinding((ConstraintLayout) rootView,
          fragmentSelectBackgroundSeekbar, fragmentSelectBackgroundTitleBg, selectBackgroundBlurTitle,
          selectBackgroundBlurValue, selectBackgroundRefresh, selectBackgroundRv);
    }
    // Example: if the seekbar and the title view resolve but select_background_blur_title does
    // not, id still holds that id at the break, so the message ends with its full resource name in
    // package:id/select_background_blur_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
