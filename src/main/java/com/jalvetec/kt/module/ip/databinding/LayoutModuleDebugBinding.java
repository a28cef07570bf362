/*
 * Binds the layout_module_debug layout: two Buttons and a FrameLayout under a LinearLayout root.
 * inflate builds the tree and calls bind, which checks each child in turn and returns only when
 * all three are present.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class LayoutModuleDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button homeIp;

  @NonNull
  public final Button homeIpPage;

  @NonNull
  public final FrameLayout homeModuleDebugFl;

  private LayoutModuleDebugBinding(@NonNull LinearLayout rootView, @NonNull Button homeIp,
      @NonNull Button homeIpPage, @NonNull FrameLayout homeModuleDebugFl) {
    this.rootView = rootView;
    this.homeIp = homeIp;
    this.homeIpPage = homeIpPage;
    this.homeModuleDebugFl = homeModuleDebugFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModuleDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the LinearLayout root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModuleDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted for layout params only. The optional addView below does the
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_module_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModuleDebugBinding bind(@NonNull View rootView) {
    int id;
    // homeIp, homeIpPage and homeModuleDebugFl are looked up in that order, with id updated before
    // each, so the first null result decides which name the exception reports.
    missingId: {
      id = R.id.homeIp;
      Button homeIp = ViewBindings.findChildViewById(rootView, id);
      if (homeIp == null) {
        break missingId;
      }

      id = R.id.homeIpPage;
      Button homeIpPage = ViewBindings.findChildViewById(rootView, id);
      if (homeIpPage == null) {
        break missingId;
      }

      id = R.id.homeModuleDebugFl;
      FrameLayout homeModuleDebugFl = ViewBindings.findChildViewById(rootView, id);
      if (homeModuleDebugFl == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; other root types throw ClassCastException.
      return new LayoutModuleDebugBinding((LinearLayout) rootView, homeIp, homeIpPage,
          homeModuleDebugFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
