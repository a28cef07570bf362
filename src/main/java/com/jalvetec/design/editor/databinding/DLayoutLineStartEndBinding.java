/*
 * Wraps the d_layout_line_start_end layout, which has a start side and an end side, each with a
 * ConstraintLayout group, a RecyclerView and a TextView. Both inflate overloads inflate the layout
 * and pass the result to bind, and a caller with an existing tree can call bind alone. bind looks
 * up all six children by id before building the instance. The fields are final, so a binding stays
 * tied to the one view tree it was created for.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutLineStartEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupLineEnd;

  @NonNull
  public final ConstraintLayout groupLineStart;

  @NonNull
  public final RecyclerView rvLineEndType;

  @NonNull
  public final RecyclerView rvLineStartType;

  @NonNull
  public final TextView tvEndType;

  @NonNull
  public final TextView tvStartType;

  private DLayoutLineStartEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupLineEnd, @NonNull ConstraintLayout groupLineStart,
      @NonNull RecyclerView rvLineEndType, @NonNull RecyclerView rvLineStartType,
      @NonNull TextView tvEndType, @NonNull TextView tvStartType) {
    this.rootView = rootView;
    this.groupLineEnd = groupLineEnd;
    this.groupLineStart = groupLineStart;
    this.rvLineEndType = rvLineEndType;
    this.rvLineStartType = rvLineStartType;
    this.tvEndType = tvEndType;
    this.tvStartType = tvStartType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutLineStartEndBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's XML layout attributes into layout
    // params until the view is added to a container elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutLineStartEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here so the returned view is always the layout root itself; when
    // attachToParent is true it is added to parent afterwards.
    View root = inflater.inflate(R.layout.d_layout_line_start_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutLineStartEndBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. For example, if tv_end_type is
    // absent, the four earlier checks pass, id holds R.id.tv_end_type, and the exception reports
    // that name.
    missingId: {
      id = R.id.group_line_end;
      ConstraintLayout groupLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (groupLineEnd == null) {
        break missingId;
      }

      id = R.id.group_line_start;
      ConstraintLayout groupLineStart = ViewBindings.findChildViewById(rootView, id);
      if (groupLineStart == null) {
        break missingId;
      }

      id = R.id.rv_line_end_type;
      RecyclerView rvLineEndType = ViewBindings.findChildViewById(rootView, id);
      if (rvLineEndType == null) {
        break missingId;
      }

      id = R.id.rv_line_start_type;
      RecyclerView rvLineStartType = ViewBindings.findChildViewById(rootView, id);
      if (rvLineStartType == null) {
        break missingId;
      }

      id = R.id.tv_end_type;
      TextView tvEndType = ViewBindings.findChildViewById(rootView, id);
      if (tvEndType == null) {
        break missingId;
      }

      id = R.id.tv_start_type;
      TextView tvStartType = ViewBindings.findChildViewById(rootView, id);
      if (tvStartType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new DLayoutLineStartEndBinding((ConstraintLayout) rootView, groupLineEnd,
          groupLineStart, rvLineEndType, rvLineStartType, tvEndType, tvStartType);
    }
    // getResourceName returns a name of the form package:id/entry, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
