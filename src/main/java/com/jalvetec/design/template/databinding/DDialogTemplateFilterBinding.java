/*
 * Binds the template filter dialog layout, a LinearLayout root, to typed references for its
 * dismiss icon, an inner category LinearLayout, a RecyclerView and two TextViews. Both inflate
 * overloads inflate the layout and pass the result to bind. bind checks the five ids in field
 * order and calls the private constructor only if every one is found. Otherwise it throws a
 * NullPointerException that names the first id that was absent.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;

public final class DDialogTemplateFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  /**
   * A child container separate from the root, even though it has the same type; the root itself is
   * reached only through getRoot.
   */
  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final RecyclerView rvUse;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  private DDialogTemplateFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDismiss,
      @NonNull LinearLayout llCategory, @NonNull RecyclerView rvUse, @NonNull TextView tvConfirm,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.llCategory = llCategory;
    this.rvUse = rvUse;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogTemplateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no container, so the inflater ignores its layout_ attributes until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogTemplateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so layout parameters can be generated; attaching is done
    // explicitly below so that bind sees the same root either way.
    View root = inflater.inflate(R.layout.d_dialog_template_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogTemplateFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The five lookups run from iv_dismiss to tv_reset, and id is reassigned before each one, so a
    // break leaves it on the id that returned null.
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.rv_use;
      RecyclerView rvUse = ViewBindings.findChildViewById(rootView, id);
      if (rvUse == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the given root is of another type,
      // even when every child lookup passed.
      return new DDialogTemplateFilterBinding((LinearLayout) rootView, ivDismiss, llCategory, rvUse,
          tvConfirm, tvReset);
    }
    // Converts the failed numeric id into its resource name; for example, a layout lacking rv_use
    // gives a message ending in id/rv_use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
