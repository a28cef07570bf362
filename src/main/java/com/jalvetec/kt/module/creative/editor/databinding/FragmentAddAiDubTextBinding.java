/*
 * Binds fragment_add_ai_dub_text: an input field, a ConstraintLayout Group, three text views and a
 * plain background view under a ConstraintLayout root. Both inflate overloads end in bind, which
 * checks all six children in order and throws for the first one absent.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class FragmentAddAiDubTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText et;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility and elevation to the views it
   * references, so toggling it affects several views at once.
   */
  @NonNull
  public final Group layout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final View vEtBg;

  private FragmentAddAiDubTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText et,
      @NonNull Group layout, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvLimit, @NonNull View vEtBg) {
    this.rootView = rootView;
    this.et = et;
    this.layout = layout;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvLimit = tvLimit;
    this.vEtBg = vEtBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAiDubTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAiDubTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root proper layout params without attaching it; attaching, if asked,
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_add_ai_dub_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAiDubTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      // The Group is found by id like any drawn view. A view with this id that is not a Group
      // fails with ClassCastException, not the missing-view error.
      id = R.id.layout;
      Group layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = R.id.tvLimit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.vEtBg;
      View vEtBg = ViewBindings.findChildViewById(rootView, id);
      if (vEtBg == null) {
        break missingId;
      }

      // All six lookups succeeded here, and the root cast requires the layout's top view to be a
      // ConstraintLayout.
      return new FragmentAddAiDubTextBinding((ConstraintLayout) rootView, et, layout, tvCancel,
          tvConfirm, tvLimit, vEtBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
