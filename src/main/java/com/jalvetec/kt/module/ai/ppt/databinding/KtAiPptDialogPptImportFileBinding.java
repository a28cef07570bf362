/*
 * Gives typed access to the kt_ai_ppt_dialog_ppt_import_file layout: a close image, tip and title
 * text views, and a linear layout. Both inflate overloads create the tree and call bind. Bind
 * checks the four ids in field order and builds the binding only if all are present. The fields
 * are final and assigned once, so they stay tied to one root.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptDialogPptImportFileBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * The same id constant also appears in the ppt_import binding. Each lookup searches only under its
 * own root, so the two bindings never share this view.
 */
@NonNull
public final ImageView pptImportFileClose;

@NonNull
public final TextView pptImportFileTip;

@NonNull
public final TextView pptImportFileTitle;

@NonNull
public final LinearLayout pptImportFileUpload;

private KtAiPptDialogPptImportFileBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView pptImportFileClose, @NonNull TextView pptImportFileTip,
    @NonNull TextView pptImportFileTitle, @NonNull LinearLayout pptImportFileUpload) {
  this.rootView = rootView;
  this.pptImportFileClose = pptImportFileClose;
  this.pptImportFileTip = pptImportFileTip;
  this.pptImportFileTitle = pptImportFileTitle;
  this.pptImportFileUpload = pptImportFileUpload;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static KtAiPptDialogPptImportFileBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtAiPptDialogPptImportFileBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Detached inflation returns the layout root. Attaching through addView below requires a
  // non-null parent when the flag is true.
  View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_ppt_import_file, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtAiPptDialogPptImportFileBinding bind(@NonNull View rootView) {
  int id;
  // A miss breaks out with id holding the failing id. If pptImportFileClose and pptImportFileTip
  // resolve but pptImportFileTitle does not, the exception names pptImportFileTitle and
  // pptImportFileUpload is never searched.
  missingId: {
    id = R.id.pptImportFileClose;
    ImageView pptImportFileClose = ViewBindings.findChildViewById(rootView, id);
    if (pptImportFileClose == null) {
      break missingId;
    }

    id = R.id.pptImportFileTip;
    TextView pptImportFileTip = ViewBindings.findChildViewById(rootView, id);
    if (pptImportFileTip == null) {
      break missingId;
    }

    id = R.id.pptImportFileTitle;
    TextView pptImportFileTitle = ViewBindings.findChildViewById(rootView, id);
    if (pptImportFileTitle == null) {
      break missingId;
    }

    id = R.id.pptImportFileUpload;
    LinearLayout pptImportFileUpload = ViewBindings.findChildViewById(rootView, id);
    if (pptImportFileUpload == null) {
      break missingId;
    }

    // Reached only after all four views are found. The cast assumes the layout root is a
    // ConstraintLayout.
    return new KtAiPptDialogPptImportFileBinding((ConstraintLayout) rootView, pptImportFileClose,
        pptImportFileTip, pptImportFileTitle, pptImportFileUpload);
  }
  // Turns the id left from the break into a resource name for the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
