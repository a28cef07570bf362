/*
 * Gives typed access to the views of the kt_anim_tutorial layout, whose root is a
 * ConstraintLayout: another ConstraintLayout, a FrameLayout, an ImageView, a RecyclerView and two
 * TextViews. Both inflate overloads delegate to bind. bind resolves the six child views by ID in a
 * fixed order and throws at the first one that is absent, so a constructed instance never holds a
 * null field.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtAnimTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleLayout;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final TextView tvRecommendListMore;

  @NonNull
  public final TextView tvRecommendListTitle;

  private KtAnimTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitleLayout, @NonNull FrameLayout contentContainer,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvRecommendList,
      @NonNull TextView tvRecommendListMore, @NonNull TextView tvRecommendListTitle) {
    this.rootView = rootView;
    this.clTitleLayout = clTitleLayout;
    this.contentContainer = contentContainer;
    this.ivBack = ivBack;
    this.rvRecommendList = rvRecommendList;
    this.tvRecommendListMore = tvRecommendListMore;
    this.tvRecommendListTitle = tvRecommendListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAnimTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root carries no parent-derived layout params until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAnimTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params matching that parent; the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.kt_anim_tutorial, parent, false);
    // A null parent combined with attachToParent true fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAnimTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Acts as the single failure exit: any null lookup breaks here, and id still holds the ID that
    // was being searched.
    missingId: {
      id = R.id.clTitleLayout;
      ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLayout == null) {
        break missingId;
      }

      // The layout ID is content_container while the field is contentContainer, so a failure
      // message shows the underscored layout name.
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvRecommendList;
      RecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      id = R.id.tvRecommendListMore;
      TextView tvRecommendListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendListMore == null) {
        break missingId;
      }

      id = R.id.tvRecommendListTitle;
      TextView tvRecommendListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendListTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException even though all six children were found.
      return new KtAnimTutorialBinding((ConstraintLayout) rootView, clTitleLayout, contentContainer,
          ivBack, rvRecommendList, tvRecommendListMore, tvRecommendListTitle);
    }
    // If ivBack is absent, id holds R.id.ivBack when the block exits. The message then names that
    // entry, and rvRecommendList and the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
