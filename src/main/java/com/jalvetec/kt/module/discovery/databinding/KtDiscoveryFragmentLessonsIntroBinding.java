/*
 * Builds a binding for the kt_discovery_fragment_lessons_intro layout that holds its FrameLayout
 * root, a loadLottie view, a StateLayout and a WebView. inflate creates the view tree and hands it
 * to bind, which resolves each child by id before the private constructor runs, so a returned
 * binding never lacks a view. rootLayout is not looked up at all: it is the root view itself, so
 * rootLayout and getRoot() return the same object.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

public final class KtDiscoveryFragmentLessonsIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JalvetecLottieView loadLottie;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final StateLayout webStateLayout;

  @NonNull
  public final WebView webView;

  private KtDiscoveryFragmentLessonsIntroBinding(@NonNull FrameLayout rootView,
      @NonNull JalvetecLottieView loadLottie, @NonNull FrameLayout rootLayout,
      @NonNull StateLayout webStateLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadLottie = loadLottie;
    this.rootLayout = rootLayout;
    this.webStateLayout = webStateLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryFragmentLessonsIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryFragmentLessonsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so LayoutParams still come from
    // the parent; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.kt_discovery_fragment_lessons_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryFragmentLessonsIntroBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A view found under one of these ids but of another class fails its assignment with a
    // ClassCastException instead of reaching the missing-id message below.
    missingId: {
      id = R.id.load_lottie;
      JalvetecLottieView loadLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadLottie == null) {
        break missingId;
      }

      // The root doubles as rootLayout; this cast runs before the web_state_layout and web_view
      // lookups, so a root that is not a FrameLayout throws ClassCastException before those
      // children are checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.web_state_layout;
      StateLayout webStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (webStateLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new KtDiscoveryFragmentLessonsIntroBinding((FrameLayout) rootView, loadLottie,
          rootLayout, webStateLayout, webView);
    }
    // id still holds the lookup that broke out, e.g. web_view when only that child is absent, and
    // its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
