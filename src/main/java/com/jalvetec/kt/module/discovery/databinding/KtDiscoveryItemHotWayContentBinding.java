/*
 * Binds an item layout with a LinearLayout root to its rounded image and its name text. The
 * inflate overloads inflate the layout and pass the root to bind. bind finds both children by id,
 * throwing on the first one absent, and only then calls the private constructor.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.laihuabase.widget.textview.DotTextView;

public final class KtDiscoveryItemHotWayContentBinding implements ViewBinding {
  /**
   * Returned from getRoot as LinearLayout, so callers may use its orientation and other linear
   * layout API directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectImageView hotWayContentSceneImage;

  @NonNull
  public final DotTextView hotWayContentSceneName;

  /**
   * Called only from bind after both lookups succeed, so neither field is ever null.
   */
  private KtDiscoveryItemHotWayContentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectImageView hotWayContentSceneImage,
      @NonNull DotTextView hotWayContentSceneName) {
    this.rootView = rootView;
    this.hotWayContentSceneImage = hotWayContentSceneImage;
    this.hotWayContentSceneName = hotWayContentSceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemHotWayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemHotWayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only through addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kt_discovery_item_hot_way_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemHotWayContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each lookup, so after a break it names the missing view; the image is
    // checked first.
    missingId: {
      id = R.id.hot_way_content_scene_image;
      RoundRectImageView hotWayContentSceneImage = ViewBindings.findChildViewById(rootView, id);
      if (hotWayContentSceneImage == null) {
        break missingId;
      }

      id = R.id.hot_way_content_scene_name;
      DotTextView hotWayContentSceneName = ViewBindings.findChildViewById(rootView, id);
      if (hotWayContentSceneName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new KtDiscoveryItemHotWayContentBinding((LinearLayout) rootView,
          hotWayContentSceneImage, hotWayContentSceneName);
    }
    // Example: a root with the image but no name view leaves id as
    // R.id.hot_way_content_scene_name, and the message ends with
    // package:id/hot_way_content_scene_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
