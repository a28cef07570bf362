/*
 * Binds the dialog_fragment_change_volume layout, which has a ConstraintLayout root and five
 * required children including a VolumeSeekBar. Inflating and binding an existing root both pass
 * through bind, which fails on the first child it cannot find.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.widget.VolumeSeekBar;

public final class DialogFragmentChangeVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space baseLine;

  @NonNull
  public final ImageView volumeConfirm;

  @NonNull
  public final TextView volumeEnd;

  @NonNull
  public final VolumeSeekBar volumeProgress;

  @NonNull
  public final TextView volumeStart;

  private DialogFragmentChangeVolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space baseLine, @NonNull ImageView volumeConfirm, @NonNull TextView volumeEnd,
      @NonNull VolumeSeekBar volumeProgress, @NonNull TextView volumeStart) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.volumeConfirm = volumeConfirm;
    this.volumeEnd = volumeEnd;
    this.volumeProgress = volumeProgress;
    this.volumeStart = volumeStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentChangeVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentChangeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters during inflation; the root is attached
    // afterwards by addView, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_change_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChangeVolumeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order baseLine, volumeConfirm, volumeEnd, volumeProgress, volumeStart. If
    // both volumeEnd and volumeStart were absent, only volumeEnd would be reported, because the
    // block is left at the first failure.
    missingId: {
      id = R.id.baseLine;
      Space baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.volumeConfirm;
      ImageView volumeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (volumeConfirm == null) {
        break missingId;
      }

      id = R.id.volumeEnd;
      TextView volumeEnd = ViewBindings.findChildViewById(rootView, id);
      if (volumeEnd == null) {
        break missingId;
      }

      id = R.id.volumeProgress;
      VolumeSeekBar volumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgress == null) {
        break missingId;
      }

      id = R.id.volumeStart;
      TextView volumeStart = ViewBindings.findChildViewById(rootView, id);
      if (volumeStart == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new DialogFragmentChangeVolumeBinding((ConstraintLayout) rootView, baseLine,
          volumeConfirm, volumeEnd, volumeProgress, volumeStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
