/*
 * Binds layout kt_ai_ppt_precis_center_input, a ConstraintLayout that holds an EditText together
 * with a cancel TextView and a save TextView. The inflate overloads create the tree and pass it to
 * bind. bind requires all three children in turn (cancel, edit field, save) and builds the holder
 * only when each is present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

/**
 * Exposes the edit field typed as EditText rather than TextView, so callers can read or replace
 * its editable text without casting.
 */
public final class KtAiPptPrecisCenterInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pptTextContentInputCancel;

  @NonNull
  public final EditText pptTextContentInputEt;

  @NonNull
  public final TextView pptTextContentInputSave;

  private KtAiPptPrecisCenterInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pptTextContentInputCancel, @NonNull EditText pptTextContentInputEt,
      @NonNull TextView pptTextContentInputSave) {
    this.rootView = rootView;
    this.pptTextContentInputCancel = pptTextContentInputCancel;
    this.pptTextContentInputEt = pptTextContentInputEt;
    this.pptTextContentInputSave = pptTextContentInputSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptPrecisCenterInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the root itself because attachToRoot is false; parent only provides
   * layout params unless attachToParent adds the root afterwards.
   */
  @NonNull
  public static KtAiPptPrecisCenterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ai_ppt_precis_center_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order cancel, edit field, save; if both the edit field and save are
   * missing, only the edit field's id is reported.
   */
  @NonNull
  public static KtAiPptPrecisCenterInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pptTextContentInputCancel;
      TextView pptTextContentInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentInputCancel == null) {
        break missingId;
      }

      id = R.id.pptTextContentInputEt;
      EditText pptTextContentInputEt = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentInputEt == null) {
        break missingId;
      }

      id = R.id.pptTextContentInputSave;
      TextView pptTextContentInputSave = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentInputSave == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new KtAiPptPrecisCenterInputBinding((ConstraintLayout) rootView,
          pptTextContentInputCancel, pptTextContentInputEt, pptTextContentInputSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
