/*
 * Binds the layout_video_add_ai_subtitle layout into fields grouped by Music, Record and Video,
 * each group with an icon, a label and a plain view. Music and Record each also have an extra
 * NotAdd label that Video does not. The inflate overloads build the tree and defer to bind, which
 * finds all eleven children by ID. A missing child raises an error naming its resource, so a
 * constructed instance always holds every view.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.R;

/**
 * A view binding class for the layout: <tt>layout/layout_video_add_ai_subtitle</tt>
 */
public final class LayoutVideoAddAiSubtitleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The three groups are not symmetrical: only Music and Record have a NotAdd label. Code that
   * treats the groups in a loop must handle Video having no such field.
   */
  public final ImageView ivMusic;

  public final ImageView ivRecord;

  public final ImageView ivVideo;

  public final TextView tvMusic;

  public final TextView tvMusicNotAdd;

  public final TextView tvRecord;

  public final TextView tvRecordNotAdd;

  public final TextView tvVideo;

  public final View vMusic;

  public final View vRecord;

  public final View vVideo;

  /**
   * Eleven positional view arguments, many of the same type, must arrive in field order. bind is
   * the only caller, so the private modifier keeps that order in one place.
   */
  private LayoutVideoAddAiSubtitleBinding(ConstraintLayout rootView,
      ImageView ivMusic, ImageView ivRecord, ImageView ivVideo,
      TextView tvMusic, TextView tvMusicNotAdd, TextView tvRecord,
      TextView tvRecordNotAdd, TextView tvVideo, View vMusic,
      View vRecord, View vVideo) {
    this.rootView = rootView;
    this.ivMusic = ivMusic;
    this.ivRecord = ivRecord;
    this.ivVideo = ivVideo;
    this.tvMusic = tvMusic;
    this.tvMusicNotAdd = tvMusicNotAdd;
    this.tvRecord = tvRecord;
    this.tvRecordNotAdd = tvRecordNotAdd;
    this.tvVideo = tvVideo;
    this.vMusic = vMusic;
    this.vRecord = vRecord;
    this.vVideo = vVideo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutVideoAddAiSubtitleBinding inflate(LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  public static LayoutVideoAddAiSubtitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; when attachToParent is true, the explicit addView
    // that follows does so and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_add_ai_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutVideoAddAiSubtitleBinding bind(View rootView) {
    int id;
    // Lookups follow field order: icons first, then labels, then the plain views. With several
    // views missing, id ends on the earliest in that order, for example ivRecord before tvMusic.
    missingId: {
      id = R.id.ivMusic;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tvMusic;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tvMusicNotAdd;
      TextView tvMusicNotAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicNotAdd == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tvRecordNotAdd;
      TextView tvRecordNotAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordNotAdd == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Declared as plain View, so any view class with these IDs satisfies the lookup; a
      // mismatched class in the typed lookups above would instead throw ClassCastException.
      id = R.id.vMusic;
      View vMusic = ViewBindings.findChildViewById(rootView, id);
      if (vMusic == null) {
        break missingId;
      }

      id = R.id.vRecord;
      View vRecord = ViewBindings.findChildViewById(rootView, id);
      if (vRecord == null) {
        break missingId;
      }

      id = R.id.vVideo;
      View vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      // Only reached after every lookup returned a view. The cast still throws if the root is not
      // a ConstraintLayout.
      return new LayoutVideoAddAiSubtitleBinding((ConstraintLayout) rootView, ivMusic, ivRecord,
          ivVideo, tvMusic, tvMusicNotAdd, tvRecord, tvRecordNotAdd, tvVideo, vMusic, vRecord,
          vVideo);
    }
    // id still holds the failing ID here, so getResourceName yields its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
