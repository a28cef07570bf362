/*
 * Binds an edit screen whose root is a ConstraintLayout and exposes a text input, its tip texts, a
 * rounded image preview, and back and create controls as typed fields. Both inflate overloads
 * build the view tree under the layout's own root and hand it to bind, which resolves nine
 * descendants by id and wraps them together with the root. Callers may inflate without a parent,
 * or inflate against a parent and choose whether to attach. Either way, bind must receive the
 * layout's root view, because it casts that view to ConstraintLayout.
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

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.framework.widget.layout.RoundConstraintLayout;
import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptTemplateKtEditBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot with its concrete type so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pptTemplateEdit;

  @NonNull
  public final ImageView pptTemplateEditBack;

  @NonNull
  public final TextView pptTemplateEditCreate;

  @NonNull
  public final EditText pptTemplateEditInput;

  @NonNull
  public final TextView pptTemplateEditInputTip;

  @NonNull
  public final RoundRectImageView pptTemplateEditIv;

  @NonNull
  public final TextView pptTemplateEditReplaceTip;

  @NonNull
  public final RoundConstraintLayout pptTemplateEditRound;

  @NonNull
  public final LinearLayout pptTemplateEditTip;

  private KtAiPptTemplateKtEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pptTemplateEdit, @NonNull ImageView pptTemplateEditBack,
      @NonNull TextView pptTemplateEditCreate, @NonNull EditText pptTemplateEditInput,
      @NonNull TextView pptTemplateEditInputTip, @NonNull RoundRectImageView pptTemplateEditIv,
      @NonNull TextView pptTemplateEditReplaceTip,
      @NonNull RoundConstraintLayout pptTemplateEditRound,
      @NonNull LinearLayout pptTemplateEditTip) {
    this.rootView = rootView;
    this.pptTemplateEdit = pptTemplateEdit;
    this.pptTemplateEditBack = pptTemplateEditBack;
    this.pptTemplateEditCreate = pptTemplateEditCreate;
    this.pptTemplateEditInput = pptTemplateEditInput;
    this.pptTemplateEditInputTip = pptTemplateEditInputTip;
    this.pptTemplateEditIv = pptTemplateEditIv;
    this.pptTemplateEditReplaceTip = pptTemplateEditReplaceTip;
    this.pptTemplateEditRound = pptTemplateEditRound;
    this.pptTemplateEditTip = pptTemplateEditTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptTemplateKtEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes stay unresolved until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptTemplateKtEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater derive layout params from
    // parent, and leaves attaching to the explicit branch below.
    View root = inflater.inflate(R.layout.kt_ai_ppt_template_kt_edit, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptTemplateKtEditBinding bind(@NonNull View rootView) {
    // As in the merged-layout bindings, id always names the view being looked up, so after a break
    // it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.pptTemplateEdit;
      TextView pptTemplateEdit = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEdit == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditBack;
      ImageView pptTemplateEditBack = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditBack == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditCreate;
      TextView pptTemplateEditCreate = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditCreate == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditInput;
      EditText pptTemplateEditInput = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditInput == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditInputTip;
      TextView pptTemplateEditInputTip = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditInputTip == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditIv;
      RoundRectImageView pptTemplateEditIv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditIv == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditReplaceTip;
      TextView pptTemplateEditReplaceTip = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditReplaceTip == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditRound;
      RoundConstraintLayout pptTemplateEditRound = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditRound == null) {
        break missingId;
      }

      id = R.id.pptTemplateEditTip;
      LinearLayout pptTemplateEditTip = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateEditTip == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root; any other view type
      // throws ClassCastException, and it does so only after all nine lookups have succeeded.
      return new KtAiPptTemplateKtEditBinding((ConstraintLayout) rootView, pptTemplateEdit,
          pptTemplateEditBack, pptTemplateEditCreate, pptTemplateEditInput, pptTemplateEditInputTip,
          pptTemplateEditIv, pptTemplateEditReplaceTip, pptTemplateEditRound, pptTemplateEditTip);
    }
    // The error text carries the resource name of the first missing id; a missing input field, for
    // instance, reports the name of pptTemplateEditInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
