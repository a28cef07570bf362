/*
 * Binds the material replace popup layout: a ConstraintLayout root with a CreativeElementView and
 * a View found by ff_mask. bind checks elementElementView first, then ff_mask, and throws a
 * NullPointerException naming the first one missing. It returns a binding only when both are
 * found.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.CreativeElementView;

public final class KtCreativePopupMaterialReplaceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CreativeElementView elementElementView;

  /**
   * Uses the same R.id.ff_mask constant as the path edit popup binding; the lookup is scoped to
   * this root, so the two layouts do not interfere.
   */
  @NonNull
  public final View ffMask;

  private KtCreativePopupMaterialReplaceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CreativeElementView elementElementView, @NonNull View ffMask) {
    this.rootView = rootView;
    this.elementElementView = elementElementView;
    this.ffMask = ffMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativePopupMaterialReplaceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativePopupMaterialReplaceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, and bind gets the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.kt_creative_popup_material_replace_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativePopupMaterialReplaceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Order decides the message: if both views are missing, elementElementView is reported and
    // ff_mask is never checked.
    missingId: {
      id = R.id.elementElementView;
      CreativeElementView elementElementView = ViewBindings.findChildViewById(rootView, id);
      if (elementElementView == null) {
        break missingId;
      }

      id = R.id.ff_mask;
      View ffMask = ViewBindings.findChildViewById(rootView, id);
      if (ffMask == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new KtCreativePopupMaterialReplaceLayoutBinding((ConstraintLayout) rootView,
          elementElementView, ffMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
