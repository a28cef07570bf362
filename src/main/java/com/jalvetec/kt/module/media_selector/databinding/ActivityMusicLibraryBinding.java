/*
 * Binds the music library screen, a ConstraintLayout with a back button, search box,
 * MagicIndicator tab strip, ViewPager and FrameLayout container, to typed fields. The inflate
 * overloads create the tree and hand its root to bind. bind resolves seven children in order and
 * throws NullPointerException naming the first id it does not find. The fields use camel-case
 * names while two of the ids are snake case, such as etSearch for et_search.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.kt.module.media_selector.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMusicLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final MagicIndicator tab;

  /**
   * Declared as a plain View, so the lookup accepts any view type that carries the vSearchBox id.
   */
  @NonNull
  public final View vSearchBox;

  /**
   * This is the ViewPager from androidx.viewpager, not ViewPager2.
   */
  @NonNull
  public final ViewPager vp;

  private ActivityMusicLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout container, @NonNull EditText etSearch, @NonNull ImageView ivSearch,
      @NonNull MagicIndicator tab, @NonNull View vSearchBox, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.tab = tab;
    this.vSearchBox = vSearchBox;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so LayoutInflater returns the layout root for bind. When attachToParent
    // is true, parent must not be null, because the root is added to it here.
    View root = inflater.inflate(R.layout.activity_music_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow the field order: if back and container exist but et_search does not, id is
    // R.id.et_search at the break, the message names it and the four later views are skipped.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tab;
      MagicIndicator tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vSearchBox;
      View vSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (vSearchBox == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityMusicLibraryBinding((ConstraintLayout) rootView, back, container, etSearch,
          ivSearch, tab, vSearchBox, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
