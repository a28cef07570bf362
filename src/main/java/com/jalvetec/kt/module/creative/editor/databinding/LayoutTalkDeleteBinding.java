/*
 * Binds a delete indicator laid out under a ConstraintLayout root, holding a background view, an
 * icon and a text label. inflate creates the views detached, or adds them to the given parent,
 * before binding. bind checks background, icon and label in that order and throws, naming the
 * first id it cannot find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class LayoutTalkDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying talk_delete_bg is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View talkDeleteBg;

  @NonNull
  public final ImageView talkDeleteIc;

  @NonNull
  public final TextView talkDeleteTv;

  private LayoutTalkDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull View talkDeleteBg,
      @NonNull ImageView talkDeleteIc, @NonNull TextView talkDeleteTv) {
    this.rootView = rootView;
    this.talkDeleteBg = talkDeleteBg;
    this.talkDeleteIc = talkDeleteIc;
    this.talkDeleteTv = talkDeleteTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTalkDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTalkDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.layout_talk_delete, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTalkDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing the id first means the error path below reports talk_delete_bg if this lookup
      // fails.
      id = R.id.talk_delete_bg;
      View talkDeleteBg = ViewBindings.findChildViewById(rootView, id);
      if (talkDeleteBg == null) {
        break missingId;
      }

      id = R.id.talk_delete_ic;
      ImageView talkDeleteIc = ViewBindings.findChildViewById(rootView, id);
      if (talkDeleteIc == null) {
        break missingId;
      }

      id = R.id.talk_delete_tv;
      TextView talkDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (talkDeleteTv == null) {
        break missingId;
      }

      // The root cast runs last, so a root of the wrong type fails with ClassCastException only
      // after all three views were found.
      return new LayoutTalkDeleteBinding((ConstraintLayout) rootView, talkDeleteBg, talkDeleteIc,
          talkDeleteTv);
    }
    // getResourceName turns the id kept from the failed step into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
