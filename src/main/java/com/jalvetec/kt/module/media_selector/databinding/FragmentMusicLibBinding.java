/*
 * Binds the fragment_music_lib layout, a ConstraintLayout root with an InnerHRecyclerView and a
 * ViewPager2, both required. Both inflate overloads end in bind, which finds the two children by
 * ID and throws at the first one missing.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.widget.rcl.InnerHRecyclerView;

public final class FragmentMusicLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InnerHRecyclerView musicLibTab;

  @NonNull
  public final ViewPager2 musicLibVp;

  private FragmentMusicLibBinding(@NonNull ConstraintLayout rootView,
      @NonNull InnerHRecyclerView musicLibTab, @NonNull ViewPager2 musicLibVp) {
    this.rootView = rootView;
    this.musicLibTab = musicLibTab;
    this.musicLibVp = musicLibVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView only when asked keeps attaching
    // optional; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_music_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicLibBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // musicLibTab is looked up before musicLibVp, so if neither exists, the exception names
    // musicLibTab.
    missingId: {
      id = R.id.musicLibTab;
      InnerHRecyclerView musicLibTab = ViewBindings.findChildViewById(rootView, id);
      if (musicLibTab == null) {
        break missingId;
      }

      id = R.id.musicLibVp;
      ViewPager2 musicLibVp = ViewBindings.findChildViewById(rootView, id);
      if (musicLibVp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException instead of
      // the missing-ID exception.
      return new FragmentMusicLibBinding((ConstraintLayout) rootView, musicLibTab, musicLibVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
