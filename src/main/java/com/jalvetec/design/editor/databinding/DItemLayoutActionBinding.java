/*
 * Binds the layout action item to public final fields: a ConstraintLayout with an icon, a plain
 * View select_frame and a label. Callers get an instance from inflate or bind. bind resolves each
 * child by ID and throws, naming the first one it cannot find.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemLayoutActionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivAction;

  /**
   * Typed only as View, so callers get no subclass methods through this field.
   */
  public final View selectFrame;

  public final TextView tvAction;

  private DItemLayoutActionBinding(ConstraintLayout rootView, ImageView ivAction,
      View selectFrame, TextView tvAction) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.selectFrame = selectFrame;
    this.tvAction = tvAction;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DItemLayoutActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemLayoutActionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_layout_action, parent, false);
    // Attaching here, after inflation, gives the same tree as inflating into the parent. This
    // method still returns the item's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemLayoutActionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      // If iv_action was found but select_frame is absent, the break leaves id at
      // R.id.select_frame and tv_action is never looked up.
      id = R.id.select_frame;
      View selectFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectFrame == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      return new DItemLayoutActionBinding((ConstraintLayout) rootView, ivAction, selectFrame,
          tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
