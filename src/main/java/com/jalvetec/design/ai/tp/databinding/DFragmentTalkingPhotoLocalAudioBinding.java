/*
 * Binds R.layout.d_fragment_talking_photo_local_audio into one holder of its required views. The
 * inflate methods build the tree and hand the root to bind. bind finds five ids in a fixed order
 * and either returns the filled holder or throws a NullPointerException naming the first missing
 * id. The view under clTextAudioPanel is not kept as a view. It is passed to
 * LayoutTextAudioPanelBinding.bind from the editor package, so that field exposes the panel's own
 * bound views. getRoot returns the root ConstraintLayout.
 */
package com.jalvetec.design.ai.tp.databinding;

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

import com.jalvetec.design.ai.tp.R;
import com.jalvetec.design.editor.databinding.LayoutTextAudioPanelBinding;

public final class DFragmentTalkingPhotoLocalAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with id clTextAudioPanel; the panel's inner views are
   * reached through its fields.
   */
  @NonNull
  public final LayoutTextAudioPanelBinding clTextAudioPanel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvGeneratorVideo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Private, so only bind creates instances, after the nested bind and all lookups succeed.
   */
  private DFragmentTalkingPhotoLocalAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTextAudioPanelBinding clTextAudioPanel, @NonNull ImageView ivBack,
      @NonNull TextView tvGeneratorVideo, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.clTextAudioPanel = clTextAudioPanel;
    this.ivBack = ivBack;
    this.tvGeneratorVideo = tvGeneratorVideo;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentTalkingPhotoLocalAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, returning a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentTalkingPhotoLocalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind gets this layout's root rather than the parent. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.d_fragment_talking_photo_local_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentTalkingPhotoLocalAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the view that failed, and later
    // lookups never run.
    missingId: {
      id = R.id.clTextAudioPanel;
      // Looked up as a plain View because it only feeds LayoutTextAudioPanelBinding.bind below.
      View clTextAudioPanel = ViewBindings.findChildViewById(rootView, id);
      if (clTextAudioPanel == null) {
        break missingId;
      }
      // The nested bind runs before iv_back and the rest are searched, so it has already happened
      // if a later lookup fails.
      LayoutTextAudioPanelBinding binding_clTextAudioPanel = LayoutTextAudioPanelBinding.bind(clTextAudioPanel);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_generator_video;
      TextView tvGeneratorVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new DFragmentTalkingPhotoLocalAudioBinding((ConstraintLayout) rootView,
          binding_clTextAudioPanel, ivBack, tvGeneratorVideo, tvTitle, viewBg);
    }
    // Example: if the view with id clTextAudioPanel is missing, the very first lookup breaks out,
    // no nested bind runs, and the message names R.id.clTextAudioPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
