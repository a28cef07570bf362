/*
 * Gives typed access to the views of music_cut_layout: a confirm ImageView, a RangeMusicSeekBar
 * and four TextViews. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated tree to bind. Both paths end in bind, which looks up the six children
 * in turn and throws if any is absent. The returned object keeps final references, so it stays
 * tied to that one view tree.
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
import com.jalvetec.laihuabase.widget.RangeMusicSeekBar;

public final class MusicCutLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final RangeMusicSeekBar musicRangeSb;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvMusicDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoDuration;

  private MusicCutLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull RangeMusicSeekBar musicRangeSb, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvMusicDuration, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.musicRangeSb = musicRangeSb;
    this.tvCurrentTime = tvCurrentTime;
    this.tvMusicDuration = tvMusicDuration;
    this.tvTitle = tvTitle;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicCutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicCutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView rather than the inflater, which keeps root equal to the
    // inflated layout so bind searches music_cut_layout's own root.
    View root = inflater.inflate(R.layout.music_cut_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicCutLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so on a null result the block is left with id
      // naming the view just searched; for example a missing tv_title skips the tv_video_duration
      // lookup and the message names tv_title.
      id = R.id.btn_confirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.music_range_sb;
      RangeMusicSeekBar musicRangeSb = ViewBindings.findChildViewById(rootView, id);
      if (musicRangeSb == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_music_duration;
      TextView tvMusicDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // Only reached when all six lookups returned non-null, which is what backs the @NonNull
      // fields; the root must be a ConstraintLayout or the cast throws.
      return new MusicCutLayoutBinding((ConstraintLayout) rootView, btnConfirm, musicRangeSb,
          tvCurrentTime, tvMusicDuration, tvTitle, tvVideoDuration);
    }
    // id still holds the value from the failed step, so this names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
