/*
 * Gives typed access to the four child views of the activity_local_album layout: a top container,
 * a back image, a RadioLinearLayout and a ScrollControlViewPager. The inflate overloads inflate
 * the layout and hand the root to bind, which finds each child by id in a fixed order. bind builds
 * the binding only if all four are present; otherwise it throws an exception that names the first
 * missing id.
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

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.RadioLinearLayout;
import com.jalvetec.laihuabase.widget.ScrollControlViewPager;

public final class ActivityLocalAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView localAlbumBack;

  /**
   * Both this field and localAlbumVp use widget classes from the imported laihuabase package, so
   * lookups of these ids are returned as those types.
   */
  @NonNull
  public final RadioLinearLayout localAlbumTabLinear;

  @NonNull
  public final ScrollControlViewPager localAlbumVp;

  private ActivityLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull AppCompatImageView localAlbumBack,
      @NonNull RadioLinearLayout localAlbumTabLinear,
      @NonNull ScrollControlViewPager localAlbumVp) {
    this.rootView = rootView;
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
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the call returns the layout root
    // for bind. Any attaching happens on the next line.
    View root = inflater.inflate(R.layout.activity_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A missing view breaks out with id still set to that view's id. For example, if
    // localAlbumTabLinear is absent, clTop and localAlbumBack have already been found,
    // localAlbumVp is never searched, and the message names localAlbumTabLinear.
    missingId: {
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
      ScrollControlViewPager localAlbumVp = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumVp == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all four lookups have succeeded.
      return new ActivityLocalAlbumBinding((ConstraintLayout) rootView, clTop, localAlbumBack,
          localAlbumTabLinear, localAlbumVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
