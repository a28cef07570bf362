/*
 * Binds the path edit popup layout: a ConstraintLayout root, a View found by ff_mask and a
 * PathAnimView found by pathView. bind checks ff_mask first, then pathView, and throws naming the
 * first one missing, so a binding is never built with a null field.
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
import com.jalvetec.kt.module.creative.editor.widget.PathAnimView;

public final class KtCreativePopupMaterialPathEditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ffMask;

  @NonNull
  public final PathAnimView pathView;

  private KtCreativePopupMaterialPathEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ffMask, @NonNull PathAnimView pathView) {
    this.rootView = rootView;
    this.ffMask = ffMask;
    this.pathView = pathView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativePopupMaterialPathEditLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativePopupMaterialPathEditLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from returning the parent; the manual addView below does
    // the attaching instead.
    View root = inflater.inflate(R.layout.kt_creative_popup_material_path_edit_layout, parent, false);
    // A true attachToParent needs a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativePopupMaterialPathEditLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If ff_mask is found but pathView is not, the break leaves id set to pathView and the message
    // names it. If ff_mask is missing, pathView is never looked up.
    missingId: {
      id = R.id.ff_mask;
      View ffMask = ViewBindings.findChildViewById(rootView, id);
      if (ffMask == null) {
        break missingId;
      }

      id = R.id.pathView;
      PathAnimView pathView = ViewBindings.findChildViewById(rootView, id);
      if (pathView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or ClassCastException is thrown.
      return new KtCreativePopupMaterialPathEditLayoutBinding((ConstraintLayout) rootView, ffMask,
          pathView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
