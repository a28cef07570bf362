/*
 * Binds the three views of the d_dialog_fragment_delete_material layout under a ConstraintLayout
 * root: two TextViews and one plain View. bind looks them up in the order tv_cancel, tv_delete,
 * v_line and throws a NullPointerException naming the first one missing; inflate builds the tree
 * and routes its root through bind.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

/**
 * Holds nothing but the root and three view references fixed at construction, and instances exist
 * only through bind.
 */
public final class DDialogFragmentDeleteMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final View vLine;

  private DDialogFragmentDeleteMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentDeleteMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentDeleteMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the root itself; when attachToParent is true, the
    // root is added to parent by hand, which therefore must not be null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_delete_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentDeleteMaterialBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id is left on the lookup that failed. For example, a layout lacking v_line
    // passes the two TextView checks and then reports v_line.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only with all three views present; the cast requires the layout's top view to be a
      // ConstraintLayout.
      return new DDialogFragmentDeleteMaterialBinding((ConstraintLayout) rootView, tvCancel,
          tvDelete, vLine);
    }
    // The failing int id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
