/*
 * Binds the activity_ai_talk layout, whose root is a ConstraintLayout holding image, text, frame
 * and linear-layout children. Both inflate overloads create the tree and route it through bind.
 * bind resolves all eight children by id in declaration order and calls the private constructor
 * only when every lookup succeeds. The first missing id aborts binding with a NullPointerException
 * that names that id's resource.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class ActivityAiTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiTalkBack;

  @NonNull
  public final FrameLayout aiTalkGroupContent;

  @NonNull
  public final FrameLayout aiTalkGroupPreview;

  @NonNull
  public final LinearLayout aiTalkQuality;

  @NonNull
  public final TextView aiTalkTitle;

  /**
   * Declared as plain View, so whatever view class the layout uses for ai_talk_title_bg is
   * accepted.
   */
  @NonNull
  public final View aiTalkTitleBg;

  @NonNull
  public final TextView tvAiTalkQualityText;

  @NonNull
  public final TextView tvExport;

  private ActivityAiTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiTalkBack, @NonNull FrameLayout aiTalkGroupContent,
      @NonNull FrameLayout aiTalkGroupPreview, @NonNull LinearLayout aiTalkQuality,
      @NonNull TextView aiTalkTitle, @NonNull View aiTalkTitleBg,
      @NonNull TextView tvAiTalkQualityText, @NonNull TextView tvExport) {
    this.rootView = rootView;
    this.aiTalkBack = aiTalkBack;
    this.aiTalkGroupContent = aiTalkGroupContent;
    this.aiTalkGroupPreview = aiTalkGroupPreview;
    this.aiTalkQuality = aiTalkQuality;
    this.aiTalkTitle = aiTalkTitle;
    this.aiTalkTitleBg = aiTalkTitleBg;
    this.tvAiTalkQualityText = tvAiTalkQualityText;
    this.tvExport = tvExport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the layout's root keeps no parent-derived LayoutParams until it
    // is placed, for example by setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so that attaching only happens in the explicit addView below;
    // attachToParent = true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTalkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      id = R.id.ai_talk_back;
      // Field names are camelCase forms of snake_case ids (ai_talk_back becomes aiTalkBack), and
      // tvExport keeps its id as is. Changing an id in the layout changes the R constant these
      // lookups depend on.
      ImageView aiTalkBack = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkBack == null) {
        break missingId;
      }

      id = R.id.ai_talk_group_content;
      FrameLayout aiTalkGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkGroupContent == null) {
        break missingId;
      }

      id = R.id.ai_talk_group_preview;
      FrameLayout aiTalkGroupPreview = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkGroupPreview == null) {
        break missingId;
      }

      id = R.id.ai_talk_quality;
      LinearLayout aiTalkQuality = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkQuality == null) {
        break missingId;
      }

      id = R.id.ai_talk_title;
      TextView aiTalkTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkTitle == null) {
        break missingId;
      }

      id = R.id.ai_talk_title_bg;
      // Typed as View, so this lookup can fail only on absence. The typed lookups throw
      // ClassCastException at assignment if the class differs.
      View aiTalkTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkTitleBg == null) {
        break missingId;
      }

      id = R.id.tv_ai_talk_quality_text;
      TextView tvAiTalkQualityText = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTalkQualityText == null) {
        break missingId;
      }

      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight lookups have passed.
      return new ActivityAiTalkBinding((ConstraintLayout) rootView, aiTalkBack, aiTalkGroupContent,
          aiTalkGroupPreview, aiTalkQuality, aiTalkTitle, aiTalkTitleBg, tvAiTalkQualityText,
          tvExport);
    }
    // For example, if the first four lookups succeed but ai_talk_title is absent, id holds
    // R.id.ai_talk_title. The message then ends with a resource name of the form
    // package:id/ai_talk_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
