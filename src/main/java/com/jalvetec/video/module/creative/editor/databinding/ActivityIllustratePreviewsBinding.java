/*
 * Binds the activity_illustrate_previews layout to typed references for its preview, recording,
 * paint, lens and comment controls. Callers either inflate the layout, which hands the new view
 * tree to bind, or call bind on a tree they already have. bind looks up each required child by id
 * and stops at the first one it cannot find, throwing with that id's resource name. One child,
 * recordListLayout, is optional and is wrapped in its own nested binding when present. The root
 * view serves as both getRoot() and parentIllustrateVertical, and no field changes after the
 * constructor runs.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.standard.ui.widget.JalvetecLottieView;
import com.jalvetec.video.module.creative.editor.R;
import com.jalvetec.video.module.creative.editor.widget.AnimationDraftPlayView;
import com.jalvetec.video.module.creative.editor.widget.IllustrateGuideLayout;
import com.jalvetec.video.module.creative.editor.widget.IllustrateLayout;
import com.jalvetec.video.module.creative.editor.widget.IllustrateRecordView;
import com.jalvetec.video.module.creative.editor.widget.PaintFunctionLayout;
import com.jalvetec.video.module.creative.editor.widget.view.CommentDragView;
import com.jalvetec.video.module.creative.editor.widget.view.LensZoomLayout;

public final class ActivityIllustratePreviewsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type before building the
   * instance, and exposed through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentDragView commentContains;

  @NonNull
  public final FrameLayout flRecordSetting;

  /**
   * A ConstraintLayout Group does not draw anything itself; changing its visibility applies to the
   * views it references, so the count-down views can be shown or hidden together.
   */
  @NonNull
  public final Group groupCountDown;

  @NonNull
  public final Group groupFunctionContains;

  @NonNull
  public final IllustrateGuideLayout guideContains;

  @NonNull
  public final IllustrateLayout illustratePreviewsLayout;

  @NonNull
  public final ImageView ivAnimDraftFirstFrame;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LensZoomLayout lensZoomLayout;

  @NonNull
  public final PaintFunctionLayout paintFunctionLayout;

  /**
   * Same object as rootView: bind does not look it up by id but casts the root itself, so changing
   * this view changes what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout parentIllustrateVertical;

  @NonNull
  public final AnimationDraftPlayView pvAnimDraft;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Null when the tree has no child with id recordListLayout, otherwise a nested binding over that
   * child, so callers must null-check before use.
   */
  @Nullable
  public final IllustrateModuleRecordOperationLayoutBinding recordListLayout;

  @NonNull
  public final LinearLayoutCompat recordOperationContains;

  @NonNull
  public final View recordPauseOperationBg;

  @NonNull
  public final IllustrateRecordView recordView;

  @NonNull
  public final ConstraintLayout rightFunctionContains;

  @NonNull
  public final JalvetecLottieView settingLottieBtn;

  @NonNull
  public final ConstraintLayout topRecordOperationContains;

  @NonNull
  public final TextView tvCountDownNum;

  @NonNull
  public final TextView tvLensChange;

  @NonNull
  public final TextView tvPaint;

  @NonNull
  public final TextView tvPreviewMode;

  /**
   * Held as an ImageView rather than a TextView, so text setters are not available on it.
   */
  @NonNull
  public final ImageView tvRecordPause;

  @NonNull
  public final TextView tvSetting;

  private ActivityIllustratePreviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentDragView commentContains, @NonNull FrameLayout flRecordSetting,
      @NonNull Group groupCountDown, @NonNull Group groupFunctionContains,
      @NonNull IllustrateGuideLayout guideContains,
      @NonNull IllustrateLayout illustratePreviewsLayout, @NonNull ImageView ivAnimDraftFirstFrame,
      @NonNull ImageView ivBack, @NonNull LensZoomLayout lensZoomLayout,
      @NonNull PaintFunctionLayout paintFunctionLayout,
      @NonNull ConstraintLayout parentIllustrateVertical,
      @NonNull AnimationDraftPlayView pvAnimDraft, @NonNull RecyclerView rcv,
      @Nullable IllustrateModuleRecordOperationLayoutBinding recordListLayout,
      @NonNull LinearLayoutCompat recordOperationContains, @NonNull View recordPauseOperationBg,
      @NonNull IllustrateRecordView recordView, @NonNull ConstraintLayout rightFunctionContains,
      @NonNull JalvetecLottieView settingLottieBtn,
      @NonNull ConstraintLayout topRecordOperationContains, @NonNull TextView tvCountDownNum,
      @NonNull TextView tvLensChange, @NonNull TextView tvPaint, @NonNull TextView tvPreviewMode,
      @NonNull ImageView tvRecordPause, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.commentContains = commentContains;
    this.flRecordSetting = flRecordSetting;
    this.groupCountDown = groupCountDown;
    this.groupFunctionContains = groupFunctionContains;
    this.guideContains = guideContains;
    this.illustratePreviewsLayout = illustratePreviewsLayout;
    this.ivAnimDraftFirstFrame = ivAnimDraftFirstFrame;
    this.ivBack = ivBack;
    this.lensZoomLayout = lensZoomLayout;
    this.paintFunctionLayout = paintFunctionLayout;
    this.parentIllustrateVertical = parentIllustrateVertical;
    this.pvAnimDraft = pvAnimDraft;
    this.rcv = rcv;
    this.recordListLayout = recordListLayout;
    this.recordOperationContains = recordOperationContains;
    this.recordPauseOperationBg = recordPauseOperationBg;
    this.recordView = recordView;
    this.rightFunctionContains = rightFunctionContains;
    this.settingLottieBtn = settingLottieBtn;
    this.topRecordOperationContains = topRecordOperationContains;
    this.tvCountDownNum = tvCountDownNum;
    this.tvLensChange = tvLensChange;
    this.tvPaint = tvPaint;
    this.tvPreviewMode = tvPreviewMode;
    this.tvRecordPause = tvRecordPause;
    this.tvSetting = tvSetting;
  }

  /**
   * Returns the top-level ConstraintLayout of the layout, the view to hand to setContentView or
   * add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container; the caller places it itself.
   */
  @NonNull
  public static ActivityIllustratePreviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's layout params are resolved against it, but always
   * passes false for attaching and adds the view with addView only when attachToParent is true;
   * that case needs a non-null parent. The new tree then goes through bind, which throws if a
   * required id is missing.
   */
  @NonNull
  public static ActivityIllustratePreviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_illustrate_previews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up required children in a fixed order, setting id before each lookup so that a null
   * result and the break leave id naming that view. If both flRecordSetting and rcv were missing,
   * the message would name flRecordSetting because it is searched first. The root must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityIllustratePreviewsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw after it, skipping the
    // remaining lookups and the constructor call.
    missingId: {
      id = R.id.commentContains;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null rather than throwing when nothing matches.
      CommentDragView commentContains = ViewBindings.findChildViewById(rootView, id);
      if (commentContains == null) {
        break missingId;
      }

      id = R.id.flRecordSetting;
      FrameLayout flRecordSetting = ViewBindings.findChildViewById(rootView, id);
      if (flRecordSetting == null) {
        break missingId;
      }

      id = R.id.groupCountDown;
      Group groupCountDown = ViewBindings.findChildViewById(rootView, id);
      if (groupCountDown == null) {
        break missingId;
      }

      id = R.id.groupFunctionContains;
      Group groupFunctionContains = ViewBindings.findChildViewById(rootView, id);
      if (groupFunctionContains == null) {
        break missingId;
      }

      id = R.id.guideContains;
      IllustrateGuideLayout guideContains = ViewBindings.findChildViewById(rootView, id);
      if (guideContains == null) {
        break missingId;
      }

      id = R.id.illustrate_previews_layout;
      IllustrateLayout illustratePreviewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (illustratePreviewsLayout == null) {
        break missingId;
      }

      id = R.id.ivAnimDraftFirstFrame;
      ImageView ivAnimDraftFirstFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimDraftFirstFrame == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lensZoomLayout;
      LensZoomLayout lensZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (lensZoomLayout == null) {
        break missingId;
      }

      id = R.id.paintFunctionLayout;
      PaintFunctionLayout paintFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (paintFunctionLayout == null) {
        break missingId;
      }

      // No lookup is done here: this name refers to the root view, so it is cast rather than
      // searched for, and id keeps its previous value.
      ConstraintLayout parentIllustrateVertical = (ConstraintLayout) rootView;

      id = R.id.pvAnimDraft;
      AnimationDraftPlayView pvAnimDraft = ViewBindings.findChildViewById(rootView, id);
      if (pvAnimDraft == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // Optional include: id is not reassigned and a null result does not break, so a tree without
      // recordListLayout still binds, with recordListLayoutBinding left null.
      View recordListLayout = ViewBindings.findChildViewById(rootView, R.id.recordListLayout);
      IllustrateModuleRecordOperationLayoutBinding recordListLayoutBinding = null;
      if (recordListLayout != null) {
        // The nested binding is built from the found child view, so its fields refer to views
        // inside that child.
        recordListLayoutBinding = IllustrateModuleRecordOperationLayoutBinding.bind(recordListLayout);
      }

      id = R.id.recordOperationContains;
      LinearLayoutCompat recordOperationContains = ViewBindings.findChildViewById(rootView, id);
      if (recordOperationContains == null) {
        break missingId;
      }

      id = R.id.recordPauseOperationBg;
      View recordPauseOperationBg = ViewBindings.findChildViewById(rootView, id);
      if (recordPauseOperationBg == null) {
        break missingId;
      }

      id = R.id.recordView;
      IllustrateRecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.rightFunctionContains;
      ConstraintLayout rightFunctionContains = ViewBindings.findChildViewById(rootView, id);
      if (rightFunctionContains == null) {
        break missingId;
      }

      id = R.id.settingLottieBtn;
      JalvetecLottieView settingLottieBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingLottieBtn == null) {
        break missingId;
      }

      id = R.id.topRecordOperationContains;
      ConstraintLayout topRecordOperationContains = ViewBindings.findChildViewById(rootView, id);
      if (topRecordOperationContains == null) {
        break missingId;
      }

      id = R.id.tvCountDownNum;
      TextView tvCountDownNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownNum == null) {
        break missingId;
      }

      id = R.id.tvLensChange;
      TextView tvLensChange = ViewBindings.findChildViewById(rootView, id);
      if (tvLensChange == null) {
        break missingId;
      }

      id = R.id.tvPaint;
      TextView tvPaint = ViewBindings.findChildViewById(rootView, id);
      if (tvPaint == null) {
        break missingId;
      }

      id = R.id.tvPreviewMode;
      TextView tvPreviewMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewMode == null) {
        break missingId;
      }

      id = R.id.tvRecordPause;
      ImageView tvRecordPause = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPause == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Reached only after every required lookup succeeded. Arguments must follow the
      // constructor's parameter order; several neighbours share the type TextView or
      // ConstraintLayout, so a swap would still compile but bind the wrong views.
      return new ActivityIllustratePreviewsBinding((ConstraintLayout) rootView, commentContains,
          flRecordSetting, groupCountDown, groupFunctionContains, guideContains,
          illustratePreviewsLayout, ivAnimDraftFirstFrame, ivBack, lensZoomLayout,
          paintFunctionLayout, parentIllustrateVertical, pvAnimDraft, rcv, recordListLayoutBinding,
          recordOperationContains, recordPauseOperationBg, recordView, rightFunctionContains,
          settingLottieBtn, topRecordOperationContains, tvCountDownNum, tvLensChange, tvPaint,
          tvPreviewMode, tvRecordPause, tvSetting);
    }
    // Runs only after a break; getResourceName turns the saved numeric id into a full name such as
    // <package>:id/tvPaint, so the message names the view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so the inflate methods need not declare it, and a
    // missing view fails at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
