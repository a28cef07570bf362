/*
 * Gives typed access to the two required texts of the widget_jump_scene_copy_toast layout: a
 * revoke action and a message. The inflate overloads create the view and pass it to bind. bind can
 * also wrap an existing view, looking up both children and failing fast on the first one absent.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetJumpSceneCopyToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRevokeCopy;

  @NonNull
  public final TextView tvToastMsg;

  private WidgetJumpSceneCopyToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRevokeCopy, @NonNull TextView tvToastMsg) {
    this.rootView = rootView;
    this.tvRevokeCopy = tvRevokeCopy;
    this.tvToastMsg = tvToastMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetJumpSceneCopyToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetJumpSceneCopyToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so the layout root, not the parent, reaches bind;
    // attaching is done afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_jump_scene_copy_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetJumpSceneCopyToastBinding bind(@NonNull View rootView) {
    int id;
    // Both checks share the one throw below; id always holds the ID just tried, so if tvRevokeCopy
    // exists but tvToastMsg does not, the message names tvToastMsg.
    missingId: {
      id = R.id.tvRevokeCopy;
      TextView tvRevokeCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvRevokeCopy == null) {
        break missingId;
      }

      id = R.id.tvToastMsg;
      TextView tvToastMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvToastMsg == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout, matching getRoot.
      return new WidgetJumpSceneCopyToastBinding((ConstraintLayout) rootView, tvRevokeCopy,
          tvToastMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
