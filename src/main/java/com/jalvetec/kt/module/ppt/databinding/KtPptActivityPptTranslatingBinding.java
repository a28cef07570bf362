/*
 * Keeps typed references to the kt_ppt_activity_ppt_translating layout: an image view and three
 * text views under a ConstraintLayout root. inflate creates the layout, and bind looks up the four
 * children by ID in declaration order. bind returns an instance only when each child is found;
 * otherwise it throws with the name of the first missing ID.
 */
package com.jalvetec.kt.module.ppt.databinding;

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

import com.jalvetec.kt.module.ppt.R;

public final class KtPptActivityPptTranslatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCancelTranslate;

  @NonNull
  public final TextView tvHideDialog;

  private KtPptActivityPptTranslatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iv, @NonNull TextView tv, @NonNull TextView tvCancelTranslate,
      @NonNull TextView tvHideDialog) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
    this.tvCancelTranslate = tvCancelTranslate;
    this.tvHideDialog = tvHideDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptActivityPptTranslatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptActivityPptTranslatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The explicit addView below does the attaching,
    // so bind receives the same root view either way.
    View root = inflater.inflate(R.layout.kt_ppt_activity_ppt_translating, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptActivityPptTranslatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so when several views are missing the exception reports the
    // earliest of iv, tv, tvCancelTranslate and tvHideDialog.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvCancelTranslate;
      TextView tvCancelTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTranslate == null) {
        break missingId;
      }

      id = R.id.tvHideDialog;
      TextView tvHideDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvHideDialog == null) {
        break missingId;
      }

      return new KtPptActivityPptTranslatingBinding((ConstraintLayout) rootView, iv, tv,
          tvCancelTranslate, tvHideDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
