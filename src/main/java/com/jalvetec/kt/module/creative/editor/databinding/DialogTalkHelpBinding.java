/*
 * Binds the talk help dialog layout, with a background view, a close icon, a list and a title, to
 * typed fields. inflate produces the view tree and hands it to bind, which resolves the four ids
 * in order and builds the holder only when all exist, otherwise it throws naming the first missing
 * id. The root must be a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class DialogTalkHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under talk_help_bg without breaking
   * the binding.
   */
  @NonNull
  public final View talkHelpBg;

  @NonNull
  public final ImageView talkHelpClose;

  /**
   * Nothing in this class sets an adapter or layout manager on the list, so callers must configure
   * it after binding.
   */
  @NonNull
  public final RecyclerView talkHelpRcl;

  @NonNull
  public final TextView talkHelpTitle;

  private DialogTalkHelpBinding(@NonNull ConstraintLayout rootView, @NonNull View talkHelpBg,
      @NonNull ImageView talkHelpClose, @NonNull RecyclerView talkHelpRcl,
      @NonNull TextView talkHelpTitle) {
    this.rootView = rootView;
    this.talkHelpBg = talkHelpBg;
    this.talkHelpClose = talkHelpClose;
    this.talkHelpRcl = talkHelpRcl;
    this.talkHelpTitle = talkHelpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTalkHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must attach the root and supply its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTalkHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent;
    // attaching with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dialog_talk_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTalkHelpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.talk_help_bg;
      View talkHelpBg = ViewBindings.findChildViewById(rootView, id);
      if (talkHelpBg == null) {
        break missingId;
      }

      id = R.id.talk_help_close;
      ImageView talkHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (talkHelpClose == null) {
        break missingId;
      }

      id = R.id.talk_help_rcl;
      RecyclerView talkHelpRcl = ViewBindings.findChildViewById(rootView, id);
      if (talkHelpRcl == null) {
        break missingId;
      }

      id = R.id.talk_help_title;
      TextView talkHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (talkHelpTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four views are found, so a wrong root type
      // shows up as ClassCastException.
      return new DialogTalkHelpBinding((ConstraintLayout) rootView, talkHelpBg, talkHelpClose,
          talkHelpRcl, talkHelpTitle);
    }
    // id holds the failing lookup: if talk_help_bg and talk_help_close are found but talk_help_rcl
    // is not, the message ends with the resource name of R.id.talk_help_rcl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
