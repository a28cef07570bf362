/*
 * Holds typed references to the children of the about-auto-pay description layout, whose root is a
 * FrameLayout. Both inflate overloads create the view hierarchy and then hand it to bind, and bind
 * is also the entry point for a view that already exists. bind looks up two TextViews and one
 * ScrollView under the root, and stops with a NullPointerException at the first one that is
 * absent, so any instance it returns has every reference set.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutAboutAutoPayDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView AutoPayDescriptionContent;

  @NonNull
  public final TextView autoPayBtn;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private LayoutAboutAutoPayDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView AutoPayDescriptionContent, @NonNull TextView autoPayBtn,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.AutoPayDescriptionContent = AutoPayDescriptionContent;
    this.autoPayBtn = autoPayBtn;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAboutAutoPayDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout parameters for
    // the layout's root, so they are left for whoever later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAboutAutoPayDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the layout's own root rather than the
    // parent. The attach is done separately below, and bind receives the right view either way.
    View root = inflater.inflate(R.layout.layout_about_auto_pay_description, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAboutAutoPayDescriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.AutoPayDescriptionContent;
      TextView AutoPayDescriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (AutoPayDescriptionContent == null) {
        break missingId;
      }

      id = R.id.autoPayBtn;
      TextView autoPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoPayBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new LayoutAboutAutoPayDescriptionBinding((FrameLayout) rootView,
          AutoPayDescriptionContent, autoPayBtn, scrollView);
    }
    // id still holds the last id tried, so the message names the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
