/*
 * Gives typed access to the four required children of the kt_mine_activity_msg_category layout:
 * two ConstraintLayout-rooted toolbar parts, a FrameLayout and an image and text pair. Both
 * inflate overloads load the layout and defer to bind, which looks up each child by id, throws on
 * the first one that is absent, and otherwise wraps them with the root returned by getRoot.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineActivityMsgCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private KtMineActivityMsgCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolBar, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolBar = clToolBar;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityMsgCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityMsgCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply the root's LayoutParams while
    // inflate still returns the root itself for bind.
    View root = inflater.inflate(R.layout.kt_mine_activity_msg_category, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityMsgCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order clToolBar, fragment_container, ivBack, tvTitle. The first null
    // result leaves the block with id still naming that view, and any later lookups are skipped.
    missingId: {
      id = R.id.clToolBar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when none of the four lookups returned null. The root cast fails with
      // ClassCastException if the layout's top-level view is not a ConstraintLayout.
      return new KtMineActivityMsgCategoryBinding((ConstraintLayout) rootView, clToolBar,
          fragmentContainer, ivBack, tvTitle);
    }
    // The missing id is reported through its resource name inside a NullPointerException rather
    // than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
