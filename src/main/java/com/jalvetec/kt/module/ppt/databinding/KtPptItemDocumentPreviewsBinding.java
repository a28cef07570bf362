/*
 * Wraps kt_ppt_item_document_previews, whose ConstraintLayout root holds two ImageViews. inflate
 * creates the tree, and bind looks up both ids, returning a binding only when each is found. The
 * fields are camel case while the ids are snake case (iv_document_icon, iv_document_image), so
 * searching for a field name will not find its id.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptItemDocumentPreviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocumentIcon;

  @NonNull
  public final ImageView ivDocumentImage;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private KtPptItemDocumentPreviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocumentIcon, @NonNull ImageView ivDocumentImage) {
    this.rootView = rootView;
    this.ivDocumentIcon = ivDocumentIcon;
    this.ivDocumentImage = ivDocumentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptItemDocumentPreviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptItemDocumentPreviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.kt_ppt_item_document_previews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptItemDocumentPreviewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the current lookup so the failure branch can name it. iv_document_icon is tried
    // first, so it is reported if both are missing.
    missingId: {
      id = R.id.iv_document_icon;
      ImageView ivDocumentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentIcon == null) {
        break missingId;
      }

      id = R.id.iv_document_image;
      ImageView ivDocumentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentImage == null) {
        break missingId;
      }

      return new KtPptItemDocumentPreviewsBinding((ConstraintLayout) rootView, ivDocumentIcon,
          ivDocumentImage);
    }
    // For a missing image, the message ends with :id/iv_document_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
