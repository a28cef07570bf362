/*
 * Holds typed references to the views of the kt_unclassed_dialog_sensitive_tips layout under a
 * ConstraintLayout root: a RecyclerView list, title, back and next texts, and two inner
 * ConstraintLayouts. inflate builds the tree and calls bind. bind finds each child by id in a
 * fixed order and throws a NullPointerException naming the first absent one; otherwise it returns
 * a binding with every field set.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

@SuppressWarnings("unused")
public final class KtUnclassedDialogSensitiveTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * Typed as ConstraintLayout. The view with id iv_dialog_bg must be one, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final RecyclerView rvSensitiveList;

  @NonNull
  public final TextView tvSensitiveBack;

  @NonNull
  public final TextView tvSensitiveNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same object as getRoot(). bind fills it by casting the root instead of searching the children.
   */
  @NonNull
  public final ConstraintLayout vipTipsDialog;

  private KtUnclassedDialogSensitiveTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout ivDialogBg,
      @NonNull RecyclerView rvSensitiveList, @NonNull TextView tvSensitiveBack,
      @NonNull TextView tvSensitiveNext, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout vipTipsDialog) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivDialogBg = ivDialogBg;
    this.rvSensitiveList = rvSensitiveList;
    this.tvSensitiveBack = tvSensitiveBack;
    this.tvSensitiveNext = tvSensitiveNext;
    this.tvTitle = tvTitle;
    this.vipTipsDialog = vipTipsDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedDialogSensitiveTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedDialogSensitiveTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, so parent only shapes layout params.
    // Attaching happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_unclassed_dialog_sensitive_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedDialogSensitiveTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first null one breaks out with its id saved. Missing
      // cl_bottom and tv_title together are reported as cl_bottom.
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_dialog_bg;
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.rv_sensitive_list;
      RecyclerView rvSensitiveList = ViewBindings.findChildViewById(rootView, id);
      if (rvSensitiveList == null) {
        break missingId;
      }

      id = R.id.tv_sensitive_back;
      TextView tvSensitiveBack = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitiveBack == null) {
        break missingId;
      }

      id = R.id.tv_sensitive_next;
      TextView tvSensitiveNext = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitiveNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all child lookups, so missing children are reported before a
      // non-ConstraintLayout root would throw ClassCastException.
      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      return new KtUnclassedDialogSensitiveTipsBinding((ConstraintLayout) rootView, clBottom,
          ivDialogBg, rvSensitiveList, tvSensitiveBack, tvSensitiveNext, tvTitle, vipTipsDialog);
    }
    // If tv_sensitive_next is absent, id still holds R.id.tv_sensitive_next, and the message reads
    // "Missing required view with ID: <package>:id/tv_sensitive_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
