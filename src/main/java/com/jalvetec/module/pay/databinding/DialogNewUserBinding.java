/*
 * Binds the new user dialog layout to typed fields: an image view, a MaskView and the
 * ConstraintLayout root. Every inflation path ends in bind, which requires both children by ID.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.common.widget.MaskView;

public final class DialogNewUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaskView maskView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout packed;

  private DialogNewUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull MaskView maskView, @NonNull ConstraintLayout packed) {
    this.rootView = rootView;
    this.image = image;
    this.maskView = maskView;
    this.packed = packed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.maskView;
      // The lookup result is cast to MaskView, so a view with this ID of another type throws
      // ClassCastException.
      MaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The root itself stands for packed, so this step needs no lookup, cannot return null and
      // leaves id unchanged. It still throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout packed = (ConstraintLayout) rootView;

      return new DialogNewUserBinding((ConstraintLayout) rootView, image, maskView, packed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
