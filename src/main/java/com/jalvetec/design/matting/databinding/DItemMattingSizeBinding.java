/*
 * Binds the d_item_matting_size layout, whose ConstraintLayout root holds a LinearLayout clSize, a
 * TextView tvSize and a plain View vSize. The inflate overloads produce the tree and pass it to
 * bind. bind resolves the three by id in that order and either builds the binding or throws for
 * the first one missing.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DItemMattingSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clSize;

  @NonNull
  public final TextView tvSize;

  /**
   * Held as a plain View, so the lookup accepts any view class found under v_size.
   */
  @NonNull
  public final View vSize;

  private DItemMattingSizeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clSize,
      @NonNull TextView tvSize, @NonNull View vSize) {
    this.rootView = rootView;
    this.clSize = clSize;
    this.tvSize = tvSize;
    this.vSize = vSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMattingSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMattingSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_matting_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMattingSizeBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_size;
      LinearLayout clSize = ViewBindings.findChildViewById(rootView, id);
      if (clSize == null) {
        break missingId;
      }

      id = R.id.tv_size;
      // The generic lookup casts at assignment, so a view under tv_size that is not a TextView
      // throws ClassCastException rather than breaking out.
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.v_size;
      View vSize = ViewBindings.findChildViewById(rootView, id);
      if (vSize == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast fails if the root is not a
      // ConstraintLayout.
      return new DItemMattingSizeBinding((ConstraintLayout) rootView, clSize, tvSize, vSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, with the resource name of the failing
    // id appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
