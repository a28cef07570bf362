/*
 * Gives callers field access to the ten views of the text-editor layout, built from
 * R.layout.d_fragment_talking_photo_text_editor. Either inflate overload creates the layout and
 * then calls bind, or bind is used on an existing tree. bind checks each ID in turn, and only a
 * complete set reaches the private constructor. The first missing ID ends binding with a
 * NullPointerException that carries that ID's resource name.
 */
package com.jalvetec.design.ai.tp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.ai.tp.R;
import com.jalvetec.laihuabase.widget.CircleImageView;

public final class DFragmentTalkingPhotoTextEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edTextInput;

  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final CircleImageView ivTtsAvatar;

  @NonNull
  public final ImageView ivTtsPlay;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvTextLength;

  @NonNull
  public final TextView tvTtsPlaneTitle;

  @NonNull
  public final TextView tvTtsPlayTip;

  @NonNull
  public final TextView tvTtsTitle;

  @NonNull
  public final View viewPreviewClick;

  /**
   * Every argument has already been checked for null in bind, and the constructor stores each one
   * as is.
   */
  private DFragmentTalkingPhotoTextEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edTextInput, @NonNull FrameLayout ffContainer,
      @NonNull CircleImageView ivTtsAvatar, @NonNull ImageView ivTtsPlay, @NonNull TextView tvExport,
      @NonNull TextView tvTextLength, @NonNull TextView tvTtsPlaneTitle,
      @NonNull TextView tvTtsPlayTip, @NonNull TextView tvTtsTitle, @NonNull View viewPreviewClick) {
    this.rootView = rootView;
    this.edTextInput = edTextInput;
    this.ffContainer = ffContainer;
    this.ivTtsAvatar = ivTtsAvatar;
    this.ivTtsPlay = ivTtsPlay;
    this.tvExport = tvExport;
    this.tvTextLength = tvTextLength;
    this.tvTtsPlaneTitle = tvTtsPlaneTitle;
    this.tvTtsPlayTip = tvTtsPlayTip;
    this.tvTtsTitle = tvTtsTitle;
    this.viewPreviewClick = viewPreviewClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentTalkingPhotoTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attaching, so the
    // root's own layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentTalkingPhotoTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is requested. With true, inflate would return parent
    // rather than the new root, and bind would then look for these IDs inside the parent.
    View root = inflater.inflate(R.layout.d_fragment_talking_photo_text_editor, parent, false);
    if (attachToParent) {
      // Adding happens only after inflation succeeds. bind then runs on a view that is already in
      // the parent, so a missing ID throws after the parent has been changed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentTalkingPhotoTextEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The first lookup to return null breaks out of this block, which skips the constructor and
    // falls through to the throw.
    missingId: {
      id = R.id.ed_text_input;
      EditText edTextInput = ViewBindings.findChildViewById(rootView, id);
      if (edTextInput == null) {
        break missingId;
      }

      id = R.id.ff_container;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      // The result is assigned to CircleImageView, and this assignment casts it. A view of another
      // class under this ID throws ClassCastException here instead of taking the missing-ID path.
      id = R.id.iv_tts_avatar;
      CircleImageView ivTtsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTtsAvatar == null) {
        break missingId;
      }

      id = R.id.iv_tts_play;
      ImageView ivTtsPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivTtsPlay == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById looks only below rootView, so the same tv_export ID used in
      // another layout does not interfere with this lookup.
      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_text_length;
      TextView tvTextLength = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLength == null) {
        break missingId;
      }

      id = R.id.tv_tts_plane_title;
      TextView tvTtsPlaneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsPlaneTitle == null) {
        break missingId;
      }

      id = R.id.tv_tts_play_tip;
      TextView tvTtsPlayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsPlayTip == null) {
        break missingId;
      }

      id = R.id.tv_tts_title;
      TextView tvTtsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsTitle == null) {
        break missingId;
      }

      id = R.id.view_preview_click;
      View viewPreviewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewPreviewClick == null) {
        break missingId;
      }

      // All ten views were found. Casting rootView to ConstraintLayout fails with
      // ClassCastException if the root has a different type.
      return new DFragmentTalkingPhotoTextEditorBinding((ConstraintLayout) rootView, edTextInput,
          ffContainer, ivTtsAvatar, ivTtsPlay, tvExport, tvTextLength, tvTtsPlaneTitle,
          tvTtsPlayTip, tvTtsTitle, viewPreviewClick);
    }
    // id still holds the ID whose lookup failed, so the message names that view. For example, a
    // missing tv_tts_play_tip gives the package followed by ":id/tv_tts_play_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
