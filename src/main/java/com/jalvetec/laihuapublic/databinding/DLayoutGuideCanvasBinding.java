/*
 * Binds the d_layout_guide_canvas layout, a ConstraintLayout root with a guide icon and a guide
 * text view. Both inflate overloads end in bind, which checks the icon and then the text, and
 * throws naming the first one absent.
 */
package com.jalvetec.laihuapublic.databinding;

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

import com.jalvetec.laihuapublic.R;

public final class DLayoutGuideCanvasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuideIcon;

  @NonNull
  public final TextView tvGuide;

  private DLayoutGuideCanvasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGuideIcon, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.ivGuideIcon = ivGuideIcon;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutGuideCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the view detached and skips parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutGuideCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.d_layout_guide_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutGuideCanvasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_guide_icon;
      ImageView ivGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new DLayoutGuideCanvasBinding((ConstraintLayout) rootView, ivGuideIcon, tvGuide);
    }
    // Reached when either lookup fails; id still holds the failing one, which is converted here to
    // its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
