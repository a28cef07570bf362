/*
 * Binds a comment list item layout: a ShapeableImageView for the user face, plus text views for
 * the content, the time and the user name. Either inflate overload inflates the layout and defers
 * to bind, which resolves the four children in order and stops at the first one that is missing.
 * The result holds the ConstraintLayout root plus the four views, and it reads no data of its own.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedItemCommentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCommentUserFace;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentTime;

  @NonNull
  public final TextView tvCommentUserName;

  private KtUnclassedItemCommentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCommentUserFace, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentTime, @NonNull TextView tvCommentUserName) {
    this.rootView = rootView;
    this.ivCommentUserFace = ivCommentUserFace;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentTime = tvCommentTime;
    this.tvCommentUserName = tvCommentUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedItemCommentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload for a detached item: no parent and no attachment. Layout params from
    // the root element may be dropped without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedItemCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate hands back the item root itself. In list adapters,
    // attachToParent is usually false as well, since the list attaches the item later; true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_unclassed_item_comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedItemCommentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported. If both tv_comment_time and tv_comment_user_name
    // are absent, only tv_comment_time is named, because the search stops at the first miss.
    missingId: {
      id = R.id.iv_comment_user_face;
      // ShapeableImageView comes from the Material library. A plain ImageView under this id would
      // fail the cast at this assignment.
      ShapeableImageView ivCommentUserFace = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentUserFace == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_comment_user_name;
      TextView tvCommentUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind on a root of another type throws
      // ClassCastException after all children have been found.
      return new KtUnclassedItemCommentItemLayoutBinding((ConstraintLayout) rootView,
          ivCommentUserFace, tvCommentContent, tvCommentTime, tvCommentUserName);
    }
    // The numeric id from the failed lookup becomes a package:type/entry name for the message,
    // such as one ending in id/tv_comment_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
