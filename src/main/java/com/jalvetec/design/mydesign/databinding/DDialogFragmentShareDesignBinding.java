/*
 * Gives typed access to the views of a layout whose root is a LinearLayout holding a cover image,
 * two RecyclerViews, a title and a cancel text. The inflate overloads create the layout and pass
 * its root to bind, which callers can also use directly on a root they inflated themselves. bind
 * looks up eight descendants by id in a fixed order and builds the instance only after all are
 * found, so every returned binding holds eight non-null views. The first id not found ends the
 * lookup with a NullPointerException naming that id.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.mydesign.R;

public final class DDialogFragmentShareDesignBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the public fields are descendants of this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCoverContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvOperate;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DDialogFragmentShareDesignBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCoverContainer, @NonNull ImageView ivCover,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rvOperate,
      @NonNull RecyclerView rvShare, @NonNull TextView tvCancel, @NonNull TextView tvDialogTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.flCoverContainer = flCoverContainer;
    this.ivCover = ivCover;
    this.llBottom = llBottom;
    this.rvOperate = rvOperate;
    this.rvShare = rvShare;
    this.tvCancel = tvCancel;
    this.tvDialogTitle = tvDialogTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentShareDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentShareDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params, but attaching is
    // left false: an attaching inflate returns the parent, and bind needs the new root.
    View root = inflater.inflate(R.layout.d_dialog_fragment_share_design, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentShareDesignBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block past the constructor; reaching the return means
    // all eight views were found.
    missingId: {
      id = R.id.fl_cover_container;
      // findChildViewById searches below rootView at any depth but never matches rootView itself.
      FrameLayout flCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCoverContainer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_operate;
      RecyclerView rvOperate = ViewBindings.findChildViewById(rootView, id);
      if (rvOperate == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DDialogFragmentShareDesignBinding((LinearLayout) rootView, flCoverContainer,
          ivCover, llBottom, rvOperate, rvShare, tvCancel, tvDialogTitle, viewBg);
    }
    // Converts the numeric id to its resource name. For example, if iv_cover is absent, id equals
    // R.id.iv_cover at the break, and the message ends in a name of the form package:id/iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
