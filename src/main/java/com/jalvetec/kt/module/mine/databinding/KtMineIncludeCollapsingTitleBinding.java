/*
 * Binds the collapsing title header whose root is an AppBarLayout. It exposes the user avatar,
 * user name, ID and ID-copy texts, a feedback text, a plain title view and a
 * CollapsingMineTitleConstraintLayout. appBar is the root itself rather than a looked-up child, so
 * it aliases what getRoot returns. The seven children are resolved in a fixed order, from
 * ivMineUserHead to vTitleLayout. The binding is built only when all are present; otherwise bind
 * throws, naming the first id not found.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.mine.R;
import com.jalvetec.kt.module.mine.ui.mine.ui.view.CollapsingMineTitleConstraintLayout;

public final class KtMineIncludeCollapsingTitleBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView. Both come from casting the view passed to bind, so no lookup can
   * fail for it.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * A Material Components ShapeableImageView, so the avatar's shape comes from its shape
   * appearance, not from this binding.
   */
  @NonNull
  public final ShapeableImageView ivMineUserHead;

  /**
   * A CollapsingMineTitleConstraintLayout whose behaviour is defined by that class. Here it is
   * only located and held.
   */
  @NonNull
  public final CollapsingMineTitleConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMineUserID;

  @NonNull
  public final TextView tvMineUserIDCopy;

  @NonNull
  public final TextView tvMineUserName;

  @NonNull
  public final View vTitleLayout;

  private KtMineIncludeCollapsingTitleBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ShapeableImageView ivMineUserHead,
      @NonNull CollapsingMineTitleConstraintLayout toolbarLayout, @NonNull TextView tvFeedback,
      @NonNull TextView tvMineUserID, @NonNull TextView tvMineUserIDCopy,
      @NonNull TextView tvMineUserName, @NonNull View vTitleLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivMineUserHead = ivMineUserHead;
    this.toolbarLayout = toolbarLayout;
    this.tvFeedback = tvFeedback;
    this.tvMineUserID = tvMineUserID;
    this.tvMineUserIDCopy = tvMineUserIDCopy;
    this.tvMineUserName = tvMineUserName;
    this.vTitleLayout = vTitleLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineIncludeCollapsingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineIncludeCollapsingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. The root is added to it below only when attachToParent is
    // true, never twice.
    View root = inflater.inflate(R.layout.kt_mine_include_collapsing_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineIncludeCollapsingTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned. A root that is not an AppBarLayout throws
      // ClassCastException here, while the missing-id path is reached only by breaks that follow
      // an assignment to id.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.ivMineUserHead;
      ShapeableImageView ivMineUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMineUserHead == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The generic lookup casts to the custom layout type. A different view under toolbarLayout
      // would throw ClassCastException rather than a missing-view error.
      CollapsingMineTitleConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvMineUserID;
      TextView tvMineUserID = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserID == null) {
        break missingId;
      }

      id = R.id.tvMineUserIDCopy;
      // A view separate from tvMineUserID, and required as well. Removing either from the layout
      // makes bind throw.
      TextView tvMineUserIDCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserIDCopy == null) {
        break missingId;
      }

      id = R.id.tvMineUserName;
      TextView tvMineUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserName == null) {
        break missingId;
      }

      id = R.id.vTitleLayout;
      View vTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and appBar hold one
      // instance.
      return new KtMineIncludeCollapsingTitleBinding((AppBarLayout) rootView, appBar, ivMineUserHead,
          toolbarLayout, tvFeedback, tvMineUserID, tvMineUserIDCopy, tvMineUserName, vTitleLayout);
    }
    // Turns the failed numeric id into its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
