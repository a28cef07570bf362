/*
 * Binds the activity_simple_creative_local_album layout to typed view references. Either inflate
 * overload builds the view tree from that resource and passes its root to bind. bind looks up five
 * child views by ID in a fixed order, then either wraps them with the root in a new instance or
 * throws, naming the first ID it could not find. Callers reach the views through public final
 * fields that never change after construction. getRoot returns the top ConstraintLayout for
 * attaching to a window or parent.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.image.AlbumSelected2Layout;
import com.jalvetec.laihuabase.widget.RadioLinearLayout;

public final class ActivitySimpleCreativeLocalAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumSelected2Layout albumSelectedLayout;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView localAlbumBack;

  @NonNull
  public final RadioLinearLayout localAlbumTabLinear;

  @NonNull
  public final ViewPager2 localAlbumVp;

  private ActivitySimpleCreativeLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumSelected2Layout albumSelectedLayout, @NonNull ConstraintLayout clTop,
      @NonNull AppCompatImageView localAlbumBack, @NonNull RadioLinearLayout localAlbumTabLinear,
      @NonNull ViewPager2 localAlbumVp) {
    this.rootView = rootView;
    this.albumSelectedLayout = albumSelectedLayout;
    this.clTop = clTop;
    this.localAlbumBack = localAlbumBack;
    this.localAlbumTabLinear = localAlbumTabLinear;
    this.localAlbumVp = localAlbumVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleCreativeLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleCreativeLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root itself rather than
    // the parent, and that root is the view bind needs; a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_simple_creative_local_album, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleCreativeLocalAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.albumSelectedLayout;
      AlbumSelected2Layout albumSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedLayout == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.localAlbumBack;
      AppCompatImageView localAlbumBack = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumBack == null) {
        break missingId;
      }

      id = R.id.localAlbumTabLinear;
      RadioLinearLayout localAlbumTabLinear = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumTabLinear == null) {
        break missingId;
      }

      id = R.id.localAlbumVp;
      ViewPager2 localAlbumVp = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumVp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // and only after all five children were found.
      return new ActivitySimpleCreativeLocalAlbumBinding((ConstraintLayout) rootView,
          albumSelectedLayout, clTop, localAlbumBack, localAlbumTabLinear, localAlbumVp);
    }
    // getResourceName gives the package:id/name form, so if clTop is absent the message ends in
    // id/clTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
