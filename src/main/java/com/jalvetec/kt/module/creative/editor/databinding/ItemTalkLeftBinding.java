/*
 * Holds typed handles to the item_talk_left layout: a TalkContentLayout, a rounded head image and
 * a Lottie animation view. Callers either inflate through one of the inflate overloads or pass an
 * existing root to bind. Both paths end in bind, which checks the three children in order and
 * throws if any is absent. As a result, every public field of a returned binding is non-null.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkContentLayout;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

public final class ItemTalkLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TalkContentLayout chatContent;

  @NonNull
  public final RoundRectImageView chatLeftHead;

  @NonNull
  public final JalvetecLottieView chatLeftHeadLottie;

  private ItemTalkLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TalkContentLayout chatContent, @NonNull RoundRectImageView chatLeftHead,
      @NonNull JalvetecLottieView chatLeftHeadLottie) {
    this.rootView = rootView;
    this.chatContent = chatContent;
    this.chatLeftHead = chatLeftHead;
    this.chatLeftHeadLottie = chatLeftHeadLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params while letting
    // this method decide whether to attach. When attachToParent is true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_talk_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkLeftBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that child. For example,
    // chat_left_head_lottie is reported when the content and head views are present but the Lottie
    // view is not.
    missingId: {
      id = R.id.chat_content;
      TalkContentLayout chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.chat_left_head;
      RoundRectImageView chatLeftHead = ViewBindings.findChildViewById(rootView, id);
      if (chatLeftHead == null) {
        break missingId;
      }

      id = R.id.chat_left_head_lottie;
      JalvetecLottieView chatLeftHeadLottie = ViewBindings.findChildViewById(rootView, id);
      if (chatLeftHeadLottie == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemTalkLeftBinding((ConstraintLayout) rootView, chatContent, chatLeftHead,
          chatLeftHeadLottie);
    }
    // The numeric id is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
