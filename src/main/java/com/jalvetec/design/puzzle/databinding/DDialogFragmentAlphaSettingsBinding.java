/*
 * Wraps the d_dialog_fragment_alpha_settings layout, exposing typed references to one ImageView, a
 * ConstraintLayout, a SeekBar and three TextViews. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child once and throws NullPointerException naming the
 * first ID it cannot find.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

@SuppressWarnings("all")
public final class DDialogFragmentAlphaSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final TextView tvTitle;

  private DDialogFragmentAlphaSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOk, @NonNull ConstraintLayout llTop, @NonNull SeekBar seekbar,
      @NonNull TextView title, @NonNull TextView tvAlpha, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.llTop = llTop;
    this.seekbar = seekbar;
    this.title = title;
    this.tvAlpha = tvAlpha;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentAlphaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentAlphaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, so bind gets the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_alpha_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentAlphaSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // Lookups run in field order, and the first null ends the block; a layout missing both seekbar
    // and title reports only seekbar.
    missingId: {
      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DDialogFragmentAlphaSettingsBinding((LinearLayout) rootView, ivOk, llTop, seekbar,
          title, tvAlpha, tvTitle);
    }
    // getResourceName turns the failing ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
