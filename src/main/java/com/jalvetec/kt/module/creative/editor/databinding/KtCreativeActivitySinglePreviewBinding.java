/*
 * Gives typed access to the views of the kt_creative_activity_single_preview layout, which include
 * a PreviewTextureView, a SeekBar, a ViewStub and three plain View fields. inflate builds the tree
 * and hands its root to bind. bind first casts the root to ConstraintLayout for clRoot, then finds
 * nine children by id in a fixed order, and builds the binding only when all of them are present.
 * A missing child ends in an exception naming it.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.preview.PreviewTextureView;

public final class KtCreativeActivitySinglePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final PreviewTextureView preView;

  @NonNull
  public final SeekBar sb;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvWholePreview;

  @NonNull
  public final View vCancel;

  @NonNull
  public final View vCancelBg;

  /**
   * Valid only while the stub is uninflated. Inflating a ViewStub takes it out of its parent, so
   * this field does not follow the view that replaces it.
   */
  @NonNull
  public final ViewStub vGuideLayout;

  @NonNull
  public final View vToolBar;

  private KtCreativeActivitySinglePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivPlay,
      @NonNull PreviewTextureView preView, @NonNull SeekBar sb, @NonNull TextView tvProgress,
      @NonNull TextView tvWholePreview, @NonNull View vCancel, @NonNull View vCancelBg,
      @NonNull ViewStub vGuideLayout, @NonNull View vToolBar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivPlay = ivPlay;
    this.preView = preView;
    this.sb = sb;
    this.tvProgress = tvProgress;
    this.tvWholePreview = tvWholePreview;
    this.vCancel = vCancel;
    this.vCancelBg = vCancelBg;
    this.vGuideLayout = vGuideLayout;
    this.vToolBar = vToolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativeActivitySinglePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no container to resolve
    // against and the caller sets layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativeActivitySinglePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_creative_activity_single_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativeActivitySinglePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child id is checked. For such a root, the NullPointerException below is never
      // reached.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // From here, each id is recorded before its lookup, and the first null breaks out with id
      // naming that view. For example, a layout with ivPlay and preView but no sb exits with id
      // set to R.id.sb.
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.preView;
      PreviewTextureView preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.sb;
      SeekBar sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvWholePreview;
      TextView tvWholePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvWholePreview == null) {
        break missingId;
      }

      id = R.id.vCancel;
      View vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vCancelBg;
      View vCancelBg = ViewBindings.findChildViewById(rootView, id);
      if (vCancelBg == null) {
        break missingId;
      }

      id = R.id.vGuideLayout;
      ViewStub vGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (vGuideLayout == null) {
        break missingId;
      }

      id = R.id.vToolBar;
      View vToolBar = ViewBindings.findChildViewById(rootView, id);
      if (vToolBar == null) {
        break missingId;
      }

      // rootView and clRoot are passed as the same object. Casting again cannot fail here, because
      // the cast at the top of the block already succeeded.
      return new KtCreativeActivitySinglePreviewBinding((ConstraintLayout) rootView, clRoot, ivPlay,
          preView, sb, tvProgress, tvWholePreview, vCancel, vCancelBg, vGuideLayout, vToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
