/*
 * Binds the d_item_color_selector layout to five typed view fields under a ConstraintLayout root.
 * The inflate overloads inflate the layout and call bind with its root. bind finds color_type,
 * frame_layout, linear_gradient and tv_text in that order and throws naming the first one missing.
 * layoutColor is not looked up at all: it is the root itself, cast to ConstraintLayout.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DItemColorSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorType;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout layoutColor;

  @NonNull
  public final LinearGradientView linearGradient;

  @NonNull
  public final TextView tvText;

  private DItemColorSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colorType, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout layoutColor, @NonNull LinearGradientView linearGradient,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.colorType = colorType;
    this.frameLayout = frameLayout;
    this.layoutColor = layoutColor;
    this.linearGradient = linearGradient;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root; a parent is used only for
    // LayoutParams, and addView attaches when requested.
    View root = inflater.inflate(R.layout.d_item_color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemColorSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The root is taken as layoutColor because findChildViewById never matches the root itself;
      // id is left unchanged, so a later break still reports a real lookup.
      ConstraintLayout layoutColor = (ConstraintLayout) rootView;

      id = R.id.linear_gradient;
      // The expected class is the library's LinearGradientView; a view of another class with this
      // id throws ClassCastException rather than counting as missing.
      LinearGradientView linearGradient = ViewBindings.findChildViewById(rootView, id);
      if (linearGradient == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView and layoutColor refer to the same ConstraintLayout, so getRoot() and layoutColor
      // return one object.
      return new DItemColorSelectorBinding((ConstraintLayout) rootView, colorType, frameLayout,
          layoutColor, linearGradient, tvText);
    }
    // Reached only by a break, so id holds one of the four looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
