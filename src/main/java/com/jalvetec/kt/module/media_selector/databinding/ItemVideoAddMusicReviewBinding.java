/*
 * Binds the views of the music review list item. `inflate` builds the view tree from
 * `R.layout.item_video_add_music_review`, and `bind` looks up six child views by id and wraps them
 * with the root in one holder whose fields are final. Callers either inflate a new item or bind a
 * view that is already inflated. Both paths end in `bind`, which throws a `NullPointerException`
 * naming the first absent id instead of returning a partial holder.
 */
package com.jalvetec.kt.module.media_selector.databinding;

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

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.kt.module.media_selector.music.widget.CircleProgressBar;

public final class ItemVideoAddMusicReviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by `getRoot`. The cast in `bind` requires it to be a
   * `ConstraintLayout`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMusicPlay;

  @NonNull
  public final CircleProgressBar pbDownload;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicTime;

  @NonNull
  public final TextView tvUse;

  private ItemVideoAddMusicReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivMusicPlay,
      @NonNull CircleProgressBar pbDownload, @NonNull TextView tvMusicName,
      @NonNull TextView tvMusicTime, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivMusicPlay = ivMusicPlay;
    this.pbDownload = pbDownload;
    this.tvMusicName = tvMusicName;
    this.tvMusicTime = tvMusicTime;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAddMusicReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build `LayoutParams` for the
    // root's `layout_` attributes, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAddMusicReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with `false` lets the inflater build layout params that fit `parent` while
    // still returning the item root itself rather than `parent`, so attaching is done by hand
    // below. `parent` must be non-null when `attachToParent` is true, or `addView` throws.
    View root = inflater.inflate(R.layout.item_video_add_music_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAddMusicReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivMusicPlay;
      ImageView ivMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicPlay == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      CircleProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tvMusicTime;
      TextView tvMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTime == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. `rootView` is cast, so a root of another type
      // throws `ClassCastException`.
      return new ItemVideoAddMusicReviewBinding((ConstraintLayout) rootView, ivDownload,
          ivMusicPlay, pbDownload, tvMusicName, tvMusicTime, tvUse);
    }
    // Example: if `ivDownload` and `ivMusicPlay` are found but `pbDownload` is not, `id` still
    // holds `R.id.pbDownload` here, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
