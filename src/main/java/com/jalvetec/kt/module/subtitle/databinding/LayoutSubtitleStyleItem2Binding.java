/*
 * Binds a layout whose ConstraintLayout root must contain one ImageView, exposed as
 * ivTextStyleExample. inflate builds the tree from the layout resource and passes it to bind. bind
 * looks up that one ImageView and throws an exception with its resource name if it is absent.
 */
package com.jalvetec.kt.module.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.subtitle.R;

public final class LayoutSubtitleStyleItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTextStyleExample;

  /**
   * Holds the root and the single child found by bind; no checks happen here.
   */
  private LayoutSubtitleStyleItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTextStyleExample) {
    this.rootView = rootView;
    this.ivTextStyleExample = ivTextStyleExample;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubtitleStyleItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubtitleStyleItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_subtitle_style_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubtitleStyleItem2Binding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be named in the exception.
    int id;
    // With a single lookup, the break can only come from iv_text_style_example, so that id is
    // always the one named in the exception.
    missingId: {
      id = R.id.iv_text_style_example;
      ImageView ivTextStyleExample = ViewBindings.findChildViewById(rootView, id);
      if (ivTextStyleExample == null) {
        break missingId;
      }

      // The root is cast after the lookup succeeds, so a root of another type fails here with
      // ClassCastException.
      return new LayoutSubtitleStyleItem2Binding((ConstraintLayout) rootView, ivTextStyleExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
