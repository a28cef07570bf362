/*
 * Holds typed references to the views of the layer control panel layout. Both inflate overloads
 * build the view tree from R.layout.layout_layer_control_panel and pass it to bind. bind looks up
 * each required child by ID and throws as soon as one is absent. The root LinearLayout also serves
 * as controlPanel, so getRoot and controlPanel return the same object.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class LayoutLayerControlPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnLayerMoveBottom;

  @NonNull
  public final LinearLayout btnLayerMoveTop;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final LinearLayout llToolBar;

  private LayoutLayerControlPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnLayerMoveBottom, @NonNull LinearLayout btnLayerMoveTop,
      @NonNull LinearLayout controlPanel, @NonNull LinearLayout llToolBar) {
    this.rootView = rootView;
    this.btnLayerMoveBottom = btnLayerMoveBottom;
    this.btnLayerMoveTop = btnLayerMoveTop;
    this.controlPanel = controlPanel;
    this.llToolBar = llToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLayerControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to root, but the inflater is told not
    // to attach; attaching is left to addView below. When attachToParent is true, parent must
    // therefore be non-null.
    View root = inflater.inflate(R.layout.layout_layer_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLayerControlPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so after a break the id variable names the view
    // that was not found.
    missingId: {
      id = R.id.btnLayerMoveBottom;
      LinearLayout btnLayerMoveBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnLayerMoveBottom == null) {
        break missingId;
      }

      id = R.id.btnLayerMoveTop;
      LinearLayout btnLayerMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (btnLayerMoveTop == null) {
        break missingId;
      }

      // controlPanel comes from casting the root, not from an ID lookup, so it needs no null
      // check. A root of another type fails here with ClassCastException instead.
      LinearLayout controlPanel = (LinearLayout) rootView;

      id = R.id.llToolBar;
      LinearLayout llToolBar = ViewBindings.findChildViewById(rootView, id);
      if (llToolBar == null) {
        break missingId;
      }

      return new LayoutLayerControlPanelBinding((LinearLayout) rootView, btnLayerMoveBottom,
          btnLayerMoveTop, controlPanel, llToolBar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, the message ends in id/llToolBar when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
