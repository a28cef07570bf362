/*
 * Binds the item_simple_creative_scene_thumb1 layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, together with four required children: a FrameLayout, a plain View, a
 * ProgressBar and an ImageView. inflate creates the tree and optionally adds it to a parent. bind
 * then resolves each child by id in the order item, line, pg_creative_scene_thumb_loading,
 * sw_simple_creative_scenes. The first missing child stops the lookup and is named in a
 * NullPointerException; otherwise the binding holds all four.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemSimpleCreativeSceneThumb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout child found by id, not the root, unlike ItemImageBinding where item is the root
   * itself.
   */
  @NonNull
  public final FrameLayout item;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar pgCreativeSceneThumbLoading;

  @NonNull
  public final ImageView swSimpleCreativeScenes;

  private ItemSimpleCreativeSceneThumb1Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout item, @NonNull View line,
      @NonNull ProgressBar pgCreativeSceneThumbLoading, @NonNull ImageView swSimpleCreativeScenes) {
    this.rootView = rootView;
    this.item = item;
    this.line = line;
    this.pgCreativeSceneThumbLoading = pgCreativeSceneThumbLoading;
    this.swSimpleCreativeScenes = swSimpleCreativeScenes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleCreativeSceneThumb1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleCreativeSceneThumb1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's own root.
    View root = inflater.inflate(R.layout.item_simple_creative_scene_thumb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleCreativeSceneThumb1Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.item;
      FrameLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pg_creative_scene_thumb_loading;
      ProgressBar pgCreativeSceneThumbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgCreativeSceneThumbLoading == null) {
        break missingId;
      }

      id = R.id.sw_simple_creative_scenes;
      ImageView swSimpleCreativeScenes = ViewBindings.findChildViewById(rootView, id);
      if (swSimpleCreativeScenes == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; a root of another type throws ClassCastException.
      return new ItemSimpleCreativeSceneThumb1Binding((LinearLayout) rootView, item, line,
          pgCreativeSceneThumbLoading, swSimpleCreativeScenes);
    }
    // Reports the id assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
