/*
 * Binds the item_creative_scenes_layout view tree: a scene thumbnail with a background view and
 * loading bar, a transform icon, an index label, a time label and an add-scenes view. inflate
 * creates the tree and passes its root to bind. bind takes the root as clParentView, then resolves
 * seven children by their snake_case resource ids in a fixed order. Finding every child builds the
 * binding, while the first missing one ends the lookups and throws with that id's resource name.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemCreativeScenesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to it instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout clParentView;

  @NonNull
  public final ShapeableImageView ivCreativeScenesThumb;

  @NonNull
  public final ImageView ivCreativeScenesTransform;

  /**
   * Public and final like the other fields, so callers share these view references but cannot
   * replace them once bind has run.
   */
  @NonNull
  public final ProgressBar pgCreativeSceneThumbLoading;

  @NonNull
  public final TextView tvCreativeScenesIndex;

  @NonNull
  public final TextView tvScenesTimeTime;

  /**
   * Typed as plain View, so any view class carrying this id is accepted without a cast failure.
   */
  @NonNull
  public final View vAddScenes;

  /**
   * Also a plain View, so only the id has to match for the lookup to succeed.
   */
  @NonNull
  public final View vvCreativeScenesThumbBg;

  private ItemCreativeScenesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentView,
      @NonNull ShapeableImageView ivCreativeScenesThumb,
      @NonNull ImageView ivCreativeScenesTransform,
      @NonNull ProgressBar pgCreativeSceneThumbLoading, @NonNull TextView tvCreativeScenesIndex,
      @NonNull TextView tvScenesTimeTime, @NonNull View vAddScenes,
      @NonNull View vvCreativeScenesThumbBg) {
    this.rootView = rootView;
    this.clParentView = clParentView;
    this.ivCreativeScenesThumb = ivCreativeScenesThumb;
    this.ivCreativeScenesTransform = ivCreativeScenesTransform;
    this.pgCreativeSceneThumbLoading = pgCreativeSceneThumbLoading;
    this.tvCreativeScenesIndex = tvCreativeScenesIndex;
    this.tvScenesTimeTime = tvScenesTimeTime;
    this.vAddScenes = vAddScenes;
    this.vvCreativeScenesThumbBg = vvCreativeScenesThumbBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreativeScenesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreativeScenesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, and parent only provides layout params
    // until addView is called below.
    View root = inflater.inflate(R.layout.item_creative_scenes_layout, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreativeScenesLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is looked up.
      ConstraintLayout clParentView = (ConstraintLayout) rootView;

      id = R.id.iv_creative_scenes_thumb;
      // The assignment casts to ShapeableImageView, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      ShapeableImageView ivCreativeScenesThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivCreativeScenesThumb == null) {
        break missingId;
      }

      id = R.id.iv_creative_scenes_transform;
      ImageView ivCreativeScenesTransform = ViewBindings.findChildViewById(rootView, id);
      if (ivCreativeScenesTransform == null) {
        break missingId;
      }

      // The fields use camelCase but the ids are snake_case, and the failure message shows the
      // resource entry name, for example pg_creative_scene_thumb_loading.
      id = R.id.pg_creative_scene_thumb_loading;
      ProgressBar pgCreativeSceneThumbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgCreativeSceneThumbLoading == null) {
        break missingId;
      }

      id = R.id.tv_creative_scenes_index;
      TextView tvCreativeScenesIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCreativeScenesIndex == null) {
        break missingId;
      }

      id = R.id.tv_scenes_time_time;
      TextView tvScenesTimeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesTimeTime == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both v_add_scenes and vv_creative_scenes_thumb_bg
      // are absent, the break here fires first and only v_add_scenes is reported.
      id = R.id.v_add_scenes;
      View vAddScenes = ViewBindings.findChildViewById(rootView, id);
      if (vAddScenes == null) {
        break missingId;
      }

      id = R.id.vv_creative_scenes_thumb_bg;
      View vvCreativeScenesThumbBg = ViewBindings.findChildViewById(rootView, id);
      if (vvCreativeScenesThumbBg == null) {
        break missingId;
      }

      // The cast root is passed twice, so rootView and clParentView refer to the same instance.
      return new ItemCreativeScenesLayoutBinding((ConstraintLayout) rootView, clParentView,
          ivCreativeScenesThumb, ivCreativeScenesTransform, pgCreativeSceneThumbLoading,
          tvCreativeScenesIndex, tvScenesTimeTime, vAddScenes, vvCreativeScenesThumbBg);
    }
    // id holds whichever lookup broke out last; getResourceName turns it into the
    // package:type/entry text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
