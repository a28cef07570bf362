/*
 * Binds the creative_scenes_mgr layout to typed view references. inflate builds the tree from that
 * resource and passes its root to bind, which runs thirteen ID lookups in a fixed order. bind then
 * either hands every found view plus the root to the private constructor or throws a
 * NullPointerException naming the first missing ID. Some IDs are snake_case while their fields are
 * camelCase, so a field name cannot always be searched for directly in the layout.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.scenes.EditSceneAniLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.scenes.ScenesMgrRecycler;

public final class CreativeScenesMgrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the ID edit_scene_ani_layout, not under the field's own spelling.
   */
  @NonNull
  public final EditSceneAniLayout editSceneAniLayout;

  /**
   * EditText is required, so a plain TextView carrying this ID in the layout fails the assignment
   * in bind with ClassCastException.
   */
  @NonNull
  public final EditText etScenesName;

  @NonNull
  public final Guideline guideline3;

  /**
   * Found under the ID rv_creative_scenes_mgr.
   */
  @NonNull
  public final ScenesMgrRecycler rvCreativeScenesMgr;

  @NonNull
  public final TextView tvSceneIndex;

  @NonNull
  public final TextView tvScenesItemMoveTips;

  @NonNull
  public final TextView tvScenesName;

  @NonNull
  public final TextView tvScenesTotalTime;

  @NonNull
  public final View vEditModeBg;

  @NonNull
  public final View vPanelClose;

  @NonNull
  public final View vPanelCloseBg;

  @NonNull
  public final ImageView vScenesAdd;

  @NonNull
  public final View vScenesItemMoveTipsClose;

  /**
   * Four parameters are TextView and four are plain View, so reordering same-typed arguments in
   * the call from bind compiles yet binds the wrong views; the order there must match this list.
   */
  private CreativeScenesMgrBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditSceneAniLayout editSceneAniLayout, @NonNull EditText etScenesName,
      @NonNull Guideline guideline3, @NonNull ScenesMgrRecycler rvCreativeScenesMgr,
      @NonNull TextView tvSceneIndex, @NonNull TextView tvScenesItemMoveTips,
      @NonNull TextView tvScenesName, @NonNull TextView tvScenesTotalTime,
      @NonNull View vEditModeBg, @NonNull View vPanelClose, @NonNull View vPanelCloseBg,
      @NonNull ImageView vScenesAdd, @NonNull View vScenesItemMoveTipsClose) {
    this.rootView = rootView;
    this.editSceneAniLayout = editSceneAniLayout;
    this.etScenesName = etScenesName;
    this.guideline3 = guideline3;
    this.rvCreativeScenesMgr = rvCreativeScenesMgr;
    this.tvSceneIndex = tvSceneIndex;
    this.tvScenesItemMoveTips = tvScenesItemMoveTips;
    this.tvScenesName = tvScenesName;
    this.tvScenesTotalTime = tvScenesTotalTime;
    this.vEditModeBg = vEditModeBg;
    this.vPanelClose = vPanelClose;
    this.vPanelCloseBg = vPanelCloseBg;
    this.vScenesAdd = vScenesAdd;
    this.vScenesItemMoveTipsClose = vScenesItemMoveTipsClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreativeScenesMgrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreativeScenesMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root itself, which is the view bind
    // expects; a parent given here only supplies layout params.
    View root = inflater.inflate(R.layout.creative_scenes_mgr, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreativeScenesMgrBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // If both etScenesName and vScenesAdd are absent, the lookup for etScenesName breaks first, so
    // only that ID is reported and the later lookups never run.
    missingId: {
      id = R.id.edit_scene_ani_layout;
      EditSceneAniLayout editSceneAniLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSceneAniLayout == null) {
        break missingId;
      }

      id = R.id.etScenesName;
      EditText etScenesName = ViewBindings.findChildViewById(rootView, id);
      if (etScenesName == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.rv_creative_scenes_mgr;
      // ScenesMgrRecycler is required exactly; a view of another class with this ID throws
      // ClassCastException here.
      ScenesMgrRecycler rvCreativeScenesMgr = ViewBindings.findChildViewById(rootView, id);
      if (rvCreativeScenesMgr == null) {
        break missingId;
      }

      id = R.id.tvSceneIndex;
      TextView tvSceneIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneIndex == null) {
        break missingId;
      }

      id = R.id.tvScenesItemMoveTips;
      TextView tvScenesItemMoveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesItemMoveTips == null) {
        break missingId;
      }

      id = R.id.tvScenesName;
      TextView tvScenesName = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesName == null) {
        break missingId;
      }

      id = R.id.tvScenesTotalTime;
      TextView tvScenesTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesTotalTime == null) {
        break missingId;
      }

      id = R.id.vEditModeBg;
      View vEditModeBg = ViewBindings.findChildViewById(rootView, id);
      if (vEditModeBg == null) {
        break missingId;
      }

      id = R.id.vPanelClose;
      View vPanelClose = ViewBindings.findChildViewById(rootView, id);
      if (vPanelClose == null) {
        break missingId;
      }

      id = R.id.vPanelCloseBg;
      View vPanelCloseBg = ViewBindings.findChildViewById(rootView, id);
      if (vPanelCloseBg == null) {
        break missingId;
      }

      id = R.id.vScenesAdd;
      ImageView vScenesAdd = ViewBindings.findChildViewById(rootView, id);
      if (vScenesAdd == null) {
        break missingId;
      }

      id = R.id.vScenesItemMoveTipsClose;
      View vScenesItemMoveTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (vScenesItemMoveTipsClose == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another type throws
      // ClassCastException here, only after all thirteen lookups succeeded.
      return new CreativeScenesMgrBinding((ConstraintLayout) rootView, editSceneAniLayout,
          etScenesName, guideline3, rvCreativeScenesMgr, tvSceneIndex, tvScenesItemMoveTips,
          tvScenesName, tvScenesTotalTime, vEditModeBg, vPanelClose, vPanelCloseBg, vScenesAdd,
          vScenesItemMoveTipsClose);
    }
    // getResourceName yields package:id/name, so a missing rv_creative_scenes_mgr produces a
    // message ending in id/rv_creative_scenes_mgr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
