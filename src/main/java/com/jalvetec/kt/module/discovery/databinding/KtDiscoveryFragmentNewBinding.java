/*
 * Inflates the kt_discovery_fragment_new layout and exposes its ConstraintLayout root together
 * with a ViewPager2, a MagicIndicator, a plain View, and a StatusBarHeightView. The one-argument
 * inflate delegates to the three-argument one, which inflates and then calls bind; bind resolves
 * each child by id in a fixed order and throws on the first one missing. coordinatorLayout is
 * taken from the root itself, so it and getRoot() are the same object.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.standard.ui.widget.statusbar.StatusBarHeightView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class KtDiscoveryFragmentNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final ViewPager2 discoverFragmentContentVp;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final View line;

  @NonNull
  public final StatusBarHeightView statusBar;

  private KtDiscoveryFragmentNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull ViewPager2 discoverFragmentContentVp,
      @NonNull MagicIndicator indicator, @NonNull View line,
      @NonNull StatusBarHeightView statusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.discoverFragmentContentVp = discoverFragmentContentVp;
    this.indicator = indicator;
    this.line = line;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true; with a
    // null parent that path throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.kt_discovery_fragment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryFragmentNewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is searched.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      // Lookups run in the order discover_fragment_content_vp, indicator, line, statusBar; when
      // several are absent, only the first in this order is reported.
      id = R.id.discover_fragment_content_vp;
      ViewPager2 discoverFragmentContentVp = ViewBindings.findChildViewById(rootView, id);
      if (discoverFragmentContentVp == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.line;
      // line is held as a plain View, so any view class under this id satisfies the lookup and no
      // cast can fail here.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new KtDiscoveryFragmentNewBinding((ConstraintLayout) rootView, coordinatorLayout,
          discoverFragmentContentVp, indicator, line, statusBar);
    }
    // For example, a layout lacking only statusBar passes the first three lookups, leaves id set
    // to statusBar, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
