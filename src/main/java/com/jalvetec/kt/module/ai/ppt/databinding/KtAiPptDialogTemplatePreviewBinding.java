/*
 * Gives typed access to the views of kt_ai_ppt_dialog_template_preview: a ConstraintLayout root,
 * two ImageViews, two TextViews and a SimpleVideoPlayerView from the media player package. A
 * caller inflates through either inflate overload or wraps an existing tree with bind. bind checks
 * the five ids in declaration order, constructs the binding only when all are present, and
 * otherwise throws with the name of the first one missing.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.media.player.SimpleVideoPlayerView;

public final class KtAiPptDialogTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreviewPlay;

  @NonNull
  public final TextView pptTemplatePreviewCancel;

  @NonNull
  public final TextView pptTemplatePreviewSelect;

  @NonNull
  public final ImageView pptTemplatePreviewTagIv;

  /**
   * Typed as SimpleVideoPlayerView, so the layout must declare that class at this id, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SimpleVideoPlayerView pptTemplatePreviewVideo;

  /**
   * Only bind calls this, and only after all five views were found.
   */
  private KtAiPptDialogTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPreviewPlay, @NonNull TextView pptTemplatePreviewCancel,
      @NonNull TextView pptTemplatePreviewSelect, @NonNull ImageView pptTemplatePreviewTagIv,
      @NonNull SimpleVideoPlayerView pptTemplatePreviewVideo) {
    this.rootView = rootView;
    this.ivPreviewPlay = ivPreviewPlay;
    this.pptTemplatePreviewCancel = pptTemplatePreviewCancel;
    this.pptTemplatePreviewSelect = pptTemplatePreviewSelect;
    this.pptTemplatePreviewTagIv = pptTemplatePreviewTagIv;
    this.pptTemplatePreviewVideo = pptTemplatePreviewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptDialogTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout's root-level layout attributes are not turned into LayoutParams
    // at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptDialogTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attaching is a separate step so
    // that root is always the inflated layout root.
    View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_template_preview, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptDialogTemplatePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The video view is checked last. If only it is missing, the first four lookups pass and id
    // ends as R.id.pptTemplatePreviewVideo.
    missingId: {
      id = R.id.ivPreviewPlay;
      ImageView ivPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPlay == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewCancel;
      TextView pptTemplatePreviewCancel = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewCancel == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewSelect;
      TextView pptTemplatePreviewSelect = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewSelect == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewTagIv;
      ImageView pptTemplatePreviewTagIv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewTagIv == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewVideo;
      // The generic return type lets this assignment compile without an explicit cast; the type
      // check happens at runtime here.
      SimpleVideoPlayerView pptTemplatePreviewVideo = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewVideo == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root itself, not a child or wrapper.
      return new KtAiPptDialogTemplatePreviewBinding((ConstraintLayout) rootView, ivPreviewPlay,
          pptTemplatePreviewCancel, pptTemplatePreviewSelect, pptTemplatePreviewTagIv,
          pptTemplatePreviewVideo);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
