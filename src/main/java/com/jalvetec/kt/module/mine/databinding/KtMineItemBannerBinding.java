/*
 * Wraps the banner item layout, a ConstraintLayout root holding one RollPagerView; inflate hands
 * the new tree to bind, which finds the pager by id and builds the binding.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;

public final class KtMineItemBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RollPagerView rvBanner;

  private KtMineItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RollPagerView rvBanner) {
    this.rootView = rootView;
    this.rvBanner = rvBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is returned unattached and the caller adds it; with true
    // the parent must not be null.
    View root = inflater.inflate(R.layout.kt_mine_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineItemBannerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rvBanner;
      // If no descendant of the root has the rvBanner id, control skips to the throw below, and
      // its message carries the resource name of rvBanner.
      RollPagerView rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a ConstraintLayout; any other type raises
      // ClassCastException.
      return new KtMineItemBannerBinding((ConstraintLayout) rootView, rvBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
