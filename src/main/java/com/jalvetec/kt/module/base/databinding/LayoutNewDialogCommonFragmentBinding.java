/*
 * Binds the common dialog layout's root ConstraintLayout and its five required child views into
 * one object. Either inflate overload creates the view tree and hands its root to bind. bind looks
 * up each child by id and builds the binding only when all five are found; otherwise it throws
 * with the missing id's name. The one-argument inflate leaves the root detached, so the caller
 * adds getRoot() to a hierarchy.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalvetec.kt.module.base.R;

/** Views of layout layout_new_dialog_common_fragment (written as the build writes binding classes from layouts). */
public final class LayoutNewDialogCommonFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so an instance only exists after bind has found every view, and no
   * field is ever null.
   */
  private LayoutNewDialogCommonFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ivDialogBg, @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewDialogCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewDialogCommonFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it supplies layout params, but attaching is done below so bind
    // always gets the inflated root and not the parent; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_new_dialog_common_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewDialogCommonFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so the
    // error names only the first missing view in this order: background, cancel, content, ok,
    // title.
    missingId: {
      id = R.id.iv_dialog_bg;
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, or this cast throws.
      return new LayoutNewDialogCommonFragmentBinding((ConstraintLayout) rootView, ivDialogBg, tvCancel, tvContent, tvOk, tvTitle);
    }
    // The id becomes its resource name for the message; for example, with only the ok text absent,
    // the name ends in id/tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
