/*
 * Binds the views of the fragment_creative layout to typed final fields, so callers reach each
 * editor panel, button and label without their own lookups. Callers either inflate the layout,
 * which then hands the new tree to bind, or call bind on a tree they inflated themselves. bind
 * resolves the required children in a fixed order and builds one instance. The root is a
 * ConstraintLayout that is exposed twice, through getRoot and through clRoot. If the layout lacks
 * any looked-up ID, bind throws a NullPointerException naming the first one missing, so an
 * instance is built with every field set or not at all.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.CreativeCanvasViewPager;
import com.jalvetec.kt.module.creative.editor.widget.editor.AudioRecordLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditAiDubbingView;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditMaterialSortLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditorFunctionContainerLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.SpriteChangeControlLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.image.EditImageCropLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.scenes.EditScenesLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.scenes.JumpSceneCopyLayout;

/**
 * Instances come only from bind, since the constructor is private. The fields are final, so a
 * binding keeps pointing at the views it found even if the tree changes later.
 */
public final class FragmentCreativeBinding implements ViewBinding {
  /**
   * The same object as clRoot, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioRecordLayout audioRecordLayout;

  /**
   * Unlike the other fields, this one is not searched for. bind casts the root itself into it,
   * because findChildViewById only looks below the root.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditAiDubbingView editAiDubbingView;

  @NonNull
  public final EditorFunctionContainerLayout editFunctionLayout;

  @NonNull
  public final EditImageCropLayout editImageCropLayout;

  @NonNull
  public final EditScenesLayout editScenesLayout;

  @NonNull
  public final Guideline glControl;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references, so setting
   * visibility on it affects those views too, not only the Group.
   */
  @NonNull
  public final Group groupEditControlButton;

  /**
   * Found under the ID ic_global_audio. The ID is snake-case while the field is camel-case, so
   * search the layout by that ID when renaming.
   */
  @NonNull
  public final ImageView icGlobalAudio;

  /**
   * Typed as a ConstraintLayout container, not an image view, so ImageView methods are not
   * available on it.
   */
  @NonNull
  public final ConstraintLayout ivAudio;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMaterialBanTips;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatImageView ivTutorial;

  @NonNull
  public final JumpSceneCopyLayout jumpSceneCopyLayout;

  @NonNull
  public final SpriteChangeControlLayout spriteChangeControlLayout;

  /**
   * Found under R.id.spriteSortLayout but typed as EditMaterialSortLayout, so the view with that
   * ID in the layout must be of that class.
   */
  @NonNull
  public final EditMaterialSortLayout spriteSortLayout;

  @NonNull
  public final TextView tvExport;

  /**
   * Found under the snake-case ID tv_global_audio.
   */
  @NonNull
  public final TextView tvGlobalAudio;

  @NonNull
  public final AppCompatTextView tvMaterialBanTips;

  @NonNull
  public final TextView tvSceneNum;

  @NonNull
  public final View vPreview;

  @NonNull
  public final CreativeCanvasViewPager vpCanvas;

  /**
   * Private, so bind is the only way in, and every argument is a view already found in the same
   * tree. The constructor only stores them.
   */
  private FragmentCreativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioRecordLayout audioRecordLayout, @NonNull ConstraintLayout clRoot,
      @NonNull EditAiDubbingView editAiDubbingView,
      @NonNull EditorFunctionContainerLayout editFunctionLayout,
      @NonNull EditImageCropLayout editImageCropLayout,
      @NonNull EditScenesLayout editScenesLayout, @NonNull Guideline glControl,
      @NonNull Group groupEditControlButton, @NonNull ImageView icGlobalAudio,
      @NonNull ConstraintLayout ivAudio, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMaterialBanTips, @NonNull AppCompatImageView ivSave,
      @NonNull AppCompatImageView ivTutorial, @NonNull JumpSceneCopyLayout jumpSceneCopyLayout,
      @NonNull SpriteChangeControlLayout spriteChangeControlLayout,
      @NonNull EditMaterialSortLayout spriteSortLayout, @NonNull TextView tvExport,
      @NonNull TextView tvGlobalAudio, @NonNull AppCompatTextView tvMaterialBanTips,
      @NonNull TextView tvSceneNum, @NonNull View vPreview,
      @NonNull CreativeCanvasViewPager vpCanvas) {
    this.rootView = rootView;
    this.audioRecordLayout = audioRecordLayout;
    this.clRoot = clRoot;
    this.editAiDubbingView = editAiDubbingView;
    this.editFunctionLayout = editFunctionLayout;
    this.editImageCropLayout = editImageCropLayout;
    this.editScenesLayout = editScenesLayout;
    this.glControl = glControl;
    this.groupEditControlButton = groupEditControlButton;
    this.icGlobalAudio = icGlobalAudio;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivMaterialBanTips = ivMaterialBanTips;
    this.ivSave = ivSave;
    this.ivTutorial = ivTutorial;
    this.jumpSceneCopyLayout = jumpSceneCopyLayout;
    this.spriteChangeControlLayout = spriteChangeControlLayout;
    this.spriteSortLayout = spriteSortLayout;
    this.tvExport = tvExport;
    this.tvGlobalAudio = tvGlobalAudio;
    this.tvMaterialBanTips = tvMaterialBanTips;
    this.tvSceneNum = tvSceneNum;
    this.vPreview = vPreview;
    this.vpCanvas = vpCanvas;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached and gets no layout params from a
   * parent. Use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentCreativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. The parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_creative, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attaching, so a missing ID throws after the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree built from fragment_creative, including one inflated elsewhere. rootView
   * must be a ConstraintLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static FragmentCreativeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so it still holds the ID being looked up when a break
    // jumps past the block.
    int id;
    // Each step sets id before its lookup and breaks out on null. Only the first missing view is
    // reported. For example, if both ivSave and tvExport are absent, the error names ivSave,
    // because it is looked up earlier.
    missingId: {
      id = R.id.audioRecordLayout;;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the declared type, so a layout view of a different class throws ClassCastException
      // here rather than returning null.
      AudioRecordLayout audioRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordLayout == null) {
        break missingId;
      }

      // This cast runs after the first lookup. If audioRecordLayout is missing, the missing ID is
      // reported before any cast failure on a root that is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.editAiDubbingView;;
      EditAiDubbingView editAiDubbingView = ViewBindings.findChildViewById(rootView, id);
      if (editAiDubbingView == null) {
        break missingId;
      }

      id = R.id.editFunctionLayout;;
      EditorFunctionContainerLayout editFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFunctionLayout == null) {
        break missingId;
      }

      id = R.id.editImageCropLayout;;
      EditImageCropLayout editImageCropLayout = ViewBindings.findChildViewById(rootView, id);
      if (editImageCropLayout == null) {
        break missingId;
      }

      id = R.id.editScenesLayout;;
      EditScenesLayout editScenesLayout = ViewBindings.findChildViewById(rootView, id);
      if (editScenesLayout == null) {
        break missingId;
      }

      id = R.id.glControl;;
      Guideline glControl = ViewBindings.findChildViewById(rootView, id);
      if (glControl == null) {
        break missingId;
      }

      id = R.id.groupEditControlButton;;
      Group groupEditControlButton = ViewBindings.findChildViewById(rootView, id);
      if (groupEditControlButton == null) {
        break missingId;
      }

      id = R.id.ic_global_audio;;
      ImageView icGlobalAudio = ViewBindings.findChildViewById(rootView, id);
      if (icGlobalAudio == null) {
        break missingId;
      }

      id = R.id.ivAudio;;
      ConstraintLayout ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivBack;;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMaterialBanTips;;
      AppCompatImageView ivMaterialBanTips = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialBanTips == null) {
        break missingId;
      }

      id = R.id.ivSave;;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivTutorial;;
      AppCompatImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.jumpSceneCopyLayout;;
      JumpSceneCopyLayout jumpSceneCopyLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumpSceneCopyLayout == null) {
        break missingId;
      }

      id = R.id.spriteChangeControlLayout;;
      SpriteChangeControlLayout spriteChangeControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (spriteChangeControlLayout == null) {
        break missingId;
      }

      id = R.id.spriteSortLayout;;
      EditMaterialSortLayout spriteSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (spriteSortLayout == null) {
        break missingId;
      }

      id = R.id.tvExport;;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_global_audio;;
      TextView tvGlobalAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalAudio == null) {
        break missingId;
      }

      id = R.id.tvMaterialBanTips;;
      AppCompatTextView tvMaterialBanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialBanTips == null) {
        break missingId;
      }

      id = R.id.tvSceneNum;;
      TextView tvSceneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneNum == null) {
        break missingId;
      }

      id = R.id.vPreview;;
      View vPreview = ViewBindings.findChildViewById(rootView, id);
      if (vPreview == null) {
        break missingId;
      }

      id = R.id.vpCanvas;;
      CreativeCanvasViewPager vpCanvas = ViewBindings.findChildViewById(rootView, id);
      if (vpCanvas == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so clRoot and rootView end up as
      // the same object.
      return new FragmentCreativeBinding((ConstraintLayout) rootView, audioRecordLayout, clRoot,
          editAiDubbingView, editFunctionLayout, editImageCropLayout, editScenesLayout, glControl,
          groupEditControlButton, icGlobalAudio, ivAudio, ivBack, ivMaterialBanTips, ivSave,
          ivTutorial, jumpSceneCopyLayout, spriteChangeControlLayout, spriteSortLayout, tvExport,
          tvGlobalAudio, tvMaterialBanTips, tvSceneNum, vPreview, vpCanvas);
    }
    // Reached only through a break, so id is the ID of the view that was not found.
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name, so the crash shows which view the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
