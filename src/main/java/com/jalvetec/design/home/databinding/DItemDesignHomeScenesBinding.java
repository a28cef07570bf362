/*
 * Binds a LinearLayout-rooted layout to typed fields for two FrameLayouts, a MagicIndicator and a
 * ViewPager2. Both inflate overloads end in bind, which checks the four children in a fixed order
 * and builds the instance only when every one is present. A missing child stops the checks at that
 * point and ends in a NullPointerException carrying that child's resource name.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.home.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DItemDesignHomeScenesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutCreateEmpty;

  @NonNull
  public final FrameLayout layoutEnterDesign;

  @NonNull
  public final MagicIndicator tabScenes;

  @NonNull
  public final ViewPager2 vpScenes;

  private DItemDesignHomeScenesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutCreateEmpty, @NonNull FrameLayout layoutEnterDesign,
      @NonNull MagicIndicator tabScenes, @NonNull ViewPager2 vpScenes) {
    this.rootView = rootView;
    this.layoutCreateEmpty = layoutCreateEmpty;
    this.layoutEnterDesign = layoutEnterDesign;
    this.tabScenes = tabScenes;
    this.vpScenes = vpScenes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemDesignHomeScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemDesignHomeScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below rather than to the inflater, so the view is
    // added at most once. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.d_item_design_home_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemDesignHomeScenesBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error path below.
    int id;
    // Lookups run in field order. If the first two layouts are present but tab_scenes is absent,
    // id is left at tab_scenes, the block is exited and vp_scenes is never searched.
    missingId: {
      id = R.id.layout_create_empty;
      FrameLayout layoutCreateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateEmpty == null) {
        break missingId;
      }

      id = R.id.layout_enter_design;
      FrameLayout layoutEnterDesign = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnterDesign == null) {
        break missingId;
      }

      id = R.id.tab_scenes;
      MagicIndicator tabScenes = ViewBindings.findChildViewById(rootView, id);
      if (tabScenes == null) {
        break missingId;
      }

      id = R.id.vp_scenes;
      ViewPager2 vpScenes = ViewBindings.findChildViewById(rootView, id);
      if (vpScenes == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a LinearLayout.
      return new DItemDesignHomeScenesBinding((LinearLayout) rootView, layoutCreateEmpty,
          layoutEnterDesign, tabScenes, vpScenes);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
