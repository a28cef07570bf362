/*
 * Binds publish_thumbnail_scroll_tips_layout, which is inflated straight into a caller-supplied
 * parent instead of standing alone. There is one inflate method, it requires the parent, and bind
 * is then called on the parent itself, so getRoot returns that container rather than a root taken
 * from the layout. The five children, a ConstraintLayout Group, two ImageViews, a TextView and a
 * View, are found by searching below the parent.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class PublishThumbnailScrollTipsLayoutBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever parent was given to inflate, or whatever view was
   * passed to bind.
   */
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so this one field
   * can show or hide several views together.
   */
  @NonNull
  public final Group groupThumbnailScrollTips;

  @NonNull
  public final ImageView ivThumbnailTipsScrollLeft;

  @NonNull
  public final ImageView ivThumbnailTipsScrollRight;

  @NonNull
  public final TextView tvThumbnailTipsText;

  @NonNull
  public final View vThumbnailScrollTips;

  private PublishThumbnailScrollTipsLayoutBinding(@NonNull View rootView,
      @NonNull Group groupThumbnailScrollTips, @NonNull ImageView ivThumbnailTipsScrollLeft,
      @NonNull ImageView ivThumbnailTipsScrollRight, @NonNull TextView tvThumbnailTipsText,
      @NonNull View vThumbnailScrollTips) {
    this.rootView = rootView;
    this.groupThumbnailScrollTips = groupThumbnailScrollTips;
    this.ivThumbnailTipsScrollLeft = ivThumbnailTipsScrollLeft;
    this.ivThumbnailTipsScrollRight = ivThumbnailTipsScrollRight;
    this.tvThumbnailTipsText = tvThumbnailTipsText;
    this.vThumbnailScrollTips = vThumbnailScrollTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishThumbnailScrollTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation alone does not stop a null at run time, so this check throws with
    // the parameter name as the message.
    if (parent == null) {
        throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent, so the
    // result is not kept and parent is bound directly.
    inflater.inflate(R.layout.publish_thumbnail_scroll_tips_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PublishThumbnailScrollTipsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Because the search starts at parent, it covers views that parent held before inflation as
      // well as the ones just added.
      id = R.id.groupThumbnailScrollTips;
      Group groupThumbnailScrollTips = ViewBindings.findChildViewById(rootView, id);
      if (groupThumbnailScrollTips == null) {
        break missingId;
      }

      id = R.id.ivThumbnailTipsScrollLeft;
      ImageView ivThumbnailTipsScrollLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailTipsScrollLeft == null) {
        break missingId;
      }

      id = R.id.ivThumbnailTipsScrollRight;
      ImageView ivThumbnailTipsScrollRight = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailTipsScrollRight == null) {
        break missingId;
      }

      id = R.id.tvThumbnailTipsText;
      TextView tvThumbnailTipsText = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbnailTipsText == null) {
        break missingId;
      }

      id = R.id.vThumbnailScrollTips;
      View vThumbnailScrollTips = ViewBindings.findChildViewById(rootView, id);
      if (vThumbnailScrollTips == null) {
        break missingId;
      }

      // No cast is made on rootView, so the parent may be any view type whose children hold these
      // ids.
      return new PublishThumbnailScrollTipsLayoutBinding(rootView, groupThumbnailScrollTips,
          ivThumbnailTipsScrollLeft, ivThumbnailTipsScrollRight, tvThumbnailTipsText,
          vThumbnailScrollTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
