/*
 * Binds the layout kt_ai_ppt_dialog_sensitive_tip: a ConstraintLayout root holding a TagViewGroup,
 * three TextViews and a LinearLayout. Inflation and binding follow the same path as the other
 * bindings. inflate produces the tree, and bind resolves the five ids in order and either builds
 * the instance or throws with the first missing name.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.kt.module.ai.ppt.widget.TagViewGroup;

public final class KtAiPptDialogSensitiveTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagViewGroup pptPreviewSensitiveTag;

  @NonNull
  public final TextView sensitiveTipAll;

  @NonNull
  public final LinearLayout sensitiveTipAllParent;

  @NonNull
  public final TextView sensitiveTipOk;

  @NonNull
  public final TextView sensitiveTipTv;

  /**
   * Private and called only from bind once every lookup is non-null.
   */
  private KtAiPptDialogSensitiveTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagViewGroup pptPreviewSensitiveTag, @NonNull TextView sensitiveTipAll,
      @NonNull LinearLayout sensitiveTipAllParent, @NonNull TextView sensitiveTipOk,
      @NonNull TextView sensitiveTipTv) {
    this.rootView = rootView;
    this.pptPreviewSensitiveTag = pptPreviewSensitiveTag;
    this.sensitiveTipAll = sensitiveTipAll;
    this.sensitiveTipAllParent = sensitiveTipAllParent;
    this.sensitiveTipOk = sensitiveTipOk;
    this.sensitiveTipTv = sensitiveTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptDialogSensitiveTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so root LayoutParams come from whichever container the caller later adds
    // the view to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptDialogSensitiveTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_sensitive_tip, parent, false);
    // Requires a non-null parent whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptDialogSensitiveTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If sensitiveTipAllParent is the first absent view, the three lookups before it succeed and
    // id ends as R.id.sensitiveTipAllParent.
    missingId: {
      id = R.id.pptPreviewSensitiveTag;
      TagViewGroup pptPreviewSensitiveTag = ViewBindings.findChildViewById(rootView, id);
      if (pptPreviewSensitiveTag == null) {
        break missingId;
      }

      id = R.id.sensitiveTipAll;
      TextView sensitiveTipAll = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveTipAll == null) {
        break missingId;
      }

      id = R.id.sensitiveTipAllParent;
      LinearLayout sensitiveTipAllParent = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveTipAllParent == null) {
        break missingId;
      }

      id = R.id.sensitiveTipOk;
      TextView sensitiveTipOk = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveTipOk == null) {
        break missingId;
      }

      id = R.id.sensitiveTipTv;
      TextView sensitiveTipTv = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveTipTv == null) {
        break missingId;
      }

      // Casting to ConstraintLayout ties this binding to a layout whose root tag is that type.
      return new KtAiPptDialogSensitiveTipBinding((ConstraintLayout) rootView,
          pptPreviewSensitiveTag, sensitiveTipAll, sensitiveTipAllParent, sensitiveTipOk,
          sensitiveTipTv);
    }
    // Converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
