/*
 * Binds illustrate_module_comment_contains_layout, whose root is an InterceptContains rather than
 * a ConstraintLayout, with an AppCompatTextView and two text views as children. The root is
 * exposed twice: privately through getRoot and publicly as illustrateModuleCommentDragContains,
 * both pointing to the same object. inflate creates the tree and bind resolves the children,
 * throwing on the first one absent.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;
import com.jalvetec.video.module.creative.editor.widget.setting.InterceptContains;

public final class IllustrateModuleCommentContainsLayoutBinding implements ViewBinding {
  @NonNull
  private final InterceptContains rootView;

  @NonNull
  public final AppCompatTextView commentText;

  /**
   * Same instance as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final InterceptContains illustrateModuleCommentDragContains;

  @NonNull
  public final TextView nextPager;

  @NonNull
  public final TextView previousPager;

  private IllustrateModuleCommentContainsLayoutBinding(@NonNull InterceptContains rootView,
      @NonNull AppCompatTextView commentText,
      @NonNull InterceptContains illustrateModuleCommentDragContains,
      @NonNull TextView nextPager, @NonNull TextView previousPager) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.illustrateModuleCommentDragContains = illustrateModuleCommentDragContains;
    this.nextPager = nextPager;
    this.previousPager = previousPager;
  }

  @Override
  @NonNull
  public InterceptContains getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleCommentContainsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleCommentContainsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are used here; attachment waits for the flag check below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.illustrate_module_comment_contains_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleCommentContainsLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.comment_text;
      AppCompatTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // No lookup or null check: the field is the root itself, taken by cast, so it can never
      // cause the missing-id branch; a root of another type throws ClassCastException here.
      InterceptContains illustrateModuleCommentDragContains = (InterceptContains) rootView;

      id = R.id.next_pager;
      TextView nextPager = ViewBindings.findChildViewById(rootView, id);
      if (nextPager == null) {
        break missingId;
      }

      id = R.id.previous_pager;
      TextView previousPager = ViewBindings.findChildViewById(rootView, id);
      if (previousPager == null) {
        break missingId;
      }

      return new IllustrateModuleCommentContainsLayoutBinding((InterceptContains) rootView,
          commentText, illustrateModuleCommentDragContains, nextPager, previousPager);
    }
    // For example, if next_pager is missing, comment_text was already found and the root cast
    // succeeded, so the message names next_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
