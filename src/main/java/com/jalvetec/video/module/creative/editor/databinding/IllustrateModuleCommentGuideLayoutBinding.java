/*
 * Binds illustrate_module_comment_guide_layout, an InterceptContains root holding two image views,
 * commentGuideConfirmBtn and commentGuideImageview. Inflation goes through inflate into bind; bind
 * can also wrap a tree built elsewhere. A binding is returned only when both children exist and
 * the root is an InterceptContains.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;
import com.jalvetec.video.module.creative.editor.widget.setting.InterceptContains;

public final class IllustrateModuleCommentGuideLayoutBinding implements ViewBinding {
  /**
   * Typed as InterceptContains, so getRoot returns that type and bind casts to it; a layout with
   * another root class fails with ClassCastException.
   */
  @NonNull
  private final InterceptContains rootView;

  @NonNull
  public final ImageView commentGuideConfirmBtn;

  @NonNull
  public final ImageView commentGuideImageview;

  private IllustrateModuleCommentGuideLayoutBinding(@NonNull InterceptContains rootView,
      @NonNull ImageView commentGuideConfirmBtn, @NonNull ImageView commentGuideImageview) {
    this.rootView = rootView;
    this.commentGuideConfirmBtn = commentGuideConfirmBtn;
    this.commentGuideImageview = commentGuideImageview;
  }

  @Override
  @NonNull
  public InterceptContains getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleCommentGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to apply to, and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleCommentGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.illustrate_module_comment_guide_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleCommentGuideLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.comment_guide_confirm_btn;
      ImageView commentGuideConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentGuideConfirmBtn == null) {
        break missingId;
      }

      // Checked only after the confirm button lookup succeeds, so when both are missing the error
      // always names the earlier id.
      id = R.id.comment_guide_imageview;
      ImageView commentGuideImageview = ViewBindings.findChildViewById(rootView, id);
      if (commentGuideImageview == null) {
        break missingId;
      }

      return new IllustrateModuleCommentGuideLayoutBinding((InterceptContains) rootView,
          commentGuideConfirmBtn, commentGuideImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
