/*
 * Binds the item_music_type layout, a FrameLayout root holding one TextView. With only one child
 * to find, bind checks it directly instead of using a labelled block. It throws a
 * NullPointerException carrying the resource name when that child is absent.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;

public final class ItemMusicTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView typeName;

  /**
   * The constructor is private, so instances come only from inflate or bind.
   */
  private ItemMusicTypeBinding(@NonNull FrameLayout rootView, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the FrameLayout root itself, which bind casts.
    View root = inflater.inflate(R.layout.item_music_type, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicTypeBinding bind(@NonNull View rootView) {
    int id = R.id.typeName;
    // Searches only the descendants of rootView. A root that is not a ViewGroup therefore yields
    // null and ends in the exception below.
    TextView typeName = ViewBindings.findChildViewById(rootView, id);
    if (typeName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a FrameLayout.
    return new ItemMusicTypeBinding((FrameLayout) rootView, typeName);
  }
}
