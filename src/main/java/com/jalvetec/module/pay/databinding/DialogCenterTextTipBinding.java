/*
 * Binds a centered text tip dialog whose layout, R.layout.dialog_center_text_tip, has a
 * FrameLayout as its root. Inside it sits a ConstraintLayout that holds a title and a content
 * text. bind finds those three views below the root and throws naming the first id it cannot find.
 * getRoot hands back the outer FrameLayout, while the inner container is a separate field.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class DialogCenterTextTipBinding implements ViewBinding {
  /**
   * Typed FrameLayout, unlike the other bindings here, because this layout's top element is a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogCenterTextTipContent;

  /**
   * The inner container, distinct from rootView: setting padding or background on it leaves the
   * outer FrameLayout unchanged.
   */
  @NonNull
  public final ConstraintLayout dialogCenterTextTipRoot2;

  @NonNull
  public final TextView dialogCenterTextTipTitle;

  private DialogCenterTextTipBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogCenterTextTipContent,
      @NonNull ConstraintLayout dialogCenterTextTipRoot2,
      @NonNull TextView dialogCenterTextTipTitle) {
    this.rootView = rootView;
    this.dialogCenterTextTipContent = dialogCenterTextTipContent;
    this.dialogCenterTextTipRoot2 = dialogCenterTextTipRoot2;
    this.dialogCenterTextTipTitle = dialogCenterTextTipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenterTextTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null; otherwise it may be null and the root
   * is simply returned unattached.
   */
  @NonNull
  public static DialogCenterTextTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_center_text_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenterTextTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search covers only views below the root, so all three ids must sit inside the
    // FrameLayout, at any depth.
    missingId: {
      id = R.id.dialog_center_text_tip_content;
      TextView dialogCenterTextTipContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogCenterTextTipContent == null) {
        break missingId;
      }

      id = R.id.dialog_center_text_tip_root_2;
      ConstraintLayout dialogCenterTextTipRoot2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogCenterTextTipRoot2 == null) {
        break missingId;
      }

      id = R.id.dialog_center_text_tip_title;
      TextView dialogCenterTextTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCenterTextTipTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; if the XML's top element changes type, this cast throws
      // ClassCastException.
      return new DialogCenterTextTipBinding((FrameLayout) rootView, dialogCenterTextTipContent,
          dialogCenterTextTipRoot2, dialogCenterTextTipTitle);
    }
    // id still holds the failing lookup; for example, a missing title produces a message naming
    // dialog_center_text_tip_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
