/*
 * Turns the R.layout.d_activity_talking_photo_intro layout into one holder of its required views.
 * Both inflate methods build the view tree and pass its root to bind, which looks up four child
 * ids in a fixed order and either returns a fully filled instance or throws, naming the first id
 * it could not find. Callers then use the public final fields directly, and getRoot hands back the
 * top-level ConstraintLayout.
 */
package com.jalvetec.design.ai.tp.databinding;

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

import com.jalvetec.design.ai.tp.R;
import com.jalvetec.media.player.SimpleVideoPlayerView;

public final class DActivityTalkingPhotoIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final SimpleVideoPlayerView videoViewPlayer;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private DActivityTalkingPhotoIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBottom, @NonNull ImageView ivLeft, @NonNull TextView tvNext,
      @NonNull SimpleVideoPlayerView videoViewPlayer) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.ivLeft = ivLeft;
    this.tvNext = tvNext;
    this.videoViewPlayer = videoViewPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityTalkingPhotoIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityTalkingPhotoIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means bind always receives the layout's
    // own root, while a given parent still supplies layout params. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.d_activity_talking_photo_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityTalkingPhotoIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out leaves id holding the first id not
    // found, and the later lookups are skipped.
    missingId: {
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.video_view_player;
      SimpleVideoPlayerView videoViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewPlayer == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DActivityTalkingPhotoIntroBinding((ConstraintLayout) rootView, bgBottom, ivLeft,
          tvNext, videoViewPlayer);
    }
    // Example: if tv_next is absent, bg_bottom and iv_left pass, id stays R.id.tv_next, and the
    // message ends in that entry's resource name, of the form package:id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
