/*
 * Binds an item layout with a LinearLayout root to its name text view and nested horizontal list.
 * Both inflate overloads inflate the layout and call bind, which finds both children by id before
 * calling the private constructor.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.laihuabase.widget.rcl.InnerHRecyclerView;

public final class KtDiscoveryItemHotWayBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotWaySceneName;

  @NonNull
  public final InnerHRecyclerView hotWaySceneRcl;

  private KtDiscoveryItemHotWayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hotWaySceneName, @NonNull InnerHRecyclerView hotWaySceneRcl) {
    this.rootView = rootView;
    this.hotWaySceneName = hotWaySceneName;
    this.hotWaySceneRcl = hotWaySceneRcl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemHotWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemHotWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies LayoutParams and addView attaches only
    // when asked; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_discovery_item_hot_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemHotWayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each search, so a break leaves it naming the absent child; the name view is
    // checked before the list.
    missingId: {
      id = R.id.hot_way_scene_name;
      TextView hotWaySceneName = ViewBindings.findChildViewById(rootView, id);
      if (hotWaySceneName == null) {
        break missingId;
      }

      id = R.id.hot_way_scene_rcl;
      InnerHRecyclerView hotWaySceneRcl = ViewBindings.findChildViewById(rootView, id);
      if (hotWaySceneRcl == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new KtDiscoveryItemHotWayBinding((LinearLayout) rootView, hotWaySceneName,
          hotWaySceneRcl);
    }
    // Example: if the text view exists but the list does not, id is R.id.hot_way_scene_rcl and the
    // message ends with package:id/hot_way_scene_rcl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
