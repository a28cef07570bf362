/*
 * Binds the recent-colors text dialog layout d_dialog_fragment_text_recent_colors to typed
 * references for a colour container frame, a divider, a pick-up group with its label and a top
 * shadow view. inflate creates the tree and passes its root to bind. bind checks the five children
 * in a fixed order and constructs the binding only when all exist. getRoot returns the
 * ConstraintLayout root that bind cast.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentTextRecentColorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class only holds the container; nothing here adds views to it.
   */
  @NonNull
  public final FrameLayout colorContainer;

  @NonNull
  public final View divide;

  @NonNull
  public final ConstraintLayout groupPickUp;

  @NonNull
  public final TextView pickUp;

  @NonNull
  public final View topShadow;

  private DDialogFragmentTextRecentColorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout colorContainer, @NonNull View divide,
      @NonNull ConstraintLayout groupPickUp, @NonNull TextView pickUp, @NonNull View topShadow) {
    this.rootView = rootView;
    this.colorContainer = colorContainer;
    this.divide = divide;
    this.groupPickUp = groupPickUp;
    this.pickUp = pickUp;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentTextRecentColorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller decides where the root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentTextRecentColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with attachToParent true, the view is added below and
    // parent must be non-null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_text_recent_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentTextRecentColorsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is assigned before each lookup, so after a break it names the failed view;
    // color_container is checked first and wins if several are missing.
    missingId: {
      id = R.id.color_container;
      // The typed assignment casts the found view, so a non-FrameLayout under this id throws
      // ClassCastException rather than breaking out.
      FrameLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.group_pick_up;
      // pickUp is looked up from the root like the other views, not from inside this group.
      ConstraintLayout groupPickUp = ViewBindings.findChildViewById(rootView, id);
      if (groupPickUp == null) {
        break missingId;
      }

      id = R.id.pick_up;
      TextView pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the root is cast to ConstraintLayout, and a
      // root of another class fails here.
      return new DDialogFragmentTextRecentColorsBinding((ConstraintLayout) rootView, colorContainer,
          divide, groupPickUp, pickUp, topShadow);
    }
    // Runs only after a break; the message carries the full resource name, for example one ending
    // in id/divide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
