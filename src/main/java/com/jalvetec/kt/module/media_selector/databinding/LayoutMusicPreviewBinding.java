/*
 * Binds the music preview card layout. `inflate` builds `R.layout.layout_music_preview`, and
 * `bind` collects six child views plus the root into one holder. The root serves as both
 * `rootView` and `musicPreviewLayout`. Lookups run in field order, and the first absent id ends
 * binding with a `NullPointerException`, so a holder is never built with a missing view.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.media_selector.R;

public final class LayoutMusicPreviewBinding implements ViewBinding {
  @NonNull
  private final ShadowConstraintLayout rootView;

  @NonNull
  public final ImageView musicPreviewDel;

  /**
   * A `ConstraintLayout` `Group`, which applies visibility and elevation changes to the views it
   * references rather than holding children of its own.
   */
  @NonNull
  public final Group musicPreviewGroup;

  @NonNull
  public final RoundRectImageView musicPreviewImg;

  /**
   * Same object as `rootView`, exposed under the layout's own name.
   */
  @NonNull
  public final ShadowConstraintLayout musicPreviewLayout;

  @NonNull
  public final TextView musicPreviewName;

  @NonNull
  public final TextView musicPreviewUpload;

  @NonNull
  public final ImageView musicPreviewVolume;

  private LayoutMusicPreviewBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull ImageView musicPreviewDel, @NonNull Group musicPreviewGroup,
      @NonNull RoundRectImageView musicPreviewImg,
      @NonNull ShadowConstraintLayout musicPreviewLayout, @NonNull TextView musicPreviewName,
      @NonNull TextView musicPreviewUpload, @NonNull ImageView musicPreviewVolume) {
    this.rootView = rootView;
    this.musicPreviewDel = musicPreviewDel;
    this.musicPreviewGroup = musicPreviewGroup;
    this.musicPreviewImg = musicPreviewImg;
    this.musicPreviewLayout = musicPreviewLayout;
    this.musicPreviewName = musicPreviewName;
    this.musicPreviewUpload = musicPreviewUpload;
    this.musicPreviewVolume = musicPreviewVolume;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, `parent` only shapes the layout params. Attaching happens below, so the returned
    // binding's root is the card, not `parent`. A null `parent` with `attachToParent` true makes
    // `addView` throw.
    View root = inflater.inflate(R.layout.layout_music_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.musicPreviewDel;
      ImageView musicPreviewDel = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviewDel == null) {
        break missingId;
      }

      id = R.id.musicPreviewGroup;
      Group musicPreviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviewGroup == null) {
        break missingId;
      }

      id = R.id.musicPreviewImg;
      RoundRectImageView musicPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviewImg == null) {
        break missingId;
      }

      // Taken by cast between lookups rather than found by id, because the root is the card itself
      // and the child lookup does not reach it. A failed cast throws `ClassCastException`, not the
      // missing-view error.
      ShadowConstraintLayout musicPreviewLayout = (ShadowConstraintLayout) rootView;

      id = R.id.musicPreviewName;
      TextView musicPreviewName = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviewName == null) {
        break missingId;
      }

      id = R.id.musicPreviewUpload;
      TextView musicPreviewUpload = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviewUpload == null) {
        break missingId;
      }

      id = R.id.musicPreviewVolume;
      ImageView musicPreviewVolume = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviewVolume == null) {
        break missingId;
      }

      // `rootView` is cast again here, so `rootView` and `musicPreviewLayout` refer to one object.
      return new LayoutMusicPreviewBinding((ShadowConstraintLayout) rootView,
          musicPreviewDel, musicPreviewGroup, musicPreviewImg,
          musicPreviewLayout, musicPreviewName, musicPreviewUpload, musicPreviewVolume);
    }
    // Example: with `musicPreviewDel` present and `musicPreviewGroup` absent, `id` is
    // `R.id.musicPreviewGroup` here, and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
