/*
 * Binds the talk save tip dialog layout, with a background view and cancel and confirm text views,
 * to typed fields. Both inflate paths end in bind, which resolves the three ids in order and
 * constructs the holder only when all are present. The root must be a ConstraintLayout, returned
 * by getRoot with that type.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class DialogTalkSaveTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View talkSaveTipBg;

  @NonNull
  public final TextView talkSaveTipCancel;

  @NonNull
  public final TextView talkSaveTipOk;

  private DialogTalkSaveTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull View talkSaveTipBg, @NonNull TextView talkSaveTipCancel,
      @NonNull TextView talkSaveTipOk) {
    this.rootView = rootView;
    this.talkSaveTipBg = talkSaveTipBg;
    this.talkSaveTipCancel = talkSaveTipCancel;
    this.talkSaveTipOk = talkSaveTipOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTalkSaveTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTalkSaveTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; the explicit addView below attaches it, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_talk_save_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTalkSaveTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.talk_save_tip_bg;
      // Declared as plain View, so any view class under talk_save_tip_bg satisfies the lookup.
      View talkSaveTipBg = ViewBindings.findChildViewById(rootView, id);
      if (talkSaveTipBg == null) {
        break missingId;
      }

      id = R.id.talk_save_tip_cancel;
      TextView talkSaveTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (talkSaveTipCancel == null) {
        break missingId;
      }

      id = R.id.talk_save_tip_ok;
      TextView talkSaveTipOk = ViewBindings.findChildViewById(rootView, id);
      if (talkSaveTipOk == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogTalkSaveTipBinding((ConstraintLayout) rootView, talkSaveTipBg,
          talkSaveTipCancel, talkSaveTipOk);
    }
    // id names the lookup that failed: if talk_save_tip_ok is absent, the message ends with the
    // resource name of R.id.talk_save_tip_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
