/*
 * Inflates a layout with a ConstraintLayout root and binds ten named children as final fields:
 * images, text views, a nested ConstraintLayout and a RecyclerView. The one-argument inflate
 * creates a detached root; the three-argument form can add it to a parent. Either way the root
 * goes to bind, which looks up each child in a fixed order. bind throws a NullPointerException
 * naming the first missing id, and it also requires the root itself to be a ConstraintLayout.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class LayoutEditAiDubSelectBinding implements ViewBinding {
  /**
   * The inflated layout's own root, not the parent it may be attached to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCreateAudioVipTips;

  @NonNull
  public final ImageView ivSpeakSpeed;

  /**
   * Bound from the resource id ll_more, the one id here that differs from its field name.
   */
  @NonNull
  public final ConstraintLayout llMore;

  @NonNull
  public final RecyclerView rvSpeaker;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateAudio;

  @NonNull
  public final TextView tvSpeakSpeed;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private LayoutEditAiDubSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCreateAudioVipTips, @NonNull ImageView ivSpeakSpeed,
      @NonNull ConstraintLayout llMore, @NonNull RecyclerView rvSpeaker, @NonNull TextView tvContent,
      @NonNull TextView tvCreateAudio, @NonNull TextView tvSpeakSpeed, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCreateAudioVipTips = ivCreateAudioVipTips;
    this.ivSpeakSpeed = ivSpeakSpeed;
    this.llMore = llMore;
    this.rvSpeaker = rvSpeaker;
    this.tvContent = tvContent;
    this.tvCreateAudio = tvCreateAudio;
    this.tvSpeakSpeed = tvSpeakSpeed;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditAiDubSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which gives a standalone root the caller must place
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditAiDubSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is always returned and bound. parent, if given, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.layout_edit_ai_dub_select, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditAiDubSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Breaking out leaves id on the lookup that failed, and the code after the block builds the
    // error from it. With ivClose missing, later ids are never checked.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCreateAudioVipTips;
      ImageView ivCreateAudioVipTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateAudioVipTips == null) {
        break missingId;
      }

      id = R.id.ivSpeakSpeed;
      ImageView ivSpeakSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakSpeed == null) {
        break missingId;
      }

      id = R.id.ll_more;
      // The view found here must be a ConstraintLayout; another class under ll_more throws
      // ClassCastException on this assignment.
      ConstraintLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.rvSpeaker;
      RecyclerView rvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeaker == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCreateAudio;
      TextView tvCreateAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAudio == null) {
        break missingId;
      }

      id = R.id.tvSpeakSpeed;
      TextView tvSpeakSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakSpeed == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. Passing a different root type
      // to bind throws ClassCastException even when all ten children exist.
      return new LayoutEditAiDubSelectBinding((ConstraintLayout) rootView, ivClose,
          ivCreateAudioVipTips, ivSpeakSpeed, llMore, rvSpeaker, tvContent, tvCreateAudio,
          tvSpeakSpeed, tvTips, tvTitle);
    }
    // Resolves the failed id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
