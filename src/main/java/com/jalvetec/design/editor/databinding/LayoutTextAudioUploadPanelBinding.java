/*
 * Binds the text audio upload panel layout. Its ConstraintLayout root is exposed both by getRoot
 * and as llAudioSelectPanel, alongside the btnUpload and tvUploadTitle TextViews. The inflate
 * overloads create the tree from R.layout.layout_text_audio_upload_panel and pass it to bind. bind
 * must succeed before any field can be used.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class LayoutTextAudioUploadPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final ConstraintLayout llAudioSelectPanel;

  @NonNull
  public final TextView tvUploadTitle;

  private LayoutTextAudioUploadPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpload, @NonNull ConstraintLayout llAudioSelectPanel,
      @NonNull TextView tvUploadTitle) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.llAudioSelectPanel = llAudioSelectPanel;
    this.tvUploadTitle = tvUploadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextAudioUploadPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextAudioUploadPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout params
    // on root while letting the caller choose whether to attach. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_text_audio_upload_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextAudioUploadPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUpload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      ConstraintLayout llAudioSelectPanel = (ConstraintLayout) rootView;

      // This lookup uses the snake_case ID tv_upload_title, while btnUpload above uses camelCase.
      // Each must match the ID in the layout exactly.
      id = R.id.tv_upload_title;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      return new LayoutTextAudioUploadPanelBinding((ConstraintLayout) rootView, btnUpload,
          llAudioSelectPanel, tvUploadTitle);
    }
    // id holds whatever the last assignment set, so only the first missing view is reported, never
    // both.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
