/*
 * Binds the d_font_item_top layout, a ConstraintLayout with three text views, a VolumeSeekBar, a
 * Space and a plain View. bind resolves these six children by ID in a fixed order and builds the
 * holder only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing ID. The inflate overloads create the tree and feed its root to bind, attaching it to a
 * parent only on request.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;
import com.jalvetec.laihuabase.widget.VolumeSeekBar;

public final class DFontItemTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space baseLine;

  /**
   * Bound as the VolumeSeekBar class; a plain SeekBar under the fontSeek ID would fail the cast in
   * bind.
   */
  @NonNull
  public final VolumeSeekBar fontSeek;

  @NonNull
  public final TextView tvFontDesc;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvFontTitle;

  @NonNull
  public final View vLine;

  private DFontItemTopBinding(@NonNull ConstraintLayout rootView, @NonNull Space baseLine,
      @NonNull VolumeSeekBar fontSeek, @NonNull TextView tvFontDesc, @NonNull TextView tvFontSize,
      @NonNull TextView tvFontTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.fontSeek = fontSeek;
    this.tvFontDesc = tvFontDesc;
    this.tvFontSize = tvFontSize;
    this.tvFontTitle = tvFontTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFontItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFontItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attach false applies the root's layout_ attributes as params for
    // that parent type.
    View root = inflater.inflate(R.layout.d_font_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFontItemTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs here use camelCase resource names, so an error message reads like
      // package:id/baseLine.
      id = R.id.baseLine;
      Space baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.fontSeek;
      VolumeSeekBar fontSeek = ViewBindings.findChildViewById(rootView, id);
      if (fontSeek == null) {
        break missingId;
      }

      id = R.id.tvFontDesc;
      TextView tvFontDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFontDesc == null) {
        break missingId;
      }

      id = R.id.tvFontSize;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tvFontTitle;
      TextView tvFontTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFontTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root's type is not checked until this cast; a root that is not a ConstraintLayout
      // throws ClassCastException even after all six lookups succeed.
      return new DFontItemTopBinding((ConstraintLayout) rootView, baseLine, fontSeek, tvFontDesc,
          tvFontSize, tvFontTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
