/*
 * Gives typed access to the three required children of the widget_jump_scene_copy layout: a
 * confirm image, a list and a tips text. Each inflate path ends in bind, which can also be called
 * directly on an already inflated view. getRoot returns the ConstraintLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetJumpSceneCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTips;

  private WidgetJumpSceneCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConfirm, @NonNull RecyclerView rv, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.rv = rv;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetJumpSceneCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetJumpSceneCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value equal to the layout root, because LayoutInflater
    // returns the parent instead when asked to attach. Because addView is then done by hand,
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_jump_scene_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetJumpSceneCopyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the first missing view; for example,
    // with ivConfirm found but rv absent, the exception names the resource ID of rv.
    missingId: {
      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast assumes the layout root is a
      // ConstraintLayout.
      return new WidgetJumpSceneCopyBinding((ConstraintLayout) rootView, ivConfirm, rv, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
