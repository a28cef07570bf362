/*
 * Wraps a small dialog layout with one image view and one text view under a ConstraintLayout root.
 * bind looks up the image first, then the text. It either returns a binding holding both or throws
 * a NullPointerException naming the first missing ID.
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

public final class DDialogFragmentSmartIdentifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSmartIdentify;

  @NonNull
  public final TextView tvSmartIdentify;

  private DDialogFragmentSmartIdentifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSmartIdentify, @NonNull TextView tvSmartIdentify) {
    this.rootView = rootView;
    this.ivSmartIdentify = ivSmartIdentify;
    this.tvSmartIdentify = tvSmartIdentify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentSmartIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentSmartIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, which
    // requires a non-null parent; either way bind receives the inflated root.
    View root = inflater.inflate(R.layout.d_dialog_fragment_smart_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentSmartIdentifyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // Example: if the layout has tv_smart_identify but not iv_smart_identify, the block breaks
      // here with id set to iv_smart_identify, and the second lookup never runs.
      id = R.id.iv_smart_identify;
      ImageView ivSmartIdentify = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartIdentify == null) {
        break missingId;
      }

      id = R.id.tv_smart_identify;
      TextView tvSmartIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartIdentify == null) {
        break missingId;
      }

      return new DDialogFragmentSmartIdentifyBinding((ConstraintLayout) rootView, ivSmartIdentify,
          tvSmartIdentify);
    }
    // The message carries the resource name looked up from id, not the raw integer, so it reads as
    // the child's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
