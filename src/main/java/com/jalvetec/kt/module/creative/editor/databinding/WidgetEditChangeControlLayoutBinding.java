/*
 * Wraps the widget_edit_change_control_layout layout, holding its ConstraintLayout root plus an
 * AnimProgressView, five ImageViews and a TextView. inflate creates the tree from the layout and
 * passes it to bind. bind looks up all seven children in a fixed order and passes them to the
 * private constructor, which is the only way an instance is made. A missing child makes bind
 * throw, naming the first id it could not find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AnimProgressView;

public final class WidgetEditChangeControlLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child at this id must be an AnimProgressView or a subclass of it; any other view type
   * there fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final AnimProgressView animPg;

  @NonNull
  public final ImageView ivAddTime;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivSubTime;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final TextView tvSceneTime;

  private WidgetEditChangeControlLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimProgressView animPg, @NonNull ImageView ivAddTime, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRedo, @NonNull ImageView ivSubTime, @NonNull ImageView ivUndo,
      @NonNull TextView tvSceneTime) {
    this.rootView = rootView;
    this.animPg = animPg;
    this.ivAddTime = ivAddTime;
    this.ivPlay = ivPlay;
    this.ivRedo = ivRedo;
    this.ivSubTime = ivSubTime;
    this.ivUndo = ivUndo;
    this.tvSceneTime = tvSceneTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditChangeControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditChangeControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent shape the root's layout params while
    // the attachToParent flag alone decides whether it is added.
    View root = inflater.inflate(R.layout.widget_edit_change_control_layout, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditChangeControlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // animPg is checked first, so a layout missing both animPg and tvSceneTime reports only
      // animPg.
      id = R.id.animPg;
      AnimProgressView animPg = ViewBindings.findChildViewById(rootView, id);
      if (animPg == null) {
        break missingId;
      }

      id = R.id.ivAddTime;
      ImageView ivAddTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTime == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRedo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.ivSubTime;
      ImageView ivSubTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTime == null) {
        break missingId;
      }

      id = R.id.ivUndo;
      ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.tvSceneTime;
      TextView tvSceneTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTime == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout; it runs after all seven lookups, so a
      // wrong root type surfaces as ClassCastException rather than the missing-view error.
      return new WidgetEditChangeControlLayoutBinding((ConstraintLayout) rootView, animPg, ivAddTime,
          ivPlay, ivRedo, ivSubTime, ivUndo, tvSceneTime);
    }
    // Only reached by a break from the block above; a successful pass returns before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
