/*
 * Gives typed access to the views of the kt_creative_activity_global_preview layout, among them a
 * PreviewTextureView, a SeekBar and a ViewStub. inflate builds the tree and passes its root to
 * bind. bind finds nine children by id in a fixed order and treats the root itself as clRoot. Any
 * missing child aborts the binding with an exception instead of returning a partial one.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.preview.PreviewTextureView;

public final class KtCreativeActivityGlobalPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomController;

  /**
   * Refers to the same object as rootView, since bind casts the root rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBottomShadow;

  @NonNull
  public final ImageView ivControlPlay;

  @NonNull
  public final ImageView ivFullscreenPull;

  @NonNull
  public final ImageView ivTopShadow;

  @NonNull
  public final PreviewTextureView preview;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvTime;

  /**
   * Holds the stub as found at bind time. Once the stub is inflated it removes itself from its
   * parent, so this field then points at a view that is no longer in the tree.
   */
  @NonNull
  public final ViewStub vGuideLayout;

  private KtCreativeActivityGlobalPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomController, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivBottomShadow, @NonNull ImageView ivControlPlay,
      @NonNull ImageView ivFullscreenPull, @NonNull ImageView ivTopShadow,
      @NonNull PreviewTextureView preview, @NonNull SeekBar seekBar, @NonNull TextView tvTime,
      @NonNull ViewStub vGuideLayout) {
    this.rootView = rootView;
    this.bottomController = bottomController;
    this.clRoot = clRoot;
    this.ivBottomShadow = ivBottomShadow;
    this.ivControlPlay = ivControlPlay;
    this.ivFullscreenPull = ivFullscreenPull;
    this.ivTopShadow = ivTopShadow;
    this.preview = preview;
    this.seekBar = seekBar;
    this.tvTime = tvTime;
    this.vGuideLayout = vGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativeActivityGlobalPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativeActivityGlobalPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes be resolved against it even when the
    // root is not attached. The flag is applied by the addView call below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.kt_creative_activity_global_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativeActivityGlobalPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching. When a null breaks out of the block, id therefore
    // holds the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.bottom_controller;
      LinearLayout bottomController = ViewBindings.findChildViewById(rootView, id);
      if (bottomController == null) {
        break missingId;
      }

      // There is no lookup for clRoot: the root is cast in place, between the bottom_controller
      // and iv_bottom_shadow lookups. A root that is not a ConstraintLayout fails here with
      // ClassCastException after only bottom_controller has been checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_bottom_shadow;
      ImageView ivBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.iv_control_play;
      ImageView ivControlPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivControlPlay == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_pull;
      ImageView ivFullscreenPull = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenPull == null) {
        break missingId;
      }

      id = R.id.iv_top_shadow;
      ImageView ivTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopShadow == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewTextureView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The stub can only be found if it has not yet been inflated in this tree. An inflated stub
      // is no longer in the hierarchy, so this lookup cannot return it.
      id = R.id.vGuideLayout;
      ViewStub vGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (vGuideLayout == null) {
        break missingId;
      }

      return new KtCreativeActivityGlobalPreviewBinding((ConstraintLayout) rootView,
          bottomController, clRoot, ivBottomShadow, ivControlPlay, ivFullscreenPull, ivTopShadow,
          preview, seekBar, tvTime, vGuideLayout);
    }
    // getResourceName gives the id's package, type and entry name, which says more in the
    // exception message than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
