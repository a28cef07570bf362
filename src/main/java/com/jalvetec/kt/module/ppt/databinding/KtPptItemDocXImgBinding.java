/*
 * Wraps the kt_ppt_item_doc_x_img layout: an AppCompatCheckBox and an ImageView under a
 * ConstraintLayout root. inflate builds the tree, and bind looks up both views by id, throwing if
 * either is absent. Callers then use cb, ivShare and getRoot directly.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptItemDocXImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final ImageView ivShare;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private KtPptItemDocXImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cb, @NonNull ImageView ivShare) {
    this.rootView = rootView;
    this.cb = cb;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptItemDocXImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptItemDocXImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params without the root being attached. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_ppt_item_doc_x_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptItemDocXImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // cb is checked before ivShare, so if both are missing the message names cb.
    missingId: {
      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new KtPptItemDocXImgBinding((ConstraintLayout) rootView, cb, ivShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
