/*
 * Binds the layout_video_play_back layout and exposes its two text views through typed fields.
 * inflate creates the view detached, adds it to the parent only when asked, and hands it to bind.
 * bind looks up tvPlayBackTips and then tvPlayBackVoice. If either is absent, it throws a
 * NullPointerException naming the first missing id; otherwise getRoot later returns the root cast
 * to ConstraintLayout.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

public final class LayoutVideoPlayBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPlayBackTips;

  @NonNull
  public final TextView tvPlayBackVoice;

  private LayoutVideoPlayBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPlayBackTips, @NonNull TextView tvPlayBackVoice) {
    this.rootView = rootView;
    this.tvPlayBackTips = tvPlayBackTips;
    this.tvPlayBackVoice = tvPlayBackVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so the inflated root
    // itself is always the view passed to bind.
    View root = inflater.inflate(R.layout.layout_video_play_back, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayBackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block with id left at that view's id, skipping the
    // return.
    missingId: {
      id = R.id.tvPlayBackTips;
      TextView tvPlayBackTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBackTips == null) {
        break missingId;
      }

      id = R.id.tvPlayBackVoice;
      TextView tvPlayBackVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBackVoice == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both lookups succeed, so a root of the
      // wrong type throws ClassCastException here.
      return new LayoutVideoPlayBackBinding((ConstraintLayout) rootView, tvPlayBackTips,
          tvPlayBackVoice);
    }
    // The numeric id is turned into its resource name so the error names the missing view, for
    // example one ending in id/tvPlayBackVoice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
