/*
 * Wraps the d_dialog_fragment_filter layout, exposing typed references to a ConstraintLayout, an
 * ImageView, a LinearLayout, a RecyclerView, a SeekBar and three TextViews. inflate creates the
 * view tree from the layout and passes its root to bind. bind resolves all eight children once, so
 * the references are fixed for the binding's lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

@SuppressWarnings("all")
public final class DDialogFragmentFilterBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout; bind casts the root to it before building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvStrength;

  @NonNull
  public final TextView tvTitle;

  private DDialogFragmentFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSeekbar, @NonNull ImageView ivConfirm,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvFilter, @NonNull SeekBar seekbar,
      @NonNull TextView title, @NonNull TextView tvStrength, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSeekbar = clSeekbar;
    this.ivConfirm = ivConfirm;
    this.llTitle = llTitle;
    this.rvFilter = rvFilter;
    this.seekbar = seekbar;
    this.title = title;
    this.tvStrength = tvStrength;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root; the next lines
    // attach it manually when asked.
    View root = inflater.inflate(R.layout.d_dialog_fragment_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentFilterBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // Eight lookups in field order; each result is cast to its local variable's type, so a wrongly
    // typed view with a matching ID throws ClassCastException, while an absent one breaks out with
    // id set to its ID.
    missingId: {
      id = R.id.cl_seekbar;
      ConstraintLayout clSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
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

      id = R.id.tv_strength;
      TextView tvStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvStrength == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all eight views were found, so no field of the binding is null.
      return new DDialogFragmentFilterBinding((ConstraintLayout) rootView, clSeekbar, ivConfirm,
          llTitle, rvFilter, seekbar, title, tvStrength, tvTitle);
    }
    // id is the first ID that was not found; getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
