/*
 * Gives typed access to the views of the album selection layout. Either inflate method inflates
 * the layout and hands the root to bind. bind looks up each required child by id in a fixed order
 * and either builds an instance holding all of them or throws, naming the first id it cannot find.
 * Instances cannot change after creation: the constructor is private and every view field is
 * final, so callers reach these views only through inflate or bind.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DActivityAlbumSelectActionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so the layout root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once, from the lookup of its matching id in bind, and is never
   * null afterwards, because bind throws instead of passing a null on.
   */
  @NonNull
  public final Button btnAlbumAffirm;

  @NonNull
  public final CheckBox cbAlbumSelect;

  @NonNull
  public final ConstraintLayout clBottomSelectAlbum;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final FrameLayout layoutAlbumContainer;

  @NonNull
  public final RecyclerView rvPicView;

  @NonNull
  public final RecyclerView rvSelectAlbumList;

  @NonNull
  public final TextView tvSelectAlbumCount;

  @NonNull
  public final TextView tvSelectAlbumSize;

  @NonNull
  public final TextView tvSelectAlbumTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DActivityAlbumSelectActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAlbumAffirm, @NonNull CheckBox cbAlbumSelect,
      @NonNull ConstraintLayout clBottomSelectAlbum, @NonNull FrameLayout flTitleBar,
      @NonNull ImageView imageView, @NonNull ImageView ivLeft,
      @NonNull FrameLayout layoutAlbumContainer, @NonNull RecyclerView rvPicView,
      @NonNull RecyclerView rvSelectAlbumList, @NonNull TextView tvSelectAlbumCount,
      @NonNull TextView tvSelectAlbumSize, @NonNull TextView tvSelectAlbumTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAlbumAffirm = btnAlbumAffirm;
    this.cbAlbumSelect = cbAlbumSelect;
    this.clBottomSelectAlbum = clBottomSelectAlbum;
    this.flTitleBar = flTitleBar;
    this.imageView = imageView;
    this.ivLeft = ivLeft;
    this.layoutAlbumContainer = layoutAlbumContainer;
    this.rvPicView = rvPicView;
    this.rvSelectAlbumList = rvSelectAlbumList;
    this.tvSelectAlbumCount = tvSelectAlbumCount;
    this.tvSelectAlbumSize = tvSelectAlbumSize;
    this.tvSelectAlbumTitle = tvSelectAlbumTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the inflated root is attached nowhere, and no parent turns its layout_
   * attributes into layout params.
   */
  @NonNull
  public static DActivityAlbumSelectActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false, so parent only supplies layout params; attaching happens
   * through the manual addView. When attachToParent is true, parent must be non-null or addView
   * throws NullPointerException.
   */
  @NonNull
  public static DActivityAlbumSelectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_activity_album_select_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only one from inflate, as long as every
   * required id is found under it.
   */
  @NonNull
  public static DActivityAlbumSelectActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup so that, after a break, id still names the view that was
    // missing. Example: if the first seven views exist but rv_pic_view does not, id holds
    // R.id.rv_pic_view when the block is left, the exception reports that name, and later ids are
    // never checked.
    missingId: {
      id = R.id.btn_album_affirm;
      Button btnAlbumAffirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumAffirm == null) {
        break missingId;
      }

      id = R.id.cb_album_select;
      CheckBox cbAlbumSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAlbumSelect == null) {
        break missingId;
      }

      id = R.id.cl_bottom_select_album;
      ConstraintLayout clBottomSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSelectAlbum == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.layout_album_container;
      FrameLayout layoutAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbumContainer == null) {
        break missingId;
      }

      id = R.id.rv_pic_view;
      RecyclerView rvPicView = ViewBindings.findChildViewById(rootView, id);
      if (rvPicView == null) {
        break missingId;
      }

      id = R.id.rv_select_album_list;
      RecyclerView rvSelectAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectAlbumList == null) {
        break missingId;
      }

      id = R.id.tv_select_album_count;
      TextView tvSelectAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_select_album_size;
      TextView tvSelectAlbumSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAlbumSize == null) {
        break missingId;
      }

      id = R.id.tv_select_album_title;
      TextView tvSelectAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new DActivityAlbumSelectActionBinding((ConstraintLayout) rootView, btnAlbumAffirm,
          cbAlbumSelect, clBottomSelectAlbum, flTitleBar, imageView, ivLeft, layoutAlbumContainer,
          rvPicView, rvSelectAlbumList, tvSelectAlbumCount, tvSelectAlbumSize, tvSelectAlbumTitle,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
