/*
 * Wraps layout kt_home_dialog_eula_update_tips in a holder with one final field per child view,
 * typed to match the layout. Inflating and binding meet in bind. bind looks up nine views by id,
 * one after another, and builds the holder only once all of them are found. If one is missing, it
 * throws a NullPointerException that names it. Callers then read the views straight from the
 * public fields, and getRoot returns the root to install as dialog or window content.
 */
package com.jalvetec.kt.module.home.databinding;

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

import com.jalvetec.kt.module.home.R;

public final class KtHomeDialogEulaUpdateTipsBinding implements ViewBinding {
  /**
   * The layout root. It is kept separately from the child fields and returned as-is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final ImageView ivEulaTipsIcon;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEulaLink;

  @NonNull
  public final TextView tvUpdateDesc;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewSplit1;

  @NonNull
  public final ImageView viewSplit2;

  /**
   * Only bind calls this, after checking each argument for null. The argument order must match
   * bind's call exactly, because several parameters share the type TextView and a swap would still
   * compile.
   */
  private KtHomeDialogEulaUpdateTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivDialogBg, @NonNull ImageView ivEulaTipsIcon,
      @NonNull TextView tvConfirm, @NonNull TextView tvEulaLink, @NonNull TextView tvUpdateDesc,
      @NonNull TextView tvUpdateTitle, @NonNull View viewCenter, @NonNull View viewSplit1,
      @NonNull ImageView viewSplit2) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.ivEulaTipsIcon = ivEulaTipsIcon;
    this.tvConfirm = tvConfirm;
    this.tvEulaLink = tvEulaLink;
    this.tvUpdateDesc = tvUpdateDesc;
    this.tvUpdateTitle = tvUpdateTitle;
    this.viewCenter = viewCenter;
    this.viewSplit1 = viewSplit1;
    this.viewSplit2 = viewSplit2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeDialogEulaUpdateTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment. The returned root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeDialogEulaUpdateTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching. Attaching happens below, so bind always
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.kt_home_dialog_eula_update_tips, parent, false);
    // A true flag with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeDialogEulaUpdateTipsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Labeled block: each break skips the constructor call and falls through to the error path.
    // The last id assigned is the one reported.
    missingId: {
      id = R.id.iv_dialog_bg;
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_eula_tips_icon;
      ImageView ivEulaTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEulaTipsIcon == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // Lookups run in field order. For example, if tv_confirm and tv_update_title are both
      // missing, the break happens here, and the message names only tv_confirm.
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_eula_link;
      TextView tvEulaLink = ViewBindings.findChildViewById(rootView, id);
      if (tvEulaLink == null) {
        break missingId;
      }

      id = R.id.tv_update_desc;
      TextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_split1;
      View viewSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit1 == null) {
        break missingId;
      }

      id = R.id.view_split2;
      ImageView viewSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit2 == null) {
        break missingId;
      }

      // The root itself is not looked up, only cast. A root that is not a ConstraintLayout throws
      // a ClassCastException here.
      return new KtHomeDialogEulaUpdateTipsBinding((ConstraintLayout) rootView, ivDialogBg,
          ivEulaTipsIcon, tvConfirm, tvEulaLink, tvUpdateDesc, tvUpdateTitle, viewCenter, viewSplit1,
          viewSplit2);
    }
    // The numeric id is turned into its resource name, so the exception message shows a readable
    // name such as "...:id/tv_eula_link" instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
