/*
 * Inflates the item_illustrate_freedom_comment_layout resource, or wraps a view inflated from it,
 * and holds its default stroke, default and thumbnail images, model title and content texts, index
 * text and selection view. inflate builds the root and passes it to bind. bind searches below the
 * ConstraintLayout root for the seven children in a fixed order and throws a NullPointerException
 * with the resource name of the first one missing. The private constructor runs only after every
 * lookup has returned a view.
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

public final class ItemIllustrateFreedomCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View defaultStroke;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView textModelContent;

  @NonNull
  public final TextView textModelTitle;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final View vSelect;

  private ItemIllustrateFreedomCommentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View defaultStroke, @NonNull ImageView ivDefault, @NonNull ImageView ivThumb,
      @NonNull TextView textModelContent, @NonNull TextView textModelTitle,
      @NonNull TextView tvIndex, @NonNull View vSelect) {
    this.rootView = rootView;
    this.defaultStroke = defaultStroke;
    this.ivDefault = ivDefault;
    this.ivThumb = ivThumb;
    this.textModelContent = textModelContent;
    this.textModelTitle = textModelTitle;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIllustrateFreedomCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIllustrateFreedomCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attach false; the view is added below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_illustrate_freedom_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIllustrateFreedomCommentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run default_stroke, iv_default, iv_thumb, text_model_content, text_model_title,
    // tvIndex, vSelect, and the first null breaks out with id holding that lookup.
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

      id = R.id.text_model_content;
      TextView textModelContent = ViewBindings.findChildViewById(rootView, id);
      if (textModelContent == null) {
        break missingId;
      }

      id = R.id.text_model_title;
      TextView textModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textModelTitle == null) {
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

      // Reached only if all seven lookups succeeded; a root of another type than ConstraintLayout
      // fails on this cast with a ClassCastException.
      return new ItemIllustrateFreedomCommentLayoutBinding((ConstraintLayout) rootView,
          defaultStroke, ivDefault, ivThumb, textModelContent, textModelTitle, tvIndex, vSelect);
    }
    // For example, if text_model_title and vSelect are both absent, the block exits at
    // text_model_title, so the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
