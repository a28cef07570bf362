/*
 * Gives typed access to the views of the kt_ai_ppt_dialog_create_type layout, so callers reach the
 * edit text, its icons, the input row and the two selection icons and labels without their own id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. Bind resolves
 * every required id and only then calls the private constructor. A caller that already holds an
 * inflated view can call bind directly. All fields are final and set once, so one binding always
 * describes one view tree.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptDialogCreateTypeBinding implements ViewBinding {
/**
 * Private and typed as ConstraintLayout because bind casts the root to that class; getRoot is the
 * only way out.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final EditText etInput;

@NonNull
public final ImageView ivInputAdd;

@NonNull
public final ImageView ivInputGo;

@NonNull
public final ImageView ivSelectAnimation;

@NonNull
public final ImageView ivSelectPPT;

@NonNull
public final LinearLayout llInput;

@NonNull
public final TextView tvCreateTypeAnimation;

@NonNull
public final TextView tvCreateTypePPT;

/**
 * Private so that instances come only from bind, which has already checked that every argument was
 * found under the root.
 */
private KtAiPptDialogCreateTypeBinding(@NonNull ConstraintLayout rootView,
    @NonNull EditText etInput, @NonNull ImageView ivInputAdd, @NonNull ImageView ivInputGo,
    @NonNull ImageView ivSelectAnimation, @NonNull ImageView ivSelectPPT,
    @NonNull LinearLayout llInput, @NonNull TextView tvCreateTypeAnimation,
    @NonNull TextView tvCreateTypePPT) {
  this.rootView = rootView;
  this.etInput = etInput;
  this.ivInputAdd = ivInputAdd;
  this.ivInputGo = ivInputGo;
  this.ivSelectAnimation = ivSelectAnimation;
  this.ivSelectPPT = ivSelectPPT;
  this.llInput = llInput;
  this.tvCreateTypeAnimation = tvCreateTypeAnimation;
  this.tvCreateTypePPT = tvCreateTypePPT;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static KtAiPptDialogCreateTypeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtAiPptDialogCreateTypeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only so the inflater can build layout params suited to it. Attaching is
  // always false here and is done by addView below, so the returned view is the layout's own root
  // rather than the parent.
  View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_create_type, parent, false);
  // Passing true requires a non-null parent, because parent is dereferenced here.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtAiPptDialogCreateTypeBinding bind(@NonNull View rootView) {
  int id;
  // Each failed lookup breaks out of this labeled block with id still holding the id that was not
  // found. Lookups run in field order and stop at the first miss. For example, if etInput and
  // ivInputAdd resolve but ivInputGo does not, id is R.id.ivInputGo and the remaining five views
  // are never searched.
  missingId: {
    id = R.id.etInput;
    EditText etInput = ViewBindings.findChildViewById(rootView, id);
    if (etInput == null) {
      break missingId;
    }

    id = R.id.ivInputAdd;
    ImageView ivInputAdd = ViewBindings.findChildViewById(rootView, id);
    if (ivInputAdd == null) {
      break missingId;
    }

    id = R.id.ivInputGo;
    ImageView ivInputGo = ViewBindings.findChildViewById(rootView, id);
    if (ivInputGo == null) {
      break missingId;
    }

    id = R.id.ivSelectAnimation;
    ImageView ivSelectAnimation = ViewBindings.findChildViewById(rootView, id);
    if (ivSelectAnimation == null) {
      break missingId;
    }

    id = R.id.ivSelectPPT;
    ImageView ivSelectPPT = ViewBindings.findChildViewById(rootView, id);
    if (ivSelectPPT == null) {
      break missingId;
    }

    id = R.id.llInput;
    LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
    if (llInput == null) {
      break missingId;
    }

    id = R.id.tvCreateTypeAnimation;
    TextView tvCreateTypeAnimation = ViewBindings.findChildViewById(rootView, id);
    if (tvCreateTypeAnimation == null) {
      break missingId;
    }

    id = R.id.tvCreateTypePPT;
    TextView tvCreateTypePPT = ViewBindings.findChildViewById(rootView, id);
    if (tvCreateTypePPT == null) {
      break missingId;
    }

    return new KtAiPptDialogCreateTypeBinding((ConstraintLayout) rootView, etInput, ivInputAdd,
        ivInputGo, ivSelectAnimation, ivSelectPPT, llInput, tvCreateTypeAnimation, tvCreateTypePPT);
  }
  // Turns the numeric id into a readable resource name ending in id/ivInputGo in the example
  // above, so the crash message names the view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
