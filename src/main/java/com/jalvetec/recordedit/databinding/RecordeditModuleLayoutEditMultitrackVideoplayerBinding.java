/*
 * Binds the multitrack player layout: a GL video surface and a background view inside a
 * ConstraintLayout root. inflate passes the inflated root to bind. bind looks up two children, and
 * it reuses the root itself as the parent-view field. If either child is missing, bind throws with
 * that child's resource name.
 */
package com.jalvetec.recordedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.recordedit.R;
import com.jalvetec.recordedit.play.GLVideoSurfaceView;

public final class RecordeditModuleLayoutEditMultitrackVideoplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GLVideoSurfaceView glSurfaceView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivVideoBackground;

  /**
   * Not looked up: bind sets this to the root view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout viewParent;

  private RecordeditModuleLayoutEditMultitrackVideoplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull GLVideoSurfaceView glSurfaceView, @NonNull View ivVideoBackground,
      @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.glSurfaceView = glSurfaceView;
    this.ivVideoBackground = ivVideoBackground;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordeditModuleLayoutEditMultitrackVideoplayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor sized against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordeditModuleLayoutEditMultitrackVideoplayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that the inflater returns the layout root, which
    // bind needs, instead of parent.
    View root = inflater.inflate(R.layout.recordedit_module_layout_edit_multitrack_videoplayer, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordeditModuleLayoutEditMultitrackVideoplayerBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.glSurfaceView;
      GLVideoSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      id = R.id.iv_video_background;
      View ivVideoBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBackground == null) {
        break missingId;
      }

      // The root serves as this field, so no null check applies and this step never leads to the
      // missing-view path.
      ConstraintLayout viewParent = (ConstraintLayout) rootView;

      // Both the root field and the parent-view field come from casting rootView, so a
      // non-ConstraintLayout root throws ClassCastException.
      return new RecordeditModuleLayoutEditMultitrackVideoplayerBinding((ConstraintLayout) rootView,
          glSurfaceView, ivVideoBackground, viewParent);
    }
    // Reached only after a failed lookup, and the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
