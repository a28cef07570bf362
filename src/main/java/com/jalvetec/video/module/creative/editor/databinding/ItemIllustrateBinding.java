/*
 * Inflates the item_illustrate resource, or wraps a view inflated from it, and exposes its default
 * stroke, default and thumbnail images, two text views, selection view and animation view. The
 * inflate overloads create the root and pass it to bind. bind searches below the root for each
 * required id in a fixed order and throws a NullPointerException that names the first absent id.
 * The result is built only after every lookup succeeds, so callers can use any field without null
 * checks.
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

import com.jalvetec.standard.ui.widget.JalvetecLottieView;
import com.jalvetec.video.module.creative.editor.R;

/**
 * Holds the views of one illustrate item, including a JalvetecLottieView; all seven children must
 * exist in the layout.
 */
public final class ItemIllustrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View defaultStroke;

  @NonNull
  public final JalvetecLottieView imageLottieLayout;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final View vSelect;

  private ItemIllustrateBinding(@NonNull ConstraintLayout rootView, @NonNull View defaultStroke,
      @NonNull JalvetecLottieView imageLottieLayout, @NonNull ImageView ivDefault,
      @NonNull ImageView ivThumb, @NonNull TextView text, @NonNull TextView tvIndex,
      @NonNull View vSelect) {
    this.rootView = rootView;
    this.defaultStroke = defaultStroke;
    this.imageLottieLayout = imageLottieLayout;
    this.ivDefault = ivDefault;
    this.ivThumb = ivThumb;
    this.text = text;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIllustrateBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached; its layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIllustrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater create layout params for the root
    // without adding it; the addView below attaches it, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_illustrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIllustrateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the id being searched
    // for, so the error path always knows which child was missing.
    missingId: {
      id = R.id.default_stroke;
      View defaultStroke = ViewBindings.findChildViewById(rootView, id);
      if (defaultStroke == null) {
        break missingId;
      }

      // The result is assigned to the custom view type, so a view with this id but of another
      // class fails with a ClassCastException, not with the missing-view error.
      id = R.id.imageLottieLayout;
      JalvetecLottieView imageLottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLottieLayout == null) {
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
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

      // Reached only if all seven children were found; the cast fails with a ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new ItemIllustrateBinding((ConstraintLayout) rootView, defaultStroke, imageLottieLayout,
          ivDefault, ivThumb, text, tvIndex, vSelect);
    }
    // Lookups stop at the first null, so if iv_default and text are both absent, id is
    // R.id.iv_default and only iv_default is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
