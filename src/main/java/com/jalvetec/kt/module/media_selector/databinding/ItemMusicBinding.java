/*
 * Exposes the ten child views of the item_music layout, whose root is a ConstraintLayout, as typed
 * final fields. inflate inflates the layout, optionally attaches it, and then hands the root to
 * bind. bind looks up each child by resource id, builds the instance only if all ten are found,
 * and otherwise throws a NullPointerException with the resource name of the first missing id.
 * Several ids are snake_case, such as btn_action, while the fields are camelCase.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.widget.ProgressButton;

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton btnAction;

  /**
   * A ConstraintLayout nested inside the root. The lookups search all descendants, so views inside
   * it are found by the same calls.
   */
  @NonNull
  public final ConstraintLayout clMusicInfo;

  @NonNull
  public final RoundRectImageView ivAction;

  @NonNull
  public final RoundRectImageView ivCover;

  /**
   * Bound as a TextView, so the view with id iv_vip must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivVip;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvOfflineMusic;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance passes through the null checks in bind.
   */
  private ItemMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressButton btnAction,
      @NonNull ConstraintLayout clMusicInfo, @NonNull RoundRectImageView ivAction,
      @NonNull RoundRectImageView ivCover, @NonNull TextView ivVip, @NonNull View line,
      @NonNull TextView tvDownload, @NonNull TextView tvOfflineMusic, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clMusicInfo = clMusicInfo;
    this.ivAction = ivAction;
    this.ivCover = ivCover;
    this.ivVip = ivVip;
    this.line = line;
    this.tvDownload = tvDownload;
    this.tvOfflineMusic = tvOfflineMusic;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the root rather than the parent, which keeps the cast in bind valid when a
    // parent is passed.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // The lookup order below decides which id is reported. If iv_cover and tv_title are both
    // missing, the message names iv_cover.
    missingId: {
      // The id constant is fixed here and does not depend on the field name. Renaming btnAction
      // does not change which view bind looks up.
      id = R.id.btn_action;
      ProgressButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.clMusicInfo;
      ConstraintLayout clMusicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMusicInfo == null) {
        break missingId;
      }

      id = R.id.iv_action;
      // The assignment casts to RoundRectImageView, so a plain ImageView under iv_action throws a
      // ClassCastException instead of a NullPointerException.
      RoundRectImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundRectImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      TextView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_offline_music;
      TextView tvOfflineMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineMusic == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemMusicBinding((ConstraintLayout) rootView, btnAction, clMusicInfo, ivAction,
          ivCover, ivVip, line, tvDownload, tvOfflineMusic, tvTime, tvTitle);
    }
    // getResourceName gives the package, type and entry of the id, such as package:id/tv_title, so
    // the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
