/*
 * Gives typed access to the views of the activity_simple_creative layout. inflate builds that
 * layout and forwards its root to bind. bind looks up each required id under the root in a fixed
 * order and builds the binding through the private constructor only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing id. getRoot returns the root
 * the lookups were made against.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.PhotoFramesView;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditorElementLayout;

/**
 * Follows the same pattern as ActivityPublishBinding, holding 18 view references that are final
 * and never reassigned after construction.
 */
public final class ActivitySimpleCreativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnMute;

  @NonNull
  public final LinearLayout btnRevise;

  @NonNull
  public final TextView btnSimpleExport;

  @NonNull
  public final LinearLayout btnTextReplace;

  @NonNull
  public final ConstraintLayout clSimpleBottom;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View deadLine;

  @NonNull
  public final CardView editorToolbar;

  @NonNull
  public final ImageView icMute;

  @NonNull
  public final ImageView ivSimpleClose;

  @NonNull
  public final ImageView ivSimpleMusic;

  @NonNull
  public final ImageView ivSimplePreviews;

  @NonNull
  public final PhotoFramesView photoFramesView;

  /**
   * Typed as HorizontalScrollView despite its rv prefix, so only the HorizontalScrollView API
   * applies to it.
   */
  @NonNull
  public final HorizontalScrollView rvSimpleScenesPreviews;

  @NonNull
  public final EditorElementLayout simpleEditorElementLayout;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvSaveUpdate;

  @NonNull
  public final TextView tvSound;

  /**
   * Private, so instances exist only through bind, which has already checked every argument for
   * null.
   */
  private ActivitySimpleCreativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnMute, @NonNull LinearLayout btnRevise,
      @NonNull TextView btnSimpleExport, @NonNull LinearLayout btnTextReplace,
      @NonNull ConstraintLayout clSimpleBottom, @NonNull LinearLayout container,
      @NonNull View deadLine, @NonNull CardView editorToolbar, @NonNull ImageView icMute,
      @NonNull ImageView ivSimpleClose, @NonNull ImageView ivSimpleMusic,
      @NonNull ImageView ivSimplePreviews, @NonNull PhotoFramesView photoFramesView,
      @NonNull HorizontalScrollView rvSimpleScenesPreviews,
      @NonNull EditorElementLayout simpleEditorElementLayout, @NonNull ConstraintLayout topbar,
      @NonNull TextView tvSaveUpdate, @NonNull TextView tvSound) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnRevise = btnRevise;
    this.btnSimpleExport = btnSimpleExport;
    this.btnTextReplace = btnTextReplace;
    this.clSimpleBottom = clSimpleBottom;
    this.container = container;
    this.deadLine = deadLine;
    this.editorToolbar = editorToolbar;
    this.icMute = icMute;
    this.ivSimpleClose = ivSimpleClose;
    this.ivSimpleMusic = ivSimpleMusic;
    this.ivSimplePreviews = ivSimplePreviews;
    this.photoFramesView = photoFramesView;
    this.rvSimpleScenesPreviews = rvSimpleScenesPreviews;
    this.simpleEditorElementLayout = simpleEditorElementLayout;
    this.topbar = topbar;
    this.tvSaveUpdate = tvSaveUpdate;
    this.tvSound = tvSound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleCreativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySimpleCreativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while keeping the returned view as the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.activity_simple_creative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleCreativeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    // Any null lookup breaks out of this block to the error path, so the constructor runs only
    // after all 18 lookups succeed.
    missingId: {
      // id is set before each lookup so it names the view that failed if that lookup returns null.
      id = R.id.btn_mute;
      LinearLayout btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_revise;
      LinearLayout btnRevise = ViewBindings.findChildViewById(rootView, id);
      if (btnRevise == null) {
        break missingId;
      }

      id = R.id.btn_simple_export;
      TextView btnSimpleExport = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleExport == null) {
        break missingId;
      }

      id = R.id.btn_text_replace;
      LinearLayout btnTextReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnTextReplace == null) {
        break missingId;
      }

      id = R.id.cl_simple_bottom;
      ConstraintLayout clSimpleBottom = ViewBindings.findChildViewById(rootView, id);
      if (clSimpleBottom == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deadLine;
      View deadLine = ViewBindings.findChildViewById(rootView, id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.editor_toolbar;
      CardView editorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editorToolbar == null) {
        break missingId;
      }

      id = R.id.ic_mute;
      ImageView icMute = ViewBindings.findChildViewById(rootView, id);
      if (icMute == null) {
        break missingId;
      }

      id = R.id.iv_simple_close;
      ImageView ivSimpleClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleClose == null) {
        break missingId;
      }

      id = R.id.iv_simple_music;
      ImageView ivSimpleMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleMusic == null) {
        break missingId;
      }

      id = R.id.iv_simple_previews;
      ImageView ivSimplePreviews = ViewBindings.findChildViewById(rootView, id);
      if (ivSimplePreviews == null) {
        break missingId;
      }

      id = R.id.photoFramesView;
      PhotoFramesView photoFramesView = ViewBindings.findChildViewById(rootView, id);
      if (photoFramesView == null) {
        break missingId;
      }

      id = R.id.rv_simple_scenes_previews;
      HorizontalScrollView rvSimpleScenesPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvSimpleScenesPreviews == null) {
        break missingId;
      }

      // This id mixes an underscore with camelCase, so the R.id name must be written exactly like
      // this to match the layout.
      id = R.id.simple_EditorElementLayout;
      EditorElementLayout simpleEditorElementLayout = ViewBindings.findChildViewById(rootView, id);
      if (simpleEditorElementLayout == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tvSaveUpdate;
      TextView tvSaveUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveUpdate == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      TextView tvSound = ViewBindings.findChildViewById(rootView, id);
      if (tvSound == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root throws a ClassCastException
      // here even if all the views were found.
      return new ActivitySimpleCreativeBinding((ConstraintLayout) rootView, btnMute, btnRevise,
          btnSimpleExport, btnTextReplace, clSimpleBottom, container, deadLine, editorToolbar,
          icMute, ivSimpleClose, ivSimpleMusic, ivSimplePreviews, photoFramesView,
          rvSimpleScenesPreviews, simpleEditorElementLayout, topbar, tvSaveUpdate, tvSound);
    }
    // Example: if btn_mute through cl_simple_bottom are present but container is missing, the
    // sixth lookup sets id to R.id.container and breaks, and the message names container; any
    // missing views after it are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
