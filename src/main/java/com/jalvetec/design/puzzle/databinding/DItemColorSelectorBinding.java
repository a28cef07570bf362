/*
 * Binds a color picker item: an icon ImageView, a FrameLayout, a LinearGradientView and a
 * TextView, with the ConstraintLayout root exposed both as the root and as layoutColor. bind
 * resolves four children in order and takes layoutColor from the root by a cast partway through.
 * Each failed lookup ends the search and raises a NullPointerException naming that ID, so a
 * returned binding has all five fields set.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DItemColorSelectorBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ImageView colorType;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutColor;

  @NonNull
  public final LinearGradientView linearGradient;

  @NonNull
  public final TextView tvText;

  private DItemColorSelectorBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull ImageView colorType, @NonNull FrameLayout frameLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutColor,
      @NonNull LinearGradientView linearGradient, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.colorType = colorType;
    this.frameLayout = frameLayout;
    this.layoutColor = layoutColor;
    this.linearGradient = linearGradient;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; if attachToParent is true the view is added afterward
    // and the parent must not be null.
    View root = inflater.inflate(R.layout.d_item_color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemColorSelectorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // The order is color_type, frame_layout, linear_gradient, tv_text; only the first missing
      // one is reported. For example, if only tv_text is absent, the first three lookups pass and
      // id is R.id.tv_text at the break.
      id = R.id.color_type;
      ImageView colorType = ViewBindings.findChildViewById(rootView, id);
      if (colorType == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches below it, so layoutColor is
      // the root cast directly. The cast runs only after the first two lookups succeed, so a wrong
      // root type surfaces as ClassCastException only in that case.
      androidx.constraintlayout.widget.ConstraintLayout layoutColor = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.linear_gradient;
      // The variable takes LinearGradientView as its type, so a view with this ID of another class
      // fails with ClassCastException here rather than a null check.
      LinearGradientView linearGradient = ViewBindings.findChildViewById(rootView, id);
      if (linearGradient == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // layoutColor and rootView are the same object, so getRoot and layoutColor refer to one
      // view.
      return new DItemColorSelectorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, colorType, frameLayout, layoutColor, linearGradient, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
