/*
 * Wraps the views of the kt_ppt_fragment_dialog_doc_x_img_success layout in one object. inflate
 * builds the view tree and passes its root to bind. bind looks up five required child views by id,
 * then either wraps them together with the root or throws, naming the first id it could not find.
 * Callers reach the widgets through the public final fields and the ConstraintLayout through
 * getRoot. A binding holds only references into the one view tree it was made from.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptFragmentDialogDocXImgSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private KtPptFragmentDialogDocXImgSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAllSelect, @NonNull ImageView ivClose, @NonNull RecyclerView rcv,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.ivClose = ivClose;
    this.rcv = rcv;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptFragmentDialogDocXImgSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptFragmentDialogDocXImgSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, attachToRoot false still lets the parent supply layout params to the
    // root, while attaching happens separately below. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.kt_ppt_fragment_dialog_doc_x_img_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptFragmentDialogDocXImgSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so after a break id still names the view that was
    // missing. Checks run in field order, so if both rcv and tvTitle were absent, the message
    // names rcv.
    missingId: {
      id = R.id.cbAllSelect;
      CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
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

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new KtPptFragmentDialogDocXImgSuccessBinding((ConstraintLayout) rootView, cbAllSelect,
          ivClose, rcv, tvConfirm, tvTitle);
    }
    // getResourceName turns the int id into package:type/entry form, so a missing check box gives
    // a message ending in :id/cbAllSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
