/*
 * Binds the music delete layout. `inflate` builds `R.layout.layout_music_delete`, and `bind` wraps
 * its root and one child view in a holder. The root is exposed twice, as `rootView` for `getRoot`
 * and as `musicDeleteLayout`, and both refer to the same object.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.media_selector.R;

public final class LayoutMusicDeleteBinding implements ViewBinding {
  @NonNull
  private final ShadowConstraintLayout rootView;

  @NonNull
  public final ShadowConstraintLayout musicDeleteLayout;

  @NonNull
  public final LinearLayout musicManagerDelete;

  private LayoutMusicDeleteBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull ShadowConstraintLayout musicDeleteLayout,
      @NonNull LinearLayout musicManagerDelete) {
    this.rootView = rootView;
    this.musicDeleteLayout = musicDeleteLayout;
    this.musicManagerDelete = musicManagerDelete;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here `parent` only supplies layout params, and the manual `addView` keeps the returned root
    // as the inflated view. A null `parent` with `attachToParent` true makes `addView` throw.
    View root = inflater.inflate(R.layout.layout_music_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicDeleteBinding bind(@NonNull View rootView) {
    // The root itself is the delete layout view, so it is taken by cast rather than by id lookup,
    // since `findChildViewById` searches the root's children. A root of another type throws
    // `ClassCastException` before any lookup runs.
    ShadowConstraintLayout musicDeleteLayout = (ShadowConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.musicManagerDelete;
      LinearLayout musicManagerDelete = ViewBindings.findChildViewById(rootView, id);
      if (musicManagerDelete == null) {
        break missingId;
      }

      return new LayoutMusicDeleteBinding((ShadowConstraintLayout) rootView, musicDeleteLayout,
          musicManagerDelete);
    }
    // Only one id can reach here, `R.id.musicManagerDelete`, and the message gives its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
