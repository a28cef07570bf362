/*
 * Keeps typed references to the kt_ppt_activity_ppt_translate_success layout: a top container and
 * two text views. inflate creates the layout and hands it to bind, which requires all three
 * children and throws naming the first missing ID.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptActivityPptTranslateSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final TextView tvGoEdit;

  @NonNull
  public final TextView tvTips;

  /**
   * Private; bind is the only caller, and it calls only after all three lookups are non-null.
   */
  private KtPptActivityPptTranslateSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull TextView tvGoEdit, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.tvGoEdit = tvGoEdit;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptActivityPptTranslateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptActivityPptTranslateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a supplied parent contributes only layout params until the
    // addView below.
    View root = inflater.inflate(R.layout.kt_ppt_activity_ppt_translate_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptActivityPptTranslateSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor and leaves id at the child that was not
    // found.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.tvGoEdit;
      TextView tvGoEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvGoEdit == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, matching the type getRoot returns.
      return new KtPptActivityPptTranslateSuccessBinding((ConstraintLayout) rootView, clTop,
          tvGoEdit, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, for example
    // one ending in id/tvTips if that view were gone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
