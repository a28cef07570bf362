/*
 * Binds the activity_ai_talk_export layout, whose root ConstraintLayout holds an
 * AiTalkVideoPlayerView, a seek bar, a card, a nested ConstraintLayout, and image and text views.
 * inflate builds the tree and delegates to bind. bind resolves the nine children by id in field
 * order, and any absent one ends binding with an exception naming it. On success the private
 * constructor stores each view in a final field, so later code can use them without null checks.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.AiTalkVideoPlayerView;

public final class ActivityAiTalkExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiTalkBack;

  @NonNull
  public final TextView aiTalkTitle;

  @NonNull
  public final View aiTalkTitleBg;

  @NonNull
  public final CardView content;

  @NonNull
  public final ImageView ivPreviewPlay;

  /**
   * A custom view type. Its lookup works like the others because findChildViewById is generic over
   * View subclasses.
   */
  @NonNull
  public final AiTalkVideoPlayerView preview;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView tvSaveVideo;

  /**
   * A nested ConstraintLayout found by its own id, so it is a different object from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout vBg;

  private ActivityAiTalkExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiTalkBack, @NonNull TextView aiTalkTitle, @NonNull View aiTalkTitleBg,
      @NonNull CardView content, @NonNull ImageView ivPreviewPlay,
      @NonNull AiTalkVideoPlayerView preview, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView tvSaveVideo, @NonNull ConstraintLayout vBg) {
    this.rootView = rootView;
    this.aiTalkBack = aiTalkBack;
    this.aiTalkTitle = aiTalkTitle;
    this.aiTalkTitleBg = aiTalkTitleBg;
    this.content = content;
    this.ivPreviewPlay = ivPreviewPlay;
    this.preview = preview;
    this.seekBar = seekBar;
    this.tvSaveVideo = tvSaveVideo;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiTalkExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_* attributes unapplied until something
    // adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTalkExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only derives LayoutParams from parent. Attaching is
    // then done manually, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_talk_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTalkExportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      id = R.id.ai_talk_back;
      ImageView aiTalkBack = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkBack == null) {
        break missingId;
      }

      id = R.id.ai_talk_title;
      TextView aiTalkTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkTitle == null) {
        break missingId;
      }

      id = R.id.ai_talk_title_bg;
      View aiTalkTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkTitleBg == null) {
        break missingId;
      }

      id = R.id.content;
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivPreviewPlay;
      ImageView ivPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPlay == null) {
        break missingId;
      }

      id = R.id.preview;
      // The declared type drives the implicit cast on assignment. If the layout puts another class
      // under R.id.preview, this throws ClassCastException instead of reporting a missing view.
      AiTalkVideoPlayerView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvSaveVideo;
      TextView tvSaveVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveVideo == null) {
        break missingId;
      }

      id = R.id.vBg;
      // Last in the chain; reaching the constructor means all nine lookups returned non-null.
      ConstraintLayout vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root itself is cast only here, so a wrong root class is detected after every child has
      // been found.
      return new ActivityAiTalkExportBinding((ConstraintLayout) rootView, aiTalkBack, aiTalkTitle,
          aiTalkTitleBg, content, ivPreviewPlay, preview, seekBar, tvSaveVideo, vBg);
    }
    // id is the failed lookup; if content is missing, the message ends with a resource name of the
    // form package:id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
