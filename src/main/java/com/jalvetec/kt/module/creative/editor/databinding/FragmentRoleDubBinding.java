/*
 * Binds the fragment_role_dub layout to typed fields for its ConstraintLayout root, a
 * TalkTabSelect and a ViewPager2. inflate creates the view tree and delegates to bind. bind looks
 * up each required id below the root in a fixed order and either returns a fully populated binding
 * or throws, naming the first id it could not find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkTabSelect;

public final class FragmentRoleDubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TalkTabSelect roleDubTitleBg;

  @NonNull
  public final ViewPager2 roleDubTitleVp;

  private FragmentRoleDubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TalkTabSelect roleDubTitleBg, @NonNull ViewPager2 roleDubTitleVp) {
    this.rootView = rootView;
    this.roleDubTitleBg = roleDubTitleBg;
    this.roleDubTitleVp = roleDubTitleVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoleDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is left to the
    // next step so the caller's flag alone decides it.
    View root = inflater.inflate(R.layout.fragment_role_dub, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleDubBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      id = R.id.role_dub_title_bg;
      TalkTabSelect roleDubTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (roleDubTitleBg == null) {
        break missingId;
      }

      id = R.id.role_dub_title_vp;
      ViewPager2 roleDubTitleVp = ViewBindings.findChildViewById(rootView, id);
      if (roleDubTitleVp == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other class fails this cast with a
      // ClassCastException, but only after both children were found.
      return new FragmentRoleDubBinding((ConstraintLayout) rootView, roleDubTitleBg,
          roleDubTitleVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
