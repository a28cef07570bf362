/*
 * Binds the kt_meta_activity_model_manager layout to typed fields through an inflate-then-bind
 * path. inflate creates the view tree, bind looks up each required child by id and stops at the
 * first absent one, and the private constructor stores the results. Besides platform and
 * ConstraintLayout views it holds a DrawableTextView and a LaipicModelView, whose behaviour lives
 * in their own classes.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.kt.module.meta.home.R;
import com.jalvetec.laihuabase.widget.LaipicModelView;

/**
 * Each public field is non-null once constructed, since only bind creates instances and it checks
 * every lookup first.
 */
public final class KtMetaActivityModelManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so a visibility change on it applies to all the views it references
   * together.
   */
  @NonNull
  public final Group gLoading;

  @NonNull
  public final Guideline glBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Located by id like the others; this class calls none of its methods.
   */
  @NonNull
  public final LaipicModelView laipicModelView;

  /**
   * No adapter or layout manager is set here; the holder of the binding must provide both.
   */
  @NonNull
  public final RecyclerView rvRole;

  @NonNull
  public final DrawableTextView tvEdit;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUse;

  /**
   * Reached only from bind. Each parameter goes straight into its same-named field, so bind must
   * pass them in this order.
   */
  private KtMetaActivityModelManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gLoading, @NonNull Guideline glBar, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull ImageView ivCustom, @NonNull ImageView ivDelete,
      @NonNull ImageView ivLoading, @NonNull LaipicModelView laipicModelView,
      @NonNull RecyclerView rvRole, @NonNull DrawableTextView tvEdit,
      @NonNull TextView tvExpiredTime, @NonNull TextView tvLoading, @NonNull TextView tvName,
      @NonNull TextView tvTitle, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.gLoading = gLoading;
    this.glBar = glBar;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCustom = ivCustom;
    this.ivDelete = ivDelete;
    this.ivLoading = ivLoading;
    this.laipicModelView = laipicModelView;
    this.rvRole = rvRole;
    this.tvEdit = tvEdit;
    this.tvExpiredTime = tvExpiredTime;
    this.tvLoading = tvLoading;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaActivityModelManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaActivityModelManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the layout root, not the parent, comes back for bind.
    // The addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.kt_meta_activity_model_manager, parent, false);
    // parent must be non-null in this case, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaActivityModelManagerBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, breaks out with its id.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found.
    missingId: {
      id = R.id.gLoading;
      Group gLoading = ViewBindings.findChildViewById(rootView, id);
      if (gLoading == null) {
        break missingId;
      }

      id = R.id.glBar;
      Guideline glBar = ViewBindings.findChildViewById(rootView, id);
      if (glBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCustom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.laipicModelView;
      LaipicModelView laipicModelView = ViewBindings.findChildViewById(rootView, id);
      if (laipicModelView == null) {
        break missingId;
      }

      id = R.id.rvRole;
      RecyclerView rvRole = ViewBindings.findChildViewById(rootView, id);
      if (rvRole == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      DrawableTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvExpiredTime;
      TextView tvExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This field is looked up under the id tv_title rather than tvTitle. Renaming that id in the
      // layout therefore means changing this line, while the field keeps the name tvTitle.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new KtMetaActivityModelManagerBinding((ConstraintLayout) rootView, gLoading, glBar,
          ivBack, ivBg, ivCustom, ivDelete, ivLoading, laipicModelView, rvRole, tvEdit, tvExpiredTime,
          tvLoading, tvName, tvTitle, tvUse);
    }
    // Turns the numeric id into its package:type/entry name, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
