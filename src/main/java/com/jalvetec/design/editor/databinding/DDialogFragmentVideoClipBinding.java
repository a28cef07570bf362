/*
 * Holds typed references to the views of the video clip dialog: a LinearLayout root holding a
 * nested top-bar binding and an EditVideoOperationalLayout. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an existing view tree
 * straight to bind. bind resolves each required child by ID and either returns a filled instance
 * or throws, so a constructed binding never holds null fields.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.EditVideoOperationalLayout;

public final class DDialogFragmentVideoClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the toolbar_layout child in its own binding rather than keeping the raw view, so the top
   * bar's inner views are reached through this nested binding.
   */
  @NonNull
  public final DLayoutSettingsDialogTopBarCenterBinding toolbarLayout;

  @NonNull
  public final EditVideoOperationalLayout vEditVideo;

  private DDialogFragmentVideoClipBinding(@NonNull LinearLayout rootView,
      @NonNull DLayoutSettingsDialogTopBarCenterBinding toolbarLayout,
      @NonNull EditVideoOperationalLayout vEditVideo) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.vEditVideo = vEditVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentVideoClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off so that parent only supplies layout parameters. Attaching
    // is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_dialog_fragment_video_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentVideoClipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view that was not found.
    // Lookups run toolbar first, then vEditVideo.
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      DLayoutSettingsDialogTopBarCenterBinding binding_toolbarLayout = DLayoutSettingsDialogTopBarCenterBinding.bind(toolbarLayout);

      id = R.id.vEditVideo;
      EditVideoOperationalLayout vEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (vEditVideo == null) {
        break missingId;
      }

      return new DDialogFragmentVideoClipBinding((LinearLayout) rootView, binding_toolbarLayout,
          vEditVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
