/*
 * Adds a layout's views into a caller's container and binds three of them: a Space, a TextView and
 * an AdsorbProgressView. inflate requires a parent, attaches the views to it and binds with that
 * parent as root. bind looks up the three ids in order and throws a NullPointerException with the
 * resource name of the first missing one.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;

public final class LayoutEditAudioVolumeBinding implements ViewBinding {
  /**
   * The container the three views were found under; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space editNormalStyleBarSpaceProgress1;

  @NonNull
  public final TextView editNormalStyleTvVolumeValue;

  @NonNull
  public final AdsorbProgressView editStyleVolumeBar;

  private LayoutEditAudioVolumeBinding(@NonNull View rootView,
      @NonNull Space editNormalStyleBarSpaceProgress1, @NonNull TextView editNormalStyleTvVolumeValue,
      @NonNull AdsorbProgressView editStyleVolumeBar) {
    this.rootView = rootView;
    this.editNormalStyleBarSpaceProgress1 = editNormalStyleBarSpaceProgress1;
    this.editNormalStyleTvVolumeValue = editNormalStyleTvVolumeValue;
    this.editStyleVolumeBar = editStyleVolumeBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditAudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is refused because the views are attached to it and it becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are appended to parent here; calling again on the same parent adds another copy.
    inflater.inflate(R.layout.layout_edit_audio_volume, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEditAudioVolumeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order the views are listed, and a break leaves id on the first miss. If
    // the Space is missing, it is reported even when the bar is missing too.
    missingId: {
      id = R.id.edit_normal_style_bar_space_progress_1;
      Space editNormalStyleBarSpaceProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleBarSpaceProgress1 == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_tv_volume_value;
      TextView editNormalStyleTvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleTvVolumeValue == null) {
        break missingId;
      }

      id = R.id.edit_style_volume_bar;
      // The found view is cast to AdsorbProgressView on assignment, so a different class with this
      // id throws ClassCastException.
      AdsorbProgressView editStyleVolumeBar = ViewBindings.findChildViewById(rootView, id);
      if (editStyleVolumeBar == null) {
        break missingId;
      }

      return new LayoutEditAudioVolumeBinding(rootView, editNormalStyleBarSpaceProgress1,
          editNormalStyleTvVolumeValue, editStyleVolumeBar);
    }
    // Builds the message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
