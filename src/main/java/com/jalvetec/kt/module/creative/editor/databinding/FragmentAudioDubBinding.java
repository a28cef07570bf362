/*
 * Binds the audio dubbing layout: a ConstraintLayout root holding two image views, a CardView, an
 * AdsorbProgressView, an AudioSettingLayout, a SubtitleWidget, a time TextView and a
 * PreviewTextureView. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * all eight children in a fixed order and returns a binding holding them, or throws naming the
 * first id it could not find. Callers then reach the views through the public final fields, which
 * never change after construction.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AudioSettingLayout;
import com.jalvetec.kt.module.creative.editor.widget.preview.PreviewTextureView;
import com.jalvetec.kt.module.creative.editor.widget.subtitle.SubtitleWidget;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;

public final class FragmentAudioDubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioDubIvBack;

  @NonNull
  public final ImageView audioDubPlay;

  @NonNull
  public final CardView audioDubPreviewCard;

  @NonNull
  public final AdsorbProgressView audioDubProgress;

  @NonNull
  public final AudioSettingLayout audioDubSettingLayout;

  @NonNull
  public final SubtitleWidget audioDubSubtitle;

  @NonNull
  public final TextView audioDubTime;

  @NonNull
  public final PreviewTextureView preview;

  private FragmentAudioDubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioDubIvBack, @NonNull ImageView audioDubPlay,
      @NonNull CardView audioDubPreviewCard, @NonNull AdsorbProgressView audioDubProgress,
      @NonNull AudioSettingLayout audioDubSettingLayout, @NonNull SubtitleWidget audioDubSubtitle,
      @NonNull TextView audioDubTime, @NonNull PreviewTextureView preview) {
    this.rootView = rootView;
    this.audioDubIvBack = audioDubIvBack;
    this.audioDubPlay = audioDubPlay;
    this.audioDubPreviewCard = audioDubPreviewCard;
    this.audioDubProgress = audioDubProgress;
    this.audioDubSettingLayout = audioDubSettingLayout;
    this.audioDubSubtitle = audioDubSubtitle;
    this.audioDubTime = audioDubTime;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes get no params to resolve
    // against, so a caller that adds the root later must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is what reaches bind. When attachToParent
    // is true the root is then added to parent directly, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_audio_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDubBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, at a break, it still identifies the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. Reordering these blocks changes
      // which id the error reports when several views are missing.
      id = R.id.audioDubIvBack;
      ImageView audioDubIvBack = ViewBindings.findChildViewById(rootView, id);
      if (audioDubIvBack == null) {
        break missingId;
      }

      id = R.id.audioDubPlay;
      ImageView audioDubPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioDubPlay == null) {
        break missingId;
      }

      id = R.id.audioDubPreviewCard;
      CardView audioDubPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (audioDubPreviewCard == null) {
        break missingId;
      }

      id = R.id.audioDubProgress;
      AdsorbProgressView audioDubProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioDubProgress == null) {
        break missingId;
      }

      id = R.id.audioDubSettingLayout;
      AudioSettingLayout audioDubSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioDubSettingLayout == null) {
        break missingId;
      }

      id = R.id.audioDubSubtitle;
      SubtitleWidget audioDubSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (audioDubSubtitle == null) {
        break missingId;
      }

      id = R.id.audioDubTime;
      TextView audioDubTime = ViewBindings.findChildViewById(rootView, id);
      if (audioDubTime == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewTextureView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Built only when all eight lookups returned views; the root cast additionally requires the
      // layout root to be a ConstraintLayout.
      return new FragmentAudioDubBinding((ConstraintLayout) rootView, audioDubIvBack, audioDubPlay,
          audioDubPreviewCard, audioDubProgress, audioDubSettingLayout, audioDubSubtitle,
          audioDubTime, preview);
    }
    // getResourceName turns the numeric id into its qualified resource name, in the form
    // package:id/entry, so a missing audioDubTime is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
