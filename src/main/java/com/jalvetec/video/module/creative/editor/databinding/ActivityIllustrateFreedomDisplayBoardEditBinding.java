/*
 * Turns the inflated activity_illustrate_freedom_display_board_edit layout into one object of
 * typed, non-null view references. The inflate overloads build the view tree and then hand it to
 * bind, which looks up each required child by its id in a fixed order. bind either builds the
 * instance through the private constructor or throws a NullPointerException naming the first id it
 * could not find. After that, callers reach every view through the final fields, and getRoot
 * returns the top-level ConstraintLayout to hand to the host.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;
import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer;

/**
 * Instances exist only through bind, directly or via inflate, so every field below was checked
 * non-null before construction and never changes afterwards.
 */
public final class ActivityIllustrateFreedomDisplayBoardEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires; the other views are
   * public fields instead.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boardImage;

  @NonNull
  public final TextView boardImageAddBtn;

  @NonNull
  public final ImageView boardImageImage;

  @NonNull
  public final AppCompatTextView boardImageTitle;

  @NonNull
  public final ConstraintLayout boardText;

  @NonNull
  public final AppCompatTextView boardTextContent;

  @NonNull
  public final TextView boardTextTitle;

  @NonNull
  public final ConstraintLayout boardVideo;

  @NonNull
  public final TextView boardVideoAddBtn;

  @NonNull
  public final AppCompatTextView boardVideoTitle;

  @NonNull
  public final RelativeLayout bottomEditContains;

  @NonNull
  public final ConstraintLayout clTopbar;

  @NonNull
  public final ConstraintLayout contentContains;

  @NonNull
  public final TextView contentContent;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ConstraintLayout displayTotalContains;

  @NonNull
  public final ImageView editConfirmBtn;

  /**
   * The only editable input among the bound views; the other text views are read-only TextView or
   * AppCompatTextView.
   */
  @NonNull
  public final EditText editRecognitionText;

  @NonNull
  public final ImageView guideConfirmBtn;

  @NonNull
  public final ConstraintLayout guideLayout;

  @NonNull
  public final ImageView imageGuide;

  @NonNull
  public final ImageView imageStyle;

  @NonNull
  public final ImageView ivBack;

  /**
   * Bound as a bare RecyclerView: nothing here sets an adapter or layout manager, so it shows no
   * items until the caller supplies them.
   */
  @NonNull
  public final RecyclerView recStyleList;

  @NonNull
  public final TextView remarkContent;

  @NonNull
  public final TextView style;

  @NonNull
  public final ConstraintLayout styleContains;

  @NonNull
  public final ConstraintLayout titleContians;

  @NonNull
  public final TextView tvSaveDraft;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the view with id tv_title, a different view from tvTitle above, which holds id tvTitle.
   * A maintainer must not swap the two.
   */
  @NonNull
  public final TextView tvTitle1;

  /**
   * FullScreenMediaPlayer comes from another module's widget package. The layout must declare this
   * exact class for the id, or the assignment in bind fails with a ClassCastException rather than
   * the missing-id error.
   */
  @NonNull
  public final FullScreenMediaPlayer vMediaPlayer;

  /**
   * Private, so the null and type checks in bind cannot be bypassed. Parameters follow the field
   * order, and bind passes them in that same order, so adding a view means updating the field,
   * this list and the call in bind together.
   */
  private ActivityIllustrateFreedomDisplayBoardEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boardImage, @NonNull TextView boardImageAddBtn,
      @NonNull ImageView boardImageImage, @NonNull AppCompatTextView boardImageTitle,
      @NonNull ConstraintLayout boardText, @NonNull AppCompatTextView boardTextContent,
      @NonNull TextView boardTextTitle, @NonNull ConstraintLayout boardVideo,
      @NonNull TextView boardVideoAddBtn, @NonNull AppCompatTextView boardVideoTitle,
      @NonNull RelativeLayout bottomEditContains, @NonNull ConstraintLayout clTopbar,
      @NonNull ConstraintLayout contentContains, @NonNull TextView contentContent,
      @NonNull TextView contentTitle, @NonNull ImageView deleteBtn,
      @NonNull ConstraintLayout displayTotalContains, @NonNull ImageView editConfirmBtn,
      @NonNull EditText editRecognitionText, @NonNull ImageView guideConfirmBtn,
      @NonNull ConstraintLayout guideLayout, @NonNull ImageView imageGuide,
      @NonNull ImageView imageStyle, @NonNull ImageView ivBack, @NonNull RecyclerView recStyleList,
      @NonNull TextView remarkContent, @NonNull TextView style,
      @NonNull ConstraintLayout styleContains, @NonNull ConstraintLayout titleContians,
      @NonNull TextView tvSaveDraft, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
      @NonNull FullScreenMediaPlayer vMediaPlayer) {
    this.rootView = rootView;
    this.boardImage = boardImage;
    this.boardImageAddBtn = boardImageAddBtn;
    this.boardImageImage = boardImageImage;
    this.boardImageTitle = boardImageTitle;
    this.boardText = boardText;
    this.boardTextContent = boardTextContent;
    this.boardTextTitle = boardTextTitle;
    this.boardVideo = boardVideo;
    this.boardVideoAddBtn = boardVideoAddBtn;
    this.boardVideoTitle = boardVideoTitle;
    this.bottomEditContains = bottomEditContains;
    this.clTopbar = clTopbar;
    this.contentContains = contentContains;
    this.contentContent = contentContent;
    this.contentTitle = contentTitle;
    this.deleteBtn = deleteBtn;
    this.displayTotalContains = displayTotalContains;
    this.editConfirmBtn = editConfirmBtn;
    this.editRecognitionText = editRecognitionText;
    this.guideConfirmBtn = guideConfirmBtn;
    this.guideLayout = guideLayout;
    this.imageGuide = imageGuide;
    this.imageStyle = imageStyle;
    this.ivBack = ivBack;
    this.recStyleList = recStyleList;
    this.remarkContent = remarkContent;
    this.style = style;
    this.styleContains = styleContains;
    this.titleContians = titleContians;
    this.tvSaveDraft = tvSaveDraft;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.vMediaPlayer = vMediaPlayer;
  }

  /**
   * Returns the same ConstraintLayout passed to bind, so it is a node of the inflated tree rather
   * than a fresh view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIllustrateFreedomDisplayBoardEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent makes LayoutInflater ignore the layout_* attributes on the XML root,
    // because there is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIllustrateFreedomDisplayBoardEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent is still passed so LayoutInflater can
    // create matching layout params, and attaching is done by hand below so the returned view is
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_illustrate_freedom_display_board_edit, parent, false);
    // With attachToParent true, parent must be non-null; a null parent here ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityIllustrateFreedomDisplayBoardEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Every failed lookup breaks out of this block to the error path below; falling off its end is
    // impossible, because the only normal exit is the return at its close.
    missingId: {
      id = R.id.board_image;
      // findChildViewById searches below rootView, not rootView itself. Its generic return type
      // lets the result go straight into the declared type, so a view of another class fails at
      // this assignment.
      ConstraintLayout boardImage = ViewBindings.findChildViewById(rootView, id);
      if (boardImage == null) {
        break missingId;
      }

      id = R.id.board_image_add_btn;
      TextView boardImageAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (boardImageAddBtn == null) {
        break missingId;
      }

      id = R.id.board_image_image;
      ImageView boardImageImage = ViewBindings.findChildViewById(rootView, id);
      if (boardImageImage == null) {
        break missingId;
      }

      id = R.id.board_image_title;
      AppCompatTextView boardImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardImageTitle == null) {
        break missingId;
      }

      id = R.id.board_text;
      ConstraintLayout boardText = ViewBindings.findChildViewById(rootView, id);
      if (boardText == null) {
        break missingId;
      }

      id = R.id.board_text_content;
      AppCompatTextView boardTextContent = ViewBindings.findChildViewById(rootView, id);
      if (boardTextContent == null) {
        break missingId;
      }

      id = R.id.board_text_title;
      TextView boardTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardTextTitle == null) {
        break missingId;
      }

      id = R.id.board_video;
      ConstraintLayout boardVideo = ViewBindings.findChildViewById(rootView, id);
      if (boardVideo == null) {
        break missingId;
      }

      id = R.id.board_video_add_btn;
      TextView boardVideoAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (boardVideoAddBtn == null) {
        break missingId;
      }

      id = R.id.board_video_title;
      AppCompatTextView boardVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardVideoTitle == null) {
        break missingId;
      }

      id = R.id.bottom_edit_contains;
      RelativeLayout bottomEditContains = ViewBindings.findChildViewById(rootView, id);
      if (bottomEditContains == null) {
        break missingId;
      }

      id = R.id.cl_topbar;
      ConstraintLayout clTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.content_contains;
      ConstraintLayout contentContains = ViewBindings.findChildViewById(rootView, id);
      if (contentContains == null) {
        break missingId;
      }

      id = R.id.content_content;
      TextView contentContent = ViewBindings.findChildViewById(rootView, id);
      if (contentContent == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.display_total_contains;
      ConstraintLayout displayTotalContains = ViewBindings.findChildViewById(rootView, id);
      if (displayTotalContains == null) {
        break missingId;
      }

      id = R.id.edit_confirm_btn;
      ImageView editConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmBtn == null) {
        break missingId;
      }

      id = R.id.edit_recognition_text;
      EditText editRecognitionText = ViewBindings.findChildViewById(rootView, id);
      if (editRecognitionText == null) {
        break missingId;
      }

      id = R.id.guide_confirm_btn;
      ImageView guideConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideConfirmBtn == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      ConstraintLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.image_guide;
      ImageView imageGuide = ViewBindings.findChildViewById(rootView, id);
      if (imageGuide == null) {
        break missingId;
      }

      id = R.id.image_style;
      ImageView imageStyle = ViewBindings.findChildViewById(rootView, id);
      if (imageStyle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rec_style_list;
      RecyclerView recStyleList = ViewBindings.findChildViewById(rootView, id);
      if (recStyleList == null) {
        break missingId;
      }

      id = R.id.remark_content;
      TextView remarkContent = ViewBindings.findChildViewById(rootView, id);
      if (remarkContent == null) {
        break missingId;
      }

      id = R.id.style;
      TextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.style_contains;
      ConstraintLayout styleContains = ViewBindings.findChildViewById(rootView, id);
      if (styleContains == null) {
        break missingId;
      }

      id = R.id.title_contians;
      ConstraintLayout titleContians = ViewBindings.findChildViewById(rootView, id);
      if (titleContians == null) {
        break missingId;
      }

      id = R.id.tvSaveDraft;
      TextView tvSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveDraft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // For example, if tv_title were absent, the first 31 lookups would succeed, this one would
      // return null, and the error would name tv_title with id still set to it.
      id = R.id.tv_title;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // Last of the 33 required lookups; only when all succeed does control reach the constructor
      // call.
      id = R.id.vMediaPlayer;
      FullScreenMediaPlayer vMediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vMediaPlayer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root class
      // throws ClassCastException here instead of a missing-id error.
      return new ActivityIllustrateFreedomDisplayBoardEditBinding((ConstraintLayout) rootView,
          boardImage, boardImageAddBtn, boardImageImage, boardImageTitle, boardText,
          boardTextContent, boardTextTitle, boardVideo, boardVideoAddBtn, boardVideoTitle,
          bottomEditContains, clTopbar, contentContains, contentContent, contentTitle, deleteBtn,
          displayTotalContains, editConfirmBtn, editRecognitionText, guideConfirmBtn, guideLayout,
          imageGuide, imageStyle, ivBack, recStyleList, remarkContent, style, styleContains,
          titleContians, tvSaveDraft, tvTitle, tvTitle1, vMediaPlayer);
    }
    // Reached only through a break, so id is the first required view that was not found.
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name, so a layout that lacks a required view fails
    // at bind time rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
