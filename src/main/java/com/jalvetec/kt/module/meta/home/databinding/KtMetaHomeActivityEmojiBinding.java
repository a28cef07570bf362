/*
 * Binds the kt_meta_home_activity_emoji layout into an object exposing its ConstraintLayout root
 * and eleven child views. Among them are a NestedScrollView, two FrameLayout containers, a
 * ProgressBar and a MetaEmojiDrawableView. The inflate overloads build the view tree and pass it
 * to bind, which is also the entry point for a root inflated elsewhere. bind resolves each child
 * by resource ID in a fixed order and stops at the first one absent, throwing an exception that
 * names it, so a returned binding has every field set.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;
import com.jalvetec.kt.module.meta.home.editor.widget.MetaEmojiDrawableView;

public final class KtMetaHomeActivityEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivColorBg;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final FrameLayout layoutTextContainer;

  @NonNull
  public final TextView tvJson;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ProgressBar vLoading;

  @NonNull
  public final View vSoftKeyBoardRect;

  /**
   * Typed as MetaEmojiDrawableView, so the element with ID view_meta_edit must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MetaEmojiDrawableView viewMetaEdit;

  /**
   * Private, so the only way to get an instance is bind, which passes views it has already checked
   * for null.
   */
  private KtMetaHomeActivityEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivColorBg, @NonNull FrameLayout layoutContainer,
      @NonNull NestedScrollView layoutScroll, @NonNull FrameLayout layoutTextContainer,
      @NonNull TextView tvJson, @NonNull AppCompatTextView tvTitle, @NonNull ProgressBar vLoading,
      @NonNull View vSoftKeyBoardRect, @NonNull MetaEmojiDrawableView viewMetaEdit) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivColorBg = ivColorBg;
    this.layoutContainer = layoutContainer;
    this.layoutScroll = layoutScroll;
    this.layoutTextContainer = layoutTextContainer;
    this.tvJson = tvJson;
    this.tvTitle = tvTitle;
    this.vLoading = vLoading;
    this.vSoftKeyBoardRect = vSoftKeyBoardRect;
    this.viewMetaEdit = viewMetaEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static KtMetaHomeActivityEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeActivityEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, and
    // bind receives that root.
    View root = inflater.inflate(R.layout.kt_meta_home_activity_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeActivityEmojiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup so that on a break it holds the failed ID. With clTop
    // through layoutScroll present and layoutTextContainer missing, the exception names the
    // layoutTextContainer resource.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivColorBg;
      ImageView ivColorBg = ViewBindings.findChildViewById(rootView, id);
      if (ivColorBg == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.layoutTextContainer;
      FrameLayout layoutTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextContainer == null) {
        break missingId;
      }

      // Several IDs here use underscores (tv_json, v_loading, view_meta_edit) while others are
      // camel case, and each R.id reference must match the layout exactly.
      id = R.id.tv_json;
      TextView tvJson = ViewBindings.findChildViewById(rootView, id);
      if (tvJson == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Reached only when all eleven lookups returned non-null; the cast requires the layout root
      // to be a ConstraintLayout.
      return new KtMetaHomeActivityEmojiBinding((ConstraintLayout) rootView, clTop, ivBack,
          ivColorBg, layoutContainer, layoutScroll, layoutTextContainer, tvJson, tvTitle, vLoading,
          vSoftKeyBoardRect, viewMetaEdit);
    }
    // The label and this local share the name missingId, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
