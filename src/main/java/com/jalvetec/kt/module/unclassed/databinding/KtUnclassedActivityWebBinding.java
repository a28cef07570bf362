/*
 * Holds typed references to the views of the kt_unclassed_activity_web layout: a title bar from
 * the base module, a StateLayout and a JalveTecWebView under a ConstraintLayout root. inflate
 * creates the tree and hands it to bind. bind wraps the toolbar in LayoutTitleBarBinding and finds
 * the other children by id. It throws a NullPointerException naming the first view it cannot find.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.databinding.LayoutTitleBarBinding;
import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.kt.module.unclassed.ui.web.JalveTecWebView;
import com.jalvetec.laihuabase.statelayout.StateLayout;

@SuppressWarnings("unused")
public final class KtUnclassedActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding of the included title bar; its views are reached through it.
   */
  @NonNull
  public final LayoutTitleBarBinding toolbarLayout;

  /**
   * Same object as getRoot(), since bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout webRootLayout;

  @NonNull
  public final StateLayout webStateLayout;

  @NonNull
  public final JalveTecWebView webWebview;

  private KtUnclassedActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleBarBinding toolbarLayout, @NonNull ConstraintLayout webRootLayout,
      @NonNull StateLayout webStateLayout, @NonNull JalveTecWebView webWebview) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.webRootLayout = webRootLayout;
    this.webStateLayout = webStateLayout;
    this.webWebview = webWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. The manual
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kt_unclassed_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from the base module's R class, not this module's. If the toolbar is absent,
      // the error message therefore names a resource in that module's package.
      id = com.jalvetec.kt.module.base.R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_toolbarLayout = LayoutTitleBarBinding.bind(toolbarLayout);

      // The root is cast rather than looked up. It throws ClassCastException for a
      // non-ConstraintLayout root after the toolbar has already been bound.
      ConstraintLayout webRootLayout = (ConstraintLayout) rootView;

      id = R.id.web_state_layout;
      StateLayout webStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (webStateLayout == null) {
        break missingId;
      }

      id = R.id.web_webview;
      JalveTecWebView webWebview = ViewBindings.findChildViewById(rootView, id);
      if (webWebview == null) {
        break missingId;
      }

      return new KtUnclassedActivityWebBinding((ConstraintLayout) rootView,
          binding_toolbarLayout, webRootLayout, webStateLayout, webWebview);
    }
    // Reached only through a break, using the id saved by the failed lookup. For example, a
    // missing web_webview is reported as "<package>:id/web_webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
