/*
 * Binds the d_dialog_fragment_canvas_operation layout to a divider view, an ImageView and a
 * RecyclerView. inflate creates the root and hands it to bind. bind checks divide, iv_left and
 * rv_canvas_operation in that order, throws naming the first one absent, and otherwise builds the
 * binding.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentCanvasOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final ImageView ivLeft;

  /**
   * Only the reference is held; no adapter is set on it here, so the list content must be supplied
   * by the code that uses this binding.
   */
  @NonNull
  public final RecyclerView rvCanvasOperation;

  private DDialogFragmentCanvasOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divide, @NonNull ImageView ivLeft, @NonNull RecyclerView rvCanvasOperation) {
    this.rootView = rootView;
    this.divide = divide;
    this.ivLeft = ivLeft;
    this.rvCanvasOperation = rvCanvasOperation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind; bind cast it to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DDialogFragmentCanvasOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied until the view is added to
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentCanvasOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the layout root; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.d_dialog_fragment_canvas_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentCanvasOperationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before each lookup, so an early exit leaves the missing view's ID for the
    // message.
    missingId: {
      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.rv_canvas_operation;
      RecyclerView rvCanvasOperation = ViewBindings.findChildViewById(rootView, id);
      if (rvCanvasOperation == null) {
        break missingId;
      }

      // Reached only after all three views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DDialogFragmentCanvasOperationBinding((ConstraintLayout) rootView, divide, ivLeft,
          rvCanvasOperation);
    }
    // The ID is converted to its package:id/name form so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
