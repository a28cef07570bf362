/*
 * Binds the d_dialog_fragment_save_file layout to typed fields so code can reach its views
 * directly. inflate creates the layout and passes it to bind. bind looks up thirteen child views
 * in field order and builds an instance only when all are found; otherwise it throws with the
 * resource name of the first missing ID. The root is stored as a ConstraintLayout and returned
 * unchanged by getRoot.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentSaveFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout despite the cv prefix, so only LinearLayout methods are reachable through
   * this field.
   */
  @NonNull
  public final LinearLayout cvSaveImage;

  @NonNull
  public final ImageView ivSaveCancel;

  @NonNull
  public final ImageView ivSaveImage;

  @NonNull
  public final LinearLayout llSaveProgress;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvFileSaveTitle;

  @NonNull
  public final TextView tvReedit;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvSaveProgress;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvTitle;

  /**
   * A Guideline is a ConstraintLayout helper that positions other views but draws nothing; it is
   * still a required lookup, so a layout without it fails to bind.
   */
  @NonNull
  public final Guideline verticalCenterGuideLine;

  /**
   * Private, so instances exist only after bind has verified that every argument is non-null.
   */
  private DDialogFragmentSaveFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cvSaveImage, @NonNull ImageView ivSaveCancel,
      @NonNull ImageView ivSaveImage, @NonNull LinearLayout llSaveProgress,
      @NonNull LinearLayout llShare, @NonNull RecyclerView rvShare,
      @NonNull TextView tvFileSaveTitle, @NonNull TextView tvReedit, @NonNull TextView tvReturn,
      @NonNull TextView tvSaveProgress, @NonNull TextView tvShareTo, @NonNull TextView tvTitle,
      @NonNull Guideline verticalCenterGuideLine) {
    this.rootView = rootView;
    this.cvSaveImage = cvSaveImage;
    this.ivSaveCancel = ivSaveCancel;
    this.ivSaveImage = ivSaveImage;
    this.llSaveProgress = llSaveProgress;
    this.llShare = llShare;
    this.rvShare = rvShare;
    this.tvFileSaveTitle = tvFileSaveTitle;
    this.tvReedit = tvReedit;
    this.tvReturn = tvReturn;
    this.tvSaveProgress = tvSaveProgress;
    this.tvShareTo = tvShareTo;
    this.tvTitle = tvTitle;
    this.verticalCenterGuideLine = verticalCenterGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentSaveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentSaveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent is used
    // only for layout params. When attachToParent is true, parent must be non-null because the
    // root is added to it by hand.
    View root = inflater.inflate(R.layout.d_dialog_fragment_save_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere, provided its root is a ConstraintLayout and all thirteen
   * IDs exist among its descendants.
   */
  @NonNull
  public static DDialogFragmentSaveFileBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, and id is left at that view's ID. For
    // example, if cv_save_image is found but iv_save_cancel is not, the throw below reports
    // R.id.iv_save_cancel, and the later views are never looked up.
    missingId: {
      id = R.id.cv_save_image;
      LinearLayout cvSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (cvSaveImage == null) {
        break missingId;
      }

      id = R.id.iv_save_cancel;
      ImageView ivSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveCancel == null) {
        break missingId;
      }

      id = R.id.iv_save_image;
      ImageView ivSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveImage == null) {
        break missingId;
      }

      id = R.id.ll_save_progress;
      LinearLayout llSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (llSaveProgress == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_file_save_title;
      TextView tvFileSaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSaveTitle == null) {
        break missingId;
      }

      id = R.id.tv_reedit;
      TextView tvReedit = ViewBindings.findChildViewById(rootView, id);
      if (tvReedit == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_save_progress;
      TextView tvSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveProgress == null) {
        break missingId;
      }

      id = R.id.tv_share_to;
      TextView tvShareTo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vertical_center_guide_line;
      Guideline verticalCenterGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterGuideLine == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all lookups succeeded.
      return new DDialogFragmentSaveFileBinding((ConstraintLayout) rootView, cvSaveImage,
          ivSaveCancel, ivSaveImage, llSaveProgress, llShare, rvShare, tvFileSaveTitle, tvReedit,
          tvReturn, tvSaveProgress, tvShareTo, tvTitle, verticalCenterGuideLine);
    }
    // Converts the failing ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
