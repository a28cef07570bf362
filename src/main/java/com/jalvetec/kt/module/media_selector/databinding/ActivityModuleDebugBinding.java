/*
 * Binds the module debug layout, a LinearLayout holding a Button and a VolumeSeekBar, to typed
 * fields. The inflate overloads build the view tree and pass its root to bind. bind looks up both
 * children and throws NullPointerException naming the first id it cannot find.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.widget.VolumeSeekBar;

public final class ActivityModuleDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button musicMeta;

  @NonNull
  public final VolumeSeekBar volumeProgress;

  private ActivityModuleDebugBinding(@NonNull LinearLayout rootView, @NonNull Button musicMeta,
      @NonNull VolumeSeekBar volumeProgress) {
    this.rootView = rootView;
    this.musicMeta = musicMeta;
    this.volumeProgress = volumeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false so that the layout root, not the parent, comes back for bind. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_module_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // musicMeta is checked before volumeProgress, so if both are absent the message names
    // musicMeta and volumeProgress is never looked up.
    missingId: {
      id = R.id.musicMeta;
      Button musicMeta = ViewBindings.findChildViewById(rootView, id);
      if (musicMeta == null) {
        break missingId;
      }

      id = R.id.volumeProgress;
      VolumeSeekBar volumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityModuleDebugBinding((LinearLayout) rootView, musicMeta, volumeProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
