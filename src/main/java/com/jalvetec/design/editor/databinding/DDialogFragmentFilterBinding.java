/*
 * Wraps the views of the d_dialog_fragment_filter layout in typed fields, so callers reach them
 * without repeated lookups. inflate builds the view tree and passes its root to bind, or a caller
 * can pass bind a tree built elsewhere. bind looks up eight child ids in a fixed order. It calls
 * the private constructor only when all eight are found; otherwise it throws, naming the first id
 * that was not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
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
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater derive layout params
    // from parent and still return the layout's own root, which bind needs. Attaching is then done
    // by hand below. When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.d_dialog_fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentFilterBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // id is set before each lookup, so on break it holds the failing one. For example, if
    // cl_seekbar and iv_confirm are found but ll_title is not, the exception names ll_title and
    // the later ids are never looked up.
    missingId: {
      id = R.id.cl_seekbar;
      // The cast assumes the view under this id is a ConstraintLayout; a view of another type
      // raises ClassCastException instead of the missing-view error.
      ConstraintLayout clSeekbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_strength;
      TextView tvStrength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrength == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast as well, so bind accepts only a tree whose top view is a
      // ConstraintLayout.
      return new DDialogFragmentFilterBinding((ConstraintLayout) rootView, clSeekbar, ivConfirm,
          llTitle, rvFilter, seekbar, title, tvStrength, tvTitle);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
