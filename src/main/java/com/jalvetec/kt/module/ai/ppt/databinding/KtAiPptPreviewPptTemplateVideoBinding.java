/*
 * Binds seven child views of the kt_ai_ppt_preview_ppt_template_video layout to typed fields,
 * including a PPTGenInputWidget, a RoundConstraintLayout and a SimpleVideoPlayerView. inflate
 * inflates the layout and hands the root to bind. bind searches for each child by ID in a fixed
 * order, then builds the binding through the private constructor, or throws a NullPointerException
 * naming the first ID absent. Each field refers into the inflated tree, so it is only meaningful
 * while that tree is in use.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.RoundConstraintLayout;
import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.kt.module.ai.ppt.widget.PPTGenInputWidget;
import com.jalvetec.media.player.SimpleVideoPlayerView;

public final class KtAiPptPreviewPptTemplateVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreviewPlay;

  @NonNull
  public final TextView pptTemplatePreview;

  @NonNull
  public final ImageView pptTemplatePreviewBack;

  /**
   * The field type is the module's own widget class. bind assigns the lookup result to this type,
   * so if the layout declares another view class under this ID, bind fails with a
   * ClassCastException rather than a null check.
   */
  @NonNull
  public final PPTGenInputWidget pptTemplatePreviewInput;

  @NonNull
  public final RoundConstraintLayout pptTemplatePreviewRound;

  @NonNull
  public final LinearLayout pptTemplatePreviewTip;

  @NonNull
  public final SimpleVideoPlayerView pptTemplatePreviewVideo;

  /**
   * Only bind calls this, after all seven views are found, which keeps every field non-null.
   */
  private KtAiPptPreviewPptTemplateVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPreviewPlay, @NonNull TextView pptTemplatePreview,
      @NonNull ImageView pptTemplatePreviewBack,
      @NonNull PPTGenInputWidget pptTemplatePreviewInput,
      @NonNull RoundConstraintLayout pptTemplatePreviewRound,
      @NonNull LinearLayout pptTemplatePreviewTip,
      @NonNull SimpleVideoPlayerView pptTemplatePreviewVideo) {
    this.rootView = rootView;
    this.ivPreviewPlay = ivPreviewPlay;
    this.pptTemplatePreview = pptTemplatePreview;
    this.pptTemplatePreviewBack = pptTemplatePreviewBack;
    this.pptTemplatePreviewInput = pptTemplatePreviewInput;
    this.pptTemplatePreviewRound = pptTemplatePreviewRound;
    this.pptTemplatePreviewTip = pptTemplatePreviewTip;
    this.pptTemplatePreviewVideo = pptTemplatePreviewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptPreviewPptTemplateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout parameters are not resolved against any parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptPreviewPptTemplateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching happens by hand below; the parent,
    // when given, still supplies layout parameters. attachToParent true with a null parent throws
    // in addView.
    View root = inflater.inflate(R.layout.kt_ai_ppt_preview_ppt_template_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptPreviewPptTemplateVideoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // The search starts with ivPreviewPlay and ends with pptTemplatePreviewVideo. A null at any
    // step skips all later lookups, so when several views are absent only the earliest in this
    // order is named.
    missingId: {
      id = R.id.ivPreviewPlay;
      ImageView ivPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPlay == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreview;
      TextView pptTemplatePreview = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreview == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewBack;
      ImageView pptTemplatePreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewBack == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewInput;
      PPTGenInputWidget pptTemplatePreviewInput = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewInput == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewRound;
      RoundConstraintLayout pptTemplatePreviewRound = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewRound == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewTip;
      LinearLayout pptTemplatePreviewTip = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewTip == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewVideo;
      SimpleVideoPlayerView pptTemplatePreviewVideo = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewVideo == null) {
        break missingId;
      }

      // rootView is cast here, so it must be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new KtAiPptPreviewPptTemplateVideoBinding((ConstraintLayout) rootView, ivPreviewPlay,
          pptTemplatePreview, pptTemplatePreviewBack, pptTemplatePreviewInput,
          pptTemplatePreviewRound, pptTemplatePreviewTip, pptTemplatePreviewVideo);
    }
    // id still holds the lookup that failed. getResourceName turns it into the full name, for
    // example one ending in id/pptTemplatePreviewInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
