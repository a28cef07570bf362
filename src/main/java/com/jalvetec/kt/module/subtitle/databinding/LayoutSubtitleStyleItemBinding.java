/*
 * Has the same shape as LayoutSubtitleStyleItem2Binding but inflates layout_subtitle_style_item.
 * inflate turns the layout into a view tree, and bind requires one ImageView child under a
 * ConstraintLayout root. If that child is missing, bind throws an exception naming the id.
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

public final class LayoutSubtitleStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTextStyleExample;

  /**
   * Keeps the references bind passes in and does no checking of its own.
   */
  private LayoutSubtitleStyleItemBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutSubtitleStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller gets a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubtitleStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only below, and only when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_subtitle_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubtitleStyleItemBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be named in the exception.
    int id;
    // If the only lookup fails, the break skips the constructor and goes to the throw, where id is
    // iv_text_style_example.
    missingId: {
      id = R.id.iv_text_style_example;
      ImageView ivTextStyleExample = ViewBindings.findChildViewById(rootView, id);
      if (ivTextStyleExample == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a ConstraintLayout, even though
      // the child was found.
      return new LayoutSubtitleStyleItemBinding((ConstraintLayout) rootView, ivTextStyleExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
