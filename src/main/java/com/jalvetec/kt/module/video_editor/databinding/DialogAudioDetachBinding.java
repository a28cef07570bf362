/*
 * Gives typed access to the seven required child views of the dialog_audio_detach layout, plus its
 * ConstraintLayout root. inflate builds the tree and calls bind. bind finds each id under the root
 * and only then calls the private constructor; a missing id makes bind throw, naming that id.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

public final class DialogAudioDetachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvAudioOk;

  @NonNull
  public final TextView tvAudioPlay;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * A ConstraintLayout distinct from the root, which bind requires to be found under the root
   * along with the other views.
   */
  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private DialogAudioDetachBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvAudioOk, @NonNull TextView tvAudioPlay, @NonNull TextView tvName,
      @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvAudioOk = tvAudioOk;
    this.tvAudioPlay = tvAudioPlay;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioDetachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioDetachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; attaching happens on the next
    // lines so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_audio_detach, parent, false);
    // parent has to be non-null in this branch, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioDetachBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break skips the return, leaving id set to the lookup that came back null, and the throw
    // after the block uses that id.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_audio_ok;
      TextView tvAudioOk = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioOk == null) {
        break missingId;
      }

      id = R.id.tv_audio_play;
      TextView tvAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_parent;
      ConstraintLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogAudioDetachBinding((ConstraintLayout) rootView, ll, tvAudioOk, tvAudioPlay,
          tvName, tvTips, tvTitle, viewParent);
    }
    // Converts the id to its package:id/entry name, for example <package>:id/tv_audio_ok, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
