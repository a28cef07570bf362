/*
 * Wraps the style item layout and exposes three children: an image, a selector view and a name
 * text. inflate builds the resource, optionally attaches it by hand, and passes the root to bind.
 * bind checks each child in a fixed order and builds the instance only when all three are present.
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
 * The constructor is private, so every instance comes from bind with all fields non-null.
 */
public final class IllustrateModuleStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageContent;

  /**
   * Typed as a plain View, so any subclass methods need a cast.
   */
  @NonNull
  public final View imageSelector;

  @NonNull
  public final TextView styleName;

  private IllustrateModuleStyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageContent, @NonNull View imageSelector, @NonNull TextView styleName) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.imageSelector = imageSelector;
    this.styleName = styleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, though a non-null parent still gives the root layout params.
    View root = inflater.inflate(R.layout.illustrate_module_style_item, parent, false);
    // If attachToParent is true and parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleStyleItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw below.
    int id;
    missingId: {
      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.image_selector;
      View imageSelector = ViewBindings.findChildViewById(rootView, id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.style_name;
      // The generic lookup casts to TextView, so a view with this id of another type throws
      // ClassCastException on assignment.
      TextView styleName = ViewBindings.findChildViewById(rootView, id);
      if (styleName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new IllustrateModuleStyleItemBinding((ConstraintLayout) rootView, imageContent,
          imageSelector, styleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
