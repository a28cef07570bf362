/*
 * Wraps the left guide piece's layout and exposes four required children: a background view, two
 * image views and a text view. inflate builds the resource and hands it to bind. bind checks the
 * children in a fixed order, then stores them through the private constructor.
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

/**
 * The outer guide binding builds this class through bind, so a missing child here also stops that
 * binding.
 */
public final class IllustrateModuleLeftGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView triangle;

  private IllustrateModuleLeftGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bg, @NonNull ImageView image, @NonNull TextView text,
      @NonNull ImageView triangle) {
    this.rootView = rootView;
    this.bg = bg;
    this.image = image;
    this.text = text;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleLeftGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleLeftGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The attachToParent flag is handled by the addView call
    // below, which throws if parent is null.
    View root = inflater.inflate(R.layout.illustrate_module_left_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleLeftGuideLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw below.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.image;
      // The target type comes from the generic call, so a view with this id that is not an
      // ImageView throws ClassCastException on assignment.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new IllustrateModuleLeftGuideLayoutBinding((ConstraintLayout) rootView, bg, image, text,
          triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
