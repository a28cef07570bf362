/*
 * Gives typed access to the kt_ai_ppt_dialog_export_loading layout: one image view and two text
 * views. inflate creates the tree and hands its root to bind. Bind resolves the three ids and
 * builds the binding only if all three are present.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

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

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptDialogExportLoadingBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView ivLoading;

@NonNull
public final TextView tvClose;

@NonNull
public final TextView tvText;

private KtAiPptDialogExportLoadingBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView ivLoading, @NonNull TextView tvClose, @NonNull TextView tvText) {
  this.rootView = rootView;
  this.ivLoading = ivLoading;
  this.tvClose = tvClose;
  this.tvText = tvText;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static KtAiPptDialogExportLoadingBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtAiPptDialogExportLoadingBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated detached so that bind gets the layout root. A true attachToParent requires a non-null
  // parent for addView.
  View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_export_loading, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtAiPptDialogExportLoadingBinding bind(@NonNull View rootView) {
  int id;
  // If ivLoading is found but tvClose is not, the break leaves id equal to R.id.tvClose. tvText is
  // then never searched, and the exception names tvClose.
  missingId: {
    id = R.id.ivLoading;
    ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
    if (ivLoading == null) {
      break missingId;
    }

    id = R.id.tvClose;
    TextView tvClose = ViewBindings.findChildViewById(rootView, id);
    if (tvClose == null) {
      break missingId;
    }

    id = R.id.tvText;
    TextView tvText = ViewBindings.findChildViewById(rootView, id);
    if (tvText == null) {
      break missingId;
    }

    return new KtAiPptDialogExportLoadingBinding((ConstraintLayout) rootView, ivLoading, tvClose,
        tvText);
  }
  // Resolves the leftover id to its resource name for the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
