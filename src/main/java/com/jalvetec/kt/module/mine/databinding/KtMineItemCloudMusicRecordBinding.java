/*
 * Wraps the cloud music record item layout, giving typed access to its play icon, selection icon
 * and three text views under a ConstraintLayout root. inflate makes the tree and passes it to
 * bind, which resolves the five children in declaration order. bind returns a binding only when
 * none is missing; otherwise it throws with the missing id's resource name.
 */
package com.jalvetec.kt.module.mine.databinding;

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

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemCloudMusicRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioPlay;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSingerName;

  private KtMineItemCloudMusicRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAudioPlay, @NonNull ImageView ivSelect, @NonNull TextView tvAudioName,
      @NonNull TextView tvDuration, @NonNull TextView tvSingerName) {
    this.rootView = rootView;
    this.ivAudioPlay = ivAudioPlay;
    this.ivSelect = ivSelect;
    this.tvAudioName = tvAudioName;
    this.tvDuration = tvDuration;
    this.tvSingerName = tvSingerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineItemCloudMusicRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload cannot attach, so the caller adds getRoot to a container and supplies
    // layout parameters then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineItemCloudMusicRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_mine_item_cloud_music_record, parent, false);
    // Only reached when attachToParent is true; a null parent here throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineItemCloudMusicRecordBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivAudioPlay;
      // Lookups skip the root itself and search its descendants; a null result jumps straight past
      // the constructor to the throw.
      ImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvAudioName;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Last check: if tvSingerName is the only absent view, the four earlier lookups succeed and
      // the message names tvSingerName.
      id = R.id.tvSingerName;
      TextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      return new KtMineItemCloudMusicRecordBinding((ConstraintLayout) rootView, ivAudioPlay,
          ivSelect, tvAudioName, tvDuration, tvSingerName);
    }
    // Resolves the id still held from the failed lookup into a readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
