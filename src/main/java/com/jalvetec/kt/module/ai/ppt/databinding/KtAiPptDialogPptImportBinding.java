/*
 * Gives typed access to the kt_ai_ppt_dialog_ppt_import layout: two linear layouts, a close image
 * view and a title text view. inflate creates the tree and passes its root to bind. Bind verifies
 * the four ids and only then builds the binding. A caller that already has the inflated view can
 * call bind without inflating again.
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

public final class KtAiPptDialogPptImportBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LinearLayout pptImportFile;

@NonNull
public final ImageView pptImportFileClose;

@NonNull
public final LinearLayout pptImportText;

@NonNull
public final TextView pptImportTitle;

private KtAiPptDialogPptImportBinding(@NonNull ConstraintLayout rootView,
    @NonNull LinearLayout pptImportFile, @NonNull ImageView pptImportFileClose,
    @NonNull LinearLayout pptImportText, @NonNull TextView pptImportTitle) {
  this.rootView = rootView;
  this.pptImportFile = pptImportFile;
  this.pptImportFileClose = pptImportFileClose;
  this.pptImportText = pptImportText;
  this.pptImportTitle = pptImportTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static KtAiPptDialogPptImportBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtAiPptDialogPptImportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated detached so that the layout root, not the parent, reaches bind. A true attachToParent
  // requires a non-null parent.
  View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_ppt_import, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtAiPptDialogPptImportBinding bind(@NonNull View rootView) {
  int id;
  // Lookups run in field order and stop at the first miss, with id left at the missing view's id.
  // If pptImportFile resolves but pptImportFileClose does not, the exception names
  // pptImportFileClose and the last two views are skipped.
  missingId: {
    id = R.id.pptImportFile;
    LinearLayout pptImportFile = ViewBindings.findChildViewById(rootView, id);
    if (pptImportFile == null) {
      break missingId;
    }

    id = R.id.pptImportFileClose;
    ImageView pptImportFileClose = ViewBindings.findChildViewById(rootView, id);
    if (pptImportFileClose == null) {
      break missingId;
    }

    id = R.id.pptImportText;
    LinearLayout pptImportText = ViewBindings.findChildViewById(rootView, id);
    if (pptImportText == null) {
      break missingId;
    }

    id = R.id.pptImportTitle;
    TextView pptImportTitle = ViewBindings.findChildViewById(rootView, id);
    if (pptImportTitle == null) {
      break missingId;
    }

    // All four views were found. The cast requires the layout root to be a ConstraintLayout.
    return new KtAiPptDialogPptImportBinding((ConstraintLayout) rootView, pptImportFile,
        pptImportFileClose, pptImportText, pptImportTitle);
  }
  // Converts the leftover id to a resource name and puts it in the exception text.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
