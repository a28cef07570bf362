/*
 * Binds the volume dialog layout: a LinearLayout root with confirm and volume icons, a SeekBar and
 * two text views. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent when asked, and then call bind. bind looks up each of the five children by ID in a fixed
 * order. A binding object is built only when all five are found; the first missing one ends the
 * lookup and is reported by its resource name.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVolume;

  private DDialogFragmentVolumeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivVolume, @NonNull SeekBar seekbar, @NonNull TextView tvTitle,
      @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.ivVolume = ivVolume;
    this.seekbar = seekbar;
    this.tvTitle = tvTitle;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater apply layout parameters from parent
    // without attaching the view twice. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentVolumeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit. For example, if iv_volume is absent, ivConfirm is still
    // found, id is left at R.id.iv_volume, and the break skips straight to the error below.
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DDialogFragmentVolumeBinding((LinearLayout) rootView, ivConfirm, ivVolume, seekbar,
          tvTitle, tvVolume);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the
    // NullPointerException message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
