/*
 * Inflates the item_illustrate_comment_layout resource, or wraps a view inflated from it, and
 * holds its default stroke, default and thumbnail images, index text and selection view. inflate
 * builds the root and hands it to bind. bind resolves the five children below the ConstraintLayout
 * root in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * constructor is private, so the only way to get an instance is through these factory methods,
 * after every child has been checked.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

public final class ItemIllustrateCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View defaultStroke;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final View vSelect;

  private ItemIllustrateCommentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View defaultStroke, @NonNull ImageView ivDefault, @NonNull ImageView ivThumb,
      @NonNull TextView tvIndex, @NonNull View vSelect) {
    this.rootView = rootView;
    this.defaultStroke = defaultStroke;
    this.ivDefault = ivDefault;
    this.ivThumb = ivThumb;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIllustrateCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root whose layout attributes are not matched to any container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIllustrateCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; attaching happens in the next
    // step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_illustrate_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIllustrateCommentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run default_stroke, iv_default, iv_thumb, tvIndex, vSelect, and the first null exits
    // the block with id set to that lookup.
    missingId: {
      id = R.id.default_stroke;
      View defaultStroke = ViewBindings.findChildViewById(rootView, id);
      if (defaultStroke == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // Reached only after all five lookups are non-null; a root that is not a ConstraintLayout
      // fails on this cast with a ClassCastException.
      return new ItemIllustrateCommentLayoutBinding((ConstraintLayout) rootView, defaultStroke,
          ivDefault, ivThumb, tvIndex, vSelect);
    }
    // For example, if iv_thumb alone is missing, id is R.id.iv_thumb when the block exits, and the
    // message ends with its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
