/*
 * Holds typed references to the root and seven child views of the
 * dialog_illustrate_resolution_select layout: three radio buttons, a radio group and three text
 * views. Callers either inflate the layout through one of the two inflate methods, which both end
 * in bind, or call bind on a view they already inflated. bind resolves every child by id and
 * either returns a fully populated binding or throws, so a returned instance never holds a null
 * field.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class DialogIllustrateResolutionSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type fixes the cast in bind, so the
   * layout's root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbt1080;

  @NonNull
  public final AppCompatRadioButton rbt480;

  @NonNull
  public final AppCompatRadioButton rbt720;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogIllustrateResolutionSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton rbt1080, @NonNull AppCompatRadioButton rbt480,
      @NonNull AppCompatRadioButton rbt720, @NonNull RadioGroup rg, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rbt1080 = rbt1080;
    this.rbt480 = rbt480;
    this.rbt720 = rbt720;
    this.rg = rg;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIllustrateResolutionSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIllustrateResolutionSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches; the parent only supplies
    // layout params. Attaching is done below, and with attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_illustrate_resolution_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIllustrateResolutionSelectBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.rbt1080;
      AppCompatRadioButton rbt1080 = ViewBindings.findChildViewById(rootView, id);
      if (rbt1080 == null) {
        break missingId;
      }

      id = R.id.rbt480;
      AppCompatRadioButton rbt480 = ViewBindings.findChildViewById(rootView, id);
      if (rbt480 == null) {
        break missingId;
      }

      id = R.id.rbt720;
      AppCompatRadioButton rbt720 = ViewBindings.findChildViewById(rootView, id);
      if (rbt720 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogIllustrateResolutionSelectBinding((ConstraintLayout) rootView, rbt1080,
          rbt480, rbt720, rg, tvCancel, tvConfirm, tvTitle);
    }
    // Reached only through a break: for example, if rbt480 is absent, id still holds R.id.rbt480,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
