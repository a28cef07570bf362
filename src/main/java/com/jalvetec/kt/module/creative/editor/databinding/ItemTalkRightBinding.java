/*
 * Binds the item_talk_right layout to typed fields for its TalkContentLayout, rounded head image
 * and Lottie view. It looks them up under the ids chat_content, chat_left_head and
 * chat_left_head_lottie. Both inflate overloads funnel into bind, which resolves the three
 * children one after another and returns a binding only when all of them exist. Otherwise it
 * throws NullPointerException naming the first missing id.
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

public final class ItemTalkRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TalkContentLayout chatContent;

  @NonNull
  public final RoundRectImageView chatLeftHead;

  @NonNull
  public final JalvetecLottieView chatLeftHeadLottie;

  private ItemTalkRightBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTalkRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. Attaching is done here only on request, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_talk_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkRightBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, a missing chat_left_head breaks out with
    // id equal to R.id.chat_left_head, and that id becomes the resource name in the message below.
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

      // Casting the root means only a ConstraintLayout root can be bound; other types throw
      // ClassCastException.
      return new ItemTalkRightBinding((ConstraintLayout) rootView, chatContent, chatLeftHead,
          chatLeftHeadLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
