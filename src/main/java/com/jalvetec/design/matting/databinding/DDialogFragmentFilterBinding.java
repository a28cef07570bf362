/*
 * Binds the eight views of the layout d_dialog_fragment_filter, among them the filter
 * RecyclerView, a SeekBar, the clSeekbar container and three TextViews. inflate builds the tree
 * and passes it to bind, which finds each view by id under the root in the order of the fields and
 * builds the instance only when every lookup succeeds. A missing view ends bind with a
 * NullPointerException carrying that id's resource name.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;

public final class DDialogFragmentFilterBinding implements ViewBinding {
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

  /**
   * title and tvTitle are separate views with ids title and tv_title, and bind requires both.
   */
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
    // With a null parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_dialog_fragment_filter, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup assigns id first, so a break leaves id at the missing view; if rv_filter is
    // absent, cl_seekbar, iv_confirm and ll_title were found and the message names rv_filter.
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

      // The root is cast to ConstraintLayout; a different root type fails with ClassCastException.
      return new DDialogFragmentFilterBinding((ConstraintLayout) rootView, clSeekbar, ivConfirm,
          llTitle, rvFilter, seekbar, title, tvStrength, tvTitle);
    }
    // The int id is converted to its package:id/entry resource name so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
