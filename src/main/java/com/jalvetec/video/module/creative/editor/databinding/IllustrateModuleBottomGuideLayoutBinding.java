/*
 * Binds illustrate_module_bottom_guide_layout: a ConstraintLayout root with a plain View, two
 * image views and a text view as children. The inflate overloads produce the tree and pass it to
 * bind, which finds each child by id and builds the binding or throws naming the first id not
 * found.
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

public final class IllustrateModuleBottomGuideLayoutBinding implements ViewBinding {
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

  private IllustrateModuleBottomGuideLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static IllustrateModuleBottomGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleBottomGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching by hand means callers get the same binding whether or
    // not the root is attached.
    View root = inflater.inflate(R.layout.illustrate_module_bottom_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleBottomGuideLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.bg;
      // Typed as View, so any widget with this id satisfies the lookup; the other children must be
      // assignable to ImageView or TextView, or the assignment from the generic lookup fails with
      // ClassCastException.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.image;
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

      // Argument order matches the constructor; swapping the two ImageView arguments would still
      // compile but would bind image and triangle to the wrong views.
      return new IllustrateModuleBottomGuideLayoutBinding((ConstraintLayout) rootView, bg, image,
          text, triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
