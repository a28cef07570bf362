/*
 * Wraps the views of the text audio panel layout: a ConstraintLayout root with a close button, a
 * player state icon, a VolumeSeekBar progress bar, and TextViews for the title, current time and
 * total time. inflate builds the tree from R.layout.layout_text_audio_panel. bind resolves the
 * seven required children in a fixed order and throws on the first one that is absent.
 * clTextAudioPanel is the root itself rather than a looked-up child.
 */
package com.jalvetec.design.editor.databinding;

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

import com.jalvetec.design.editor.R;
import com.jalvetec.laihuabase.widget.VolumeSeekBar;

public final class LayoutTextAudioPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnTAClose;

  @NonNull
  public final ConstraintLayout clTextAudioPanel;

  @NonNull
  public final ImageView ivTAPlayerState;

  @NonNull
  public final View rootPanel;

  @NonNull
  public final VolumeSeekBar sbTAAudioProgress;

  @NonNull
  public final TextView tvTAAudioTitle;

  @NonNull
  public final TextView tvTACurrentTime;

  @NonNull
  public final TextView tvTATotalTime;

  private LayoutTextAudioPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnTAClose, @NonNull ConstraintLayout clTextAudioPanel,
      @NonNull ImageView ivTAPlayerState, @NonNull View rootPanel,
      @NonNull VolumeSeekBar sbTAAudioProgress, @NonNull TextView tvTAAudioTitle,
      @NonNull TextView tvTACurrentTime, @NonNull TextView tvTATotalTime) {
    this.rootView = rootView;
    this.btnTAClose = btnTAClose;
    this.clTextAudioPanel = clTextAudioPanel;
    this.ivTAPlayerState = ivTAPlayerState;
    this.rootPanel = rootPanel;
    this.sbTAAudioProgress = sbTAAudioProgress;
    this.tvTAAudioTitle = tvTAAudioTitle;
    this.tvTACurrentTime = tvTACurrentTime;
    this.tvTATotalTime = tvTATotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextAudioPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextAudioPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added to parent by hand
    // afterwards. So when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_text_audio_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextAudioPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the ID just searched for. Lookups run in declaration order. For example, with
    // both ivTAPlayerState and tvTATotalTime absent, the message reports ivTAPlayerState.
    missingId: {
      id = R.id.btnTAClose;
      ImageView btnTAClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTAClose == null) {
        break missingId;
      }

      // There is no lookup here, so no null check is needed. A root of another type fails with
      // ClassCastException rather than the missing-ID exception.
      ConstraintLayout clTextAudioPanel = (ConstraintLayout) rootView;

      id = R.id.ivTAPlayerState;
      ImageView ivTAPlayerState = ViewBindings.findChildViewById(rootView, id);
      if (ivTAPlayerState == null) {
        break missingId;
      }

      id = R.id.rootPanel;
      // rootPanel is typed only as View, so any widget carrying this ID satisfies the binding.
      View rootPanel = ViewBindings.findChildViewById(rootView, id);
      if (rootPanel == null) {
        break missingId;
      }

      id = R.id.sbTAAudioProgress;
      VolumeSeekBar sbTAAudioProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbTAAudioProgress == null) {
        break missingId;
      }

      id = R.id.tvTAAudioTitle;
      TextView tvTAAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTAAudioTitle == null) {
        break missingId;
      }

      id = R.id.tvTACurrentTime;
      TextView tvTACurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTACurrentTime == null) {
        break missingId;
      }

      id = R.id.tvTATotalTime;
      TextView tvTATotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTATotalTime == null) {
        break missingId;
      }

      return new LayoutTextAudioPanelBinding((ConstraintLayout) rootView, btnTAClose,
          clTextAudioPanel, ivTAPlayerState, rootPanel, sbTAAudioProgress, tvTAAudioTitle,
          tvTACurrentTime, tvTATotalTime);
    }
    // This is reached only through a break, and the thrown message carries the resource name of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
