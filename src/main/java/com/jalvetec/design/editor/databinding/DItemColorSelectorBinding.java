/*
 * Binds the d_item_color_selector layout, a ConstraintLayout root holding an ImageView, a
 * FrameLayout, a LinearGradientView and a TextView, to typed fields. inflate creates the tree and
 * passes the root to bind, which resolves four children by id and takes layoutColor from the root
 * itself. Each failed lookup breaks out of the labeled block with id set to the failing id, so the
 * thrown message names it. All lookups must succeed for the binding to be built.
 */
package com.jalvetec.design.editor.databinding;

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

import com.jalvetec.design.editor.R;
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DItemColorSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorType;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Same object as rootView, exposed as a public field alongside getRoot.
   */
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
    View root = inflater.inflate(R.layout.d_item_color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemColorSelectorBinding bind(@NonNull View rootView) {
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

      // Cast from the root between the lookups rather than found by id, so this step can only fail
      // with ClassCastException, and only after color_type and frame_layout were already found.
      ConstraintLayout layoutColor = (ConstraintLayout) rootView;

      // Example: with frame_layout present but linear_gradient and tv_text both absent, id is
      // linear_gradient when the block breaks.
      id = R.id.linear_gradient;
      LinearGradientView linearGradient = ViewBindings.findChildViewById(rootView, id);
      if (linearGradient == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new DItemColorSelectorBinding((ConstraintLayout) rootView, colorType, frameLayout,
          layoutColor, linearGradient, tvText);
    }
    // Reached only through a break, so id is always the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
