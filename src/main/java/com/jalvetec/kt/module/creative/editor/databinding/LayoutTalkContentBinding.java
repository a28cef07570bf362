/*
 * Inflates chat-content editing views, a cancel image, a confirm image and a TalkEditText,
 * directly into a required parent. It binds them with that parent as the root. bind checks cancel,
 * confirm, then the text field, and throws naming the first id it cannot resolve.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkEditText;

public final class LayoutTalkContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatCancel;

  @NonNull
  public final ImageView chatConfirm;

  @NonNull
  public final TalkEditText chatContentTv;

  private LayoutTalkContentBinding(@NonNull View rootView, @NonNull ImageView chatCancel,
      @NonNull ImageView chatConfirm, @NonNull TalkEditText chatContentTv) {
    this.rootView = rootView;
    this.chatCancel = chatCancel;
    this.chatConfirm = chatConfirm;
    this.chatContentTv = chatContentTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTalkContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check throws with the message
    // "parent" before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the views to parent, so bind is run on parent and the
    // inflater's return value is not needed.
    inflater.inflate(R.layout.layout_talk_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTalkContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_cancel;
      ImageView chatCancel = ViewBindings.findChildViewById(rootView, id);
      if (chatCancel == null) {
        break missingId;
      }

      id = R.id.chat_confirm;
      ImageView chatConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chatConfirm == null) {
        break missingId;
      }

      id = R.id.chat_content_tv;
      // A view with this id that is not a TalkEditText makes the typed assignment throw
      // ClassCastException rather than reach the null check.
      TalkEditText chatContentTv = ViewBindings.findChildViewById(rootView, id);
      if (chatContentTv == null) {
        break missingId;
      }

      return new LayoutTalkContentBinding(rootView, chatCancel, chatConfirm, chatContentTv);
    }
    // For example, if chat_confirm is absent, id still holds that constant and the message ends in
    // "id/chat_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
