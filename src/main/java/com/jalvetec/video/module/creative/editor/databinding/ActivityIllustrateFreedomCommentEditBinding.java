/*
 * Binds the activity_illustrate_freedom_comment_edit layout to fourteen required child views: the
 * board_text group with its title and content, board_image_image, the rec_scene_list RecyclerView,
 * the editable remark_content field, a FullScreenMediaPlayer, and top-bar controls. Callers get an
 * instance either from inflate, which inflates the resource and hands its root to bind, or from
 * bind called on an existing tree. bind resolves each id in the listed order and throws a
 * NullPointerException naming the first one not found. Once built, the binding keeps final
 * references to that one tree, and callers reach its root through getRoot.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;
import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer;

public final class ActivityIllustrateFreedomCommentEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lives at board_image_image; bind requires an ImageView or subclass there.
   */
  @NonNull
  public final ImageView boardImageImage;

  @NonNull
  public final ConstraintLayout boardText;

  /**
   * Typed as AppCompatTextView rather than plain TextView, so the view declared at
   * board_text_content must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView boardTextContent;

  @NonNull
  public final TextView boardTextTitle;

  @NonNull
  public final ConstraintLayout clTopbar;

  @NonNull
  public final ConstraintLayout displayTotalContains;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivImgStyle;

  /**
   * Only the view is bound here; its adapter and layout manager are not set in this class.
   */
  @NonNull
  public final RecyclerView recSceneList;

  /**
   * AppCompatEditText at remark_content; bind fails with ClassCastException if the layout puts a
   * plain TextView there.
   */
  @NonNull
  public final AppCompatEditText remarkContent;

  @NonNull
  public final TextView tvSaveDraft;

  @NonNull
  public final TextView tvTitle;

  /**
   * Custom player view found at vMediaPlayer; the layout must declare this class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final FullScreenMediaPlayer vMediaPlayer;

  /**
   * Called only from bind once all fourteen lookups have succeeded. The argument order must match
   * the field order, since several arguments share the ImageView, ConstraintLayout or TextView
   * types and a swap would still compile.
   */
  private ActivityIllustrateFreedomCommentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView boardImageImage, @NonNull ConstraintLayout boardText,
      @NonNull AppCompatTextView boardTextContent, @NonNull TextView boardTextTitle,
      @NonNull ConstraintLayout clTopbar, @NonNull ConstraintLayout displayTotalContains,
      @NonNull ImageView ivBack, @NonNull ImageView ivDefault, @NonNull ImageView ivImgStyle,
      @NonNull RecyclerView recSceneList, @NonNull AppCompatEditText remarkContent,
      @NonNull TextView tvSaveDraft, @NonNull TextView tvTitle,
      @NonNull FullScreenMediaPlayer vMediaPlayer) {
    this.rootView = rootView;
    this.boardImageImage = boardImageImage;
    this.boardText = boardText;
    this.boardTextContent = boardTextContent;
    this.boardTextTitle = boardTextTitle;
    this.clTopbar = clTopbar;
    this.displayTotalContains = displayTotalContains;
    this.ivBack = ivBack;
    this.ivDefault = ivDefault;
    this.ivImgStyle = ivImgStyle;
    this.recSceneList = recSceneList;
    this.remarkContent = remarkContent;
    this.tvSaveDraft = tvSaveDraft;
    this.tvTitle = tvTitle;
    this.vMediaPlayer = vMediaPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attachment, so the root has no container layout params.
   */
  @NonNull
  public static ActivityIllustrateFreedomCommentEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIllustrateFreedomCommentEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; attaching is left to the check below, so bind
    // always gets the layout's own root view.
    View root = inflater.inflate(R.layout.activity_illustrate_freedom_comment_edit, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIllustrateFreedomCommentEditBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that, after a break, it still names the view that was
    // missing.
    int id;
    // A break from any check jumps past the constructor to the error path. The checks run in the
    // listed order, so when both board_text and vMediaPlayer are absent, only board_text is
    // reported.
    missingId: {
      id = R.id.board_image_image;
      ImageView boardImageImage = ViewBindings.findChildViewById(rootView, id);
      if (boardImageImage == null) {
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

      id = R.id.cl_topbar;
      ConstraintLayout clTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.display_total_contains;
      ConstraintLayout displayTotalContains = ViewBindings.findChildViewById(rootView, id);
      if (displayTotalContains == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Ids here are snake_case, while the fields take the camelCase form, for example iv_default
      // feeds ivDefault.
      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_img_style;
      ImageView ivImgStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivImgStyle == null) {
        break missingId;
      }

      id = R.id.rec_scene_list;
      RecyclerView recSceneList = ViewBindings.findChildViewById(rootView, id);
      if (recSceneList == null) {
        break missingId;
      }

      id = R.id.remark_content;
      AppCompatEditText remarkContent = ViewBindings.findChildViewById(rootView, id);
      if (remarkContent == null) {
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

      id = R.id.vMediaPlayer;
      FullScreenMediaPlayer vMediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vMediaPlayer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root of the tree is not a ConstraintLayout,
      // even after every child lookup has succeeded.
      return new ActivityIllustrateFreedomCommentEditBinding((ConstraintLayout) rootView,
          boardImageImage, boardText, boardTextContent, boardTextTitle, clTopbar,
          displayTotalContains, ivBack, ivDefault, ivImgStyle, recSceneList, remarkContent,
          tvSaveDraft, tvTitle, vMediaPlayer);
    }
    // getResourceName turns the failing int id into its full resource name, so a missing
    // rec_scene_list gives a message ending in id/rec_scene_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
