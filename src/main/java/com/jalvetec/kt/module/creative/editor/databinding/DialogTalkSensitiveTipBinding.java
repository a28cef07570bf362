/*
 * Binds the talk sensitive tip dialog layout, with its title, two content text views and two
 * button text views, to typed fields. Both inflate overloads end in bind, which finds the five
 * children by id and builds the holder only once all resolve. Unlike the other dialogs here, the
 * root is a FrameLayout: bind casts to it and getRoot returns that type.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class DialogTalkSensitiveTipBinding implements ViewBinding {
  /**
   * A FrameLayout rather than a ConstraintLayout, so changing the layout's root class means
   * changing this field, the constructor, getRoot and the cast in bind together.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSensitiveContent;

  @NonNull
  public final TextView tvTitle;

  private DialogTalkSensitiveTipBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCancle, @NonNull TextView btnOk, @NonNull TextView tvContent,
      @NonNull TextView tvSensitiveContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
    this.tvContent = tvContent;
    this.tvSensitiveContent = tvSensitiveContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTalkSensitiveTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to turn the root's layout_ attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTalkSensitiveTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives layout params from parent while leaving
    // attaching to the check below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_talk_sensitive_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTalkSensitiveTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookup order is btn_cancle, btn_ok, tv_content, tvSensitiveContent, tv_title, and it
      // decides which id is reported when several are missing; ids mix snake_case and camelCase,
      // so each must match the layout exactly.
      id = R.id.btn_cancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSensitiveContent;
      TextView tvSensitiveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitiveContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // After all five lookups succeed, the root is cast to FrameLayout; a root of another class
      // throws ClassCastException here.
      return new DialogTalkSensitiveTipBinding((FrameLayout) rootView, btnCancle, btnOk, tvContent,
          tvSensitiveContent, tvTitle);
    }
    // id holds the failing lookup: with both buttons and tv_content found but tvSensitiveContent
    // absent, the message ends with the resource name of R.id.tvSensitiveContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
