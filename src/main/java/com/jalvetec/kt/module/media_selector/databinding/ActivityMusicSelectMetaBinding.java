/*
 * Finds and holds the views of the activity_music_select_meta layout so callers reach them through
 * typed fields. Both inflate overloads end in bind, which looks up each required child by ID and
 * only then calls the private constructor. Two children, musicDelete and musicPreview, are wrapped
 * in their own binding objects, so their inner views are reached through those nested bindings.
 * Once built, the object holds only final references and does no further work.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.media_selector.R;

public final class ActivityMusicSelectMetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LayoutMusicDeleteBinding musicDelete;

  @NonNull
  public final LayoutMusicPreviewBinding musicPreview;

  @NonNull
  public final FrameLayout musicPreviewGroup;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout puts under this ID.
   */
  @NonNull
  public final View musicTabIndicator1;

  @NonNull
  public final View musicTabIndicator2;

  @NonNull
  public final TextView musicTabLib;

  @NonNull
  public final TextView musicTabMine;

  @NonNull
  public final Space musicTabSpace;

  @NonNull
  public final ViewPager2 musicVp;

  @NonNull
  public final ShadowConstraintLayout titleBg;

  private ActivityMusicSelectMetaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LayoutMusicDeleteBinding musicDelete, @NonNull LayoutMusicPreviewBinding musicPreview,
      @NonNull FrameLayout musicPreviewGroup, @NonNull View musicTabIndicator1,
      @NonNull View musicTabIndicator2, @NonNull TextView musicTabLib, @NonNull TextView musicTabMine,
      @NonNull Space musicTabSpace, @NonNull ViewPager2 musicVp,
      @NonNull ShadowConstraintLayout titleBg) {
    this.rootView = rootView;
    this.back = back;
    this.musicDelete = musicDelete;
    this.musicPreview = musicPreview;
    this.musicPreviewGroup = musicPreviewGroup;
    this.musicTabIndicator1 = musicTabIndicator1;
    this.musicTabIndicator2 = musicTabIndicator2;
    this.musicTabLib = musicTabLib;
    this.musicTabMine = musicTabMine;
    this.musicTabSpace = musicTabSpace;
    this.musicVp = musicVp;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicSelectMetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicSelectMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout parameters, and attach is
    // always false; attaching happens through addView instead. If attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_music_select_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicSelectMetaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // IDs are checked in a fixed order, and id is overwritten before each lookup, so after a
    // failed lookup id still names that view. For example, if back and musicDelete exist but
    // musicPreview does not, the exception names musicPreview.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.musicDelete;
      View musicDelete = ViewBindings.findChildViewById(rootView, id);
      if (musicDelete == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding, so the views inside musicDelete
      // are resolved there rather than by the lookups in this method.
      LayoutMusicDeleteBinding binding_musicDelete = LayoutMusicDeleteBinding.bind(musicDelete);

      id = R.id.musicPreview;
      View musicPreview = ViewBindings.findChildViewById(rootView, id);
      if (musicPreview == null) {
        break missingId;
      }
      LayoutMusicPreviewBinding binding_musicPreview = LayoutMusicPreviewBinding.bind(musicPreview);

      id = R.id.musicPreviewGroup;
      FrameLayout musicPreviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviewGroup == null) {
        break missingId;
      }

      id = R.id.musicTabIndicator1;
      View musicTabIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (musicTabIndicator1 == null) {
        break missingId;
      }

      id = R.id.musicTabIndicator2;
      View musicTabIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (musicTabIndicator2 == null) {
        break missingId;
      }

      id = R.id.musicTabLib;
      TextView musicTabLib = ViewBindings.findChildViewById(rootView, id);
      if (musicTabLib == null) {
        break missingId;
      }

      id = R.id.musicTabMine;
      TextView musicTabMine = ViewBindings.findChildViewById(rootView, id);
      if (musicTabMine == null) {
        break missingId;
      }

      id = R.id.musicTabSpace;
      Space musicTabSpace = ViewBindings.findChildViewById(rootView, id);
      if (musicTabSpace == null) {
        break missingId;
      }

      id = R.id.musicVp;
      ViewPager2 musicVp = ViewBindings.findChildViewById(rootView, id);
      if (musicVp == null) {
        break missingId;
      }

      id = R.id.titleBg;
      ShadowConstraintLayout titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top element is not a ConstraintLayout
      // fails here with a ClassCastException instead of the missing-ID message.
      return new ActivityMusicSelectMetaBinding((ConstraintLayout) rootView, back, binding_musicDelete,
          binding_musicPreview, musicPreviewGroup, musicTabIndicator1, musicTabIndicator2,
          musicTabLib, musicTabMine, musicTabSpace, musicVp, titleBg);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
