/*
 * Turns the view tree of layout d_activity_meta_export into typed fields, so callers need no ID
 * lookups of their own. Either inflate overload builds the tree and passes it to bind. bind can
 * also be called directly on a tree inflated elsewhere. It finds ten required children in a fixed
 * order and hands them to the private constructor. One child is wrapped in a nested
 * DLayoutVideoPlayerControlBinding instead of being kept as a plain view.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;
import com.jalvetec.laihuapublic.view.TitleBar;
import com.jalvetec.media.player.SimpleVideoPlayerView;

public final class DActivityMetaExportBinding implements ViewBinding {
  /**
   * Top view of the tree, kept private and reached through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ConstraintLayout clExportTip;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Held as a binding rather than a View, so the nested layout's own children are reached through
   * it. It is built in bind only after the child with ID playerControl has been found.
   */
  @NonNull
  public final DLayoutVideoPlayerControlBinding playerControl;

  @NonNull
  public final SimpleVideoPlayerView preview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSuccess;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private DActivityMetaExportBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull TextView btnOk, @NonNull Button btnShare, @NonNull ConstraintLayout clExportTip,
      @NonNull ImageView ivPlay, @NonNull LinearLayout llBottom,
      @NonNull DLayoutVideoPlayerControlBinding playerControl,
      @NonNull SimpleVideoPlayerView preview, @NonNull TitleBar titleBar,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.btnShare = btnShare;
    this.clExportTip = clExportTip;
    this.ivPlay = ivPlay;
    this.llBottom = llBottom;
    this.playerControl = playerControl;
    this.preview = preview;
    this.titleBar = titleBar;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityMetaExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout attributes from the XML produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMetaExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root, which bind
    // must search. With true it would return parent instead. The parent still supplies fitting
    // LayoutParams. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.d_activity_meta_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityMetaExportBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cl_export_tip;
      ConstraintLayout clExportTip = ViewBindings.findChildViewById(rootView, id);
      if (clExportTip == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.playerControl;
      View playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }
      DLayoutVideoPlayerControlBinding binding_playerControl = DLayoutVideoPlayerControlBinding.bind(playerControl);

      id = R.id.preview;
      SimpleVideoPlayerView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, so bind must get this layout's root.
      return new DActivityMetaExportBinding((ConstraintLayout) rootView, btnBack, btnOk, btnShare,
          clExportTip, ivPlay, llBottom, binding_playerControl, preview, titleBar, tvSuccess);
    }
    // id still holds the ID that failed. For example, if btn_ok is absent the block exits with id
    // = R.id.btn_ok, the message names that resource, and btn_share and later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
