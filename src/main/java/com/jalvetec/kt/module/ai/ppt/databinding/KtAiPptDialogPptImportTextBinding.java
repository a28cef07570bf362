/*
 * Wraps the inflated layout kt_ai_ppt_dialog_ppt_import_text and exposes its ConstraintLayout root
 * plus five child views (one ImageView, one EditText and three TextViews) as typed final fields.
 * Both inflate overloads build the view tree and hand it to bind. bind looks up each child by id
 * and stops at the first one it cannot find, so a binding exists only when every reference is
 * non-null. Callers then read the fields directly instead of searching the tree themselves.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptDialogPptImportTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pptImportTextClose;

  @NonNull
  public final TextView pptImportTextConfirm;

  @NonNull
  public final TextView pptImportTextCount;

  @NonNull
  public final EditText pptImportTextInput;

  @NonNull
  public final TextView pptImportTextTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private KtAiPptDialogPptImportTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pptImportTextClose, @NonNull TextView pptImportTextConfirm,
      @NonNull TextView pptImportTextCount, @NonNull EditText pptImportTextInput,
      @NonNull TextView pptImportTextTitle) {
    this.rootView = rootView;
    this.pptImportTextClose = pptImportTextClose;
    this.pptImportTextConfirm = pptImportTextConfirm;
    this.pptImportTextCount = pptImportTextCount;
    this.pptImportTextInput = pptImportTextInput;
    this.pptImportTextTitle = pptImportTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptDialogPptImportTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so layout attributes on
    // the root tag go unused until a later addView supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptDialogPptImportTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams of the parent's type
    // without adding it; the add happens below, and only on request.
    View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_ppt_import_text, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptDialogPptImportTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order. If the third one fails, id still holds R.id.pptImportTextCount,
    // and that is the name reported below.
    missingId: {
      id = R.id.pptImportTextClose;
      ImageView pptImportTextClose = ViewBindings.findChildViewById(rootView, id);
      if (pptImportTextClose == null) {
        break missingId;
      }

      id = R.id.pptImportTextConfirm;
      TextView pptImportTextConfirm = ViewBindings.findChildViewById(rootView, id);
      if (pptImportTextConfirm == null) {
        break missingId;
      }

      id = R.id.pptImportTextCount;
      TextView pptImportTextCount = ViewBindings.findChildViewById(rootView, id);
      if (pptImportTextCount == null) {
        break missingId;
      }

      id = R.id.pptImportTextInput;
      EditText pptImportTextInput = ViewBindings.findChildViewById(rootView, id);
      if (pptImportTextInput == null) {
        break missingId;
      }

      id = R.id.pptImportTextTitle;
      TextView pptImportTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (pptImportTextTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root tag to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new KtAiPptDialogPptImportTextBinding((ConstraintLayout) rootView, pptImportTextClose,
          pptImportTextConfirm, pptImportTextCount, pptImportTextInput, pptImportTextTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
