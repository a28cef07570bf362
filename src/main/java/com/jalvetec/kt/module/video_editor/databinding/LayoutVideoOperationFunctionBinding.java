/*
 * Wraps the layout_video_operation_function layout so callers reach its child views through typed
 * fields instead of repeated id lookups. Either inflate overload inflates the layout detached,
 * adds it to the parent only on request, and passes the root to bind. bind looks up the thirteen
 * required children in a fixed order and builds the binding only when every lookup succeeds.
 * Otherwise it stops at the first missing id and throws a NullPointerException naming that id's
 * resource entry. After construction the binding holds only final references, so reading a field
 * never repeats a lookup.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.AddMusicLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.AddRecordLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.AiSubtitleLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.ChangeCoverLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.ChangeSpeedOperationLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.FrameBgOperationLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.PlayBackLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.VideoVolumeLayout;

/**
 * Implementing ViewBinding lets code that handles any binding reach this layout's root through
 * getRoot without knowing the concrete class.
 */
public final class LayoutVideoOperationFunctionBinding implements ViewBinding {
  /**
   * bind fills this from the view it is given, cast to ConstraintLayout. A root of any other type
   * fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddMusicLayout addMusicLayout;

  @NonNull
  public final AddRecordLayout addRecordLayout;

  @NonNull
  public final AiSubtitleLayout aiSubtitleLayout;

  @NonNull
  public final ChangeCoverLayout changeCoverLayout;

  /**
   * The field name matches its id, R.id.changeSpeedLayout, rather than its type name,
   * ChangeSpeedOperationLayout.
   */
  @NonNull
  public final ChangeSpeedOperationLayout changeSpeedLayout;

  @NonNull
  public final FrameBgOperationLayout frameBgLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ImageView ivTips2;

  @NonNull
  public final PlayBackLayout playBackLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoVolumeLayout videoVolumeLayout;

  /**
   * The constructor is private, so every instance comes from bind, which passes each argument only
   * after checking it is non-null.
   */
  private LayoutVideoOperationFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddMusicLayout addMusicLayout, @NonNull AddRecordLayout addRecordLayout,
      @NonNull AiSubtitleLayout aiSubtitleLayout, @NonNull ChangeCoverLayout changeCoverLayout,
      @NonNull ChangeSpeedOperationLayout changeSpeedLayout,
      @NonNull FrameBgOperationLayout frameBgLayout, @NonNull ImageView ivClose,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivTips, @NonNull ImageView ivTips2,
      @NonNull PlayBackLayout playBackLayout, @NonNull TextView tvTitle,
      @NonNull VideoVolumeLayout videoVolumeLayout) {
    this.rootView = rootView;
    this.addMusicLayout = addMusicLayout;
    this.addRecordLayout = addRecordLayout;
    this.aiSubtitleLayout = aiSubtitleLayout;
    this.changeCoverLayout = changeCoverLayout;
    this.changeSpeedLayout = changeSpeedLayout;
    this.frameBgLayout = frameBgLayout;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivTips = ivTips;
    this.ivTips2 = ivTips2;
    this.playBackLayout = playBackLayout;
    this.tvTitle = tvTitle;
    this.videoVolumeLayout = videoVolumeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the layout params declared on the layout's root are not resolved
   * against any container, and the returned root stays detached.
   */
  @NonNull
  public static LayoutVideoOperationFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoOperationFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asks to attach. The parent only supplies layout
    // params here, and the explicit addView below keeps the inflated root itself as the view
    // handed to bind.
    View root = inflater.inflate(R.layout.layout_video_operation_function, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable mark; a null
    // parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoOperationFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // This is a labeled block. Any failed lookup breaks out past the return, with id still holding
    // the id that was not found, so the code after the block can report it.
    missingId: {
      id = R.id.addMusicLayout;
      // Lookups run in field order. If several views are missing, only the first one in this
      // sequence is reported; for example, with both addMusicLayout and ivClose absent, the error
      // names addMusicLayout.
      AddMusicLayout addMusicLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMusicLayout == null) {
        break missingId;
      }

      id = R.id.addRecordLayout;
      AddRecordLayout addRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecordLayout == null) {
        break missingId;
      }

      id = R.id.aiSubtitleLayout;
      AiSubtitleLayout aiSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.changeCoverLayout;
      ChangeCoverLayout changeCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverLayout == null) {
        break missingId;
      }

      id = R.id.changeSpeedLayout;
      ChangeSpeedOperationLayout changeSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeSpeedLayout == null) {
        break missingId;
      }

      id = R.id.frameBgLayout;
      FrameBgOperationLayout frameBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameBgLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ivTips2;
      ImageView ivTips2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTips2 == null) {
        break missingId;
      }

      id = R.id.playBackLayout;
      PlayBackLayout playBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (playBackLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoVolumeLayout;
      VideoVolumeLayout videoVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoVolumeLayout == null) {
        break missingId;
      }

      // This is reached only after all thirteen lookups have returned non-null views.
      return new LayoutVideoOperationFunctionBinding((ConstraintLayout) rootView, addMusicLayout,
          addRecordLayout, aiSubtitleLayout, changeCoverLayout, changeSpeedLayout, frameBgLayout,
          ivClose, ivConfirm, ivTips, ivTips2, playBackLayout, tvTitle, videoVolumeLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing ivClose
    // is reported with a name ending in id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks any of these ids is rejected as soon as it is bound.
    // No binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
