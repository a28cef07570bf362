/*
 * Gives typed access to the kt_ai_ppt_dialog_generate_type layout: two text views used as actions,
 * a close image, a linear layout group, and tip and title text views. Either inflate overload
 * creates the tree and calls bind. A caller with an existing view can call bind itself. Bind
 * checks all six ids in field order before the private constructor stores them. The fields are
 * final, so the binding is tied to the one view tree it was built from.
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

public final class KtAiPptDialogGenerateTypeBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView generateTypeCancel;

@NonNull
public final ImageView generateTypeClose;

@NonNull
public final TextView generateTypeConfirm;

@NonNull
public final LinearLayout generateTypeGroup;

@NonNull
public final TextView generateTypeTip;

@NonNull
public final TextView generateTypeTitle;

/**
 * Private so that all six views are known to exist before an instance is made; the argument order
 * must match the call in bind.
 */
private KtAiPptDialogGenerateTypeBinding(@NonNull ConstraintLayout rootView,
    @NonNull TextView generateTypeCancel, @NonNull ImageView generateTypeClose,
    @NonNull TextView generateTypeConfirm, @NonNull LinearLayout generateTypeGroup,
    @NonNull TextView generateTypeTip, @NonNull TextView generateTypeTitle) {
  this.rootView = rootView;
  this.generateTypeCancel = generateTypeCancel;
  this.generateTypeClose = generateTypeClose;
  this.generateTypeConfirm = generateTypeConfirm;
  this.generateTypeGroup = generateTypeGroup;
  this.generateTypeTip = generateTypeTip;
  this.generateTypeTitle = generateTypeTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static KtAiPptDialogGenerateTypeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtAiPptDialogGenerateTypeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Kept detached so that inflate returns the layout root, with the parent used only for layout
  // params. Attaching through addView below needs a non-null parent.
  View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_generate_type, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtAiPptDialogGenerateTypeBinding bind(@NonNull View rootView) {
  int id;
  // The labeled block lets every lookup share one failure path. A break leaves id at the missing
  // view's id. If generateTypeCancel, generateTypeClose and generateTypeConfirm resolve but
  // generateTypeGroup does not, id is R.id.generateTypeGroup and the tip and title are not
  // searched.
  missingId: {
    id = R.id.generateTypeCancel;
    TextView generateTypeCancel = ViewBindings.findChildViewById(rootView, id);
    if (generateTypeCancel == null) {
      break missingId;
    }

    id = R.id.generateTypeClose;
    ImageView generateTypeClose = ViewBindings.findChildViewById(rootView, id);
    if (generateTypeClose == null) {
      break missingId;
    }

    id = R.id.generateTypeConfirm;
    TextView generateTypeConfirm = ViewBindings.findChildViewById(rootView, id);
    if (generateTypeConfirm == null) {
      break missingId;
    }

    id = R.id.generateTypeGroup;
    LinearLayout generateTypeGroup = ViewBindings.findChildViewById(rootView, id);
    if (generateTypeGroup == null) {
      break missingId;
    }

    id = R.id.generateTypeTip;
    TextView generateTypeTip = ViewBindings.findChildViewById(rootView, id);
    if (generateTypeTip == null) {
      break missingId;
    }

    id = R.id.generateTypeTitle;
    TextView generateTypeTitle = ViewBindings.findChildViewById(rootView, id);
    if (generateTypeTitle == null) {
      break missingId;
    }

    // Runs only after all six lookups succeed. The cast assumes the layout root is a
    // ConstraintLayout.
    return new KtAiPptDialogGenerateTypeBinding((ConstraintLayout) rootView, generateTypeCancel,
        generateTypeClose, generateTypeConfirm, generateTypeGroup, generateTypeTip,
        generateTypeTitle);
  }
  // Names the view that broke out of the block, so the exception message shows which id was
  // absent.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
