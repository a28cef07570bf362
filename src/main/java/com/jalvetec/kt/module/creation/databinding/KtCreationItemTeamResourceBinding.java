/*
 * Binds the kt_creation_item_team_resource layout: a ConstraintLayout root holding an ImageView
 * and two TextViews. inflate creates the tree and hands it to bind, which resolves the three
 * children by id in order. A missing child ends binding with an exception that names its id, so
 * the private constructor only ever receives non-null views.
 */
package com.jalvetec.kt.module.creation.databinding;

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

import com.jalvetec.kt.module.creation.R;
import com.jalvetec.kt.module.creation.R;

public final class KtCreationItemTeamResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvGif;

  @NonNull
  public final TextView tvVideoTime;

  private KtCreationItemTeamResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvGif, @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvGif = tvGif;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationItemTeamResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied; item layouts usually need
    // the parent-taking overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationItemTeamResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be generated, and attaching happens separately
    // below. attachToParent = true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.kt_creation_item_team_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationItemTeamResourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      id = R.id.ivCover;
      // findChildViewById returns null when no descendant has this id, which sends control to the
      // exception below.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvGif;
      TextView tvGif = ViewBindings.findChildViewById(rootView, id);
      if (tvGif == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // Unlike the draft-list binding, the root is cast only here, after all three lookups
      // succeed, so a missing child is reported before a wrong root class is noticed.
      return new KtCreationItemTeamResourceBinding((ConstraintLayout) rootView, ivCover, tvGif,
          tvVideoTime);
    }
    // id holds the lookup that failed; getResourceName turns it into a name of the form
    // package:id/tvGif for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
