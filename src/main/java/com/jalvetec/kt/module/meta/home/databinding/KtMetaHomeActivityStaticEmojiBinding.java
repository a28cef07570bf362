/*
 * Gives typed, non-null access to the eleven child views of the kt_meta_home_activity_static_emoji
 * layout and to its ConstraintLayout root. Both inflate overloads inflate that layout and finish
 * in bind. bind resolves each child by id in declaration order and builds the binding only after
 * all eleven are found. Otherwise it throws, naming the first id it could not find. The root is
 * cast to ConstraintLayout, both for the private constructor and for getRoot.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.kt.module.meta.home.R;
import com.jalvetec.kt.module.meta.home.editor.widget.MetaEmojiDrawableView;

/**
 * Field values are fixed at construction and never reassigned, so the binding describes exactly
 * one inflated view tree.
 */
public final class KtMetaHomeActivityStaticEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivTabBg;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final ProgressBar vLoading;

  @NonNull
  public final View vSoftKeyBoardRect;

  @NonNull
  public final MetaEmojiDrawableView viewMetaEdit;

  @NonNull
  public final ViewPager vp;

  /**
   * The constructor is private so that the only way in is through bind, which guarantees that none
   * of the eleven child references is null.
   */
  private KtMetaHomeActivityStaticEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivExport, @NonNull ImageView ivTabBg,
      @NonNull FrameLayout layoutContainer, @NonNull NestedScrollView layoutScroll,
      @NonNull RecyclerView rvTab, @NonNull ProgressBar vLoading, @NonNull View vSoftKeyBoardRect,
      @NonNull MetaEmojiDrawableView viewMetaEdit, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivExport = ivExport;
    this.ivTabBg = ivTabBg;
    this.layoutContainer = layoutContainer;
    this.layoutScroll = layoutScroll;
    this.rvTab = rvTab;
    this.vLoading = vLoading;
    this.vSoftKeyBoardRect = vSoftKeyBoardRect;
    this.viewMetaEdit = viewMetaEdit;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeActivityStaticEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent-derived
    // layout params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeActivityStaticEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching. With true it would return the parent
    // rather than this layout's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.kt_meta_home_activity_static_emoji, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeActivityStaticEmojiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves the failing id behind for the
    // error message after the block. Lookups go clTop first and vp last, and that order decides
    // which id is reported when several are missing.
    missingId: {
      id = R.id.clTop;
      // Children are searched below rootView, not on rootView itself, so the root's own id cannot
      // satisfy any of these lookups.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivExport;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.ivTabBg;
      ImageView ivTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBg == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.rvTab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.v_loading;
      ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vSoftKeyBoardRect;
      View vSoftKeyBoardRect = ViewBindings.findChildViewById(rootView, id);
      if (vSoftKeyBoardRect == null) {
        break missingId;
      }

      id = R.id.view_meta_edit;
      MetaEmojiDrawableView viewMetaEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewMetaEdit == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. A root that is not a
      // ConstraintLayout still fails here with ClassCastException.
      return new KtMetaHomeActivityStaticEmojiBinding((ConstraintLayout) rootView, clTop, ivBack,
          ivExport, ivTabBg, layoutContainer, layoutScroll, rvTab, vLoading, vSoftKeyBoardRect,
          viewMetaEdit, vp);
    }
    // getResourceName converts the saved numeric id into its package:type/entry name, such as one
    // ending in id/v_loading, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
