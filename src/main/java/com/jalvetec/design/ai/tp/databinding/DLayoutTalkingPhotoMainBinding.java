/*
 * Collects the fifteen views of R.layout.d_layout_talking_photo_main into final fields so that
 * screen code can reach them as fields. The inflate overloads create the layout and pass the root
 * to bind, and bind may also wrap a tree that has already been inflated. bind resolves IDs one
 * after another and calls the private constructor only when all of them are present, so no field
 * is ever null. If any ID is missing, bind throws a NullPointerException naming the first one
 * missing in lookup order.
 */
package com.jalvetec.design.ai.tp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.ai.tp.R;
import com.jalvetec.kt.module.base.widget.DrawableTextView;

public final class DLayoutTalkingPhotoMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout. findChildViewById searches every descendant of the root, so views
   * placed inside it, such as those looked up after it, are still found.
   */
  @NonNull
  public final ConstraintLayout clSelectImage;

  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSelectAdd;

  @NonNull
  public final ContentLoadingProgressBar pgLoading;

  @NonNull
  public final DrawableTextView tvIntro1;

  @NonNull
  public final DrawableTextView tvIntro2;

  @NonNull
  public final DrawableTextView tvIntro3;

  @NonNull
  public final TextView tvLoadFailure;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvSelectTip;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  /**
   * Receives only views that bind has confirmed are non-null, and stores them without further
   * checks.
   */
  private DLayoutTalkingPhotoMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectImage, @NonNull FrameLayout ffContainer,
      @NonNull ImageView ivPreview, @NonNull ImageView ivSelectAdd,
      @NonNull ContentLoadingProgressBar pgLoading, @NonNull DrawableTextView tvIntro1,
      @NonNull DrawableTextView tvIntro2, @NonNull DrawableTextView tvIntro3,
      @NonNull TextView tvLoadFailure, @NonNull TextView tvReplace, @NonNull TextView tvSelectTip,
      @NonNull TextView tvSelectTitle, @NonNull TextView tvTitle, @NonNull View viewLineLeft,
      @NonNull View viewLineRight) {
    this.rootView = rootView;
    this.clSelectImage = clSelectImage;
    this.ffContainer = ffContainer;
    this.ivPreview = ivPreview;
    this.ivSelectAdd = ivSelectAdd;
    this.pgLoading = pgLoading;
    this.tvIntro1 = tvIntro1;
    this.tvIntro2 = tvIntro2;
    this.tvIntro3 = tvIntro3;
    this.tvLoadFailure = tvLoadFailure;
    this.tvReplace = tvReplace;
    this.tvSelectTip = tvSelectTip;
    this.tvSelectTitle = tvSelectTitle;
    this.tvTitle = tvTitle;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutTalkingPhotoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root therefore has no container-derived
    // layout parameters until someone adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutTalkingPhotoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the new root. With true, inflate would return
    // parent, and bind would search the parent's tree instead.
    View root = inflater.inflate(R.layout.d_layout_talking_photo_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after any addView, so a failure here leaves the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static DLayoutTalkingPhotoMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id left at the ID it could not find, which
    // leads to the throw after the block.
    missingId: {
      id = R.id.cl_select_image;
      ConstraintLayout clSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (clSelectImage == null) {
        break missingId;
      }

      id = R.id.ff_container;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_select_add;
      ImageView ivSelectAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAdd == null) {
        break missingId;
      }

      id = R.id.pg_loading;
      ContentLoadingProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      // The intro views are assigned to DrawableTextView, and this assignment casts them. A view
      // of a different class under tv_intro_1 throws ClassCastException rather than being reported
      // as missing.
      id = R.id.tv_intro_1;
      DrawableTextView tvIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro1 == null) {
        break missingId;
      }

      id = R.id.tv_intro_2;
      DrawableTextView tvIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro2 == null) {
        break missingId;
      }

      id = R.id.tv_intro_3;
      DrawableTextView tvIntro3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro3 == null) {
        break missingId;
      }

      id = R.id.tv_load_failure;
      TextView tvLoadFailure = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFailure == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tv_select_tip;
      TextView tvSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTip == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      // tv_title is also an ID in other layouts. The lookup is limited to views below this root,
      // so it finds only this layout's title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line_left;
      View viewLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLeft == null) {
        break missingId;
      }

      // This is the last check. If view_line_left and view_line_right are both absent, only
      // view_line_left is reported, because its lookup runs first.
      id = R.id.view_line_right;
      View viewLineRight = ViewBindings.findChildViewById(rootView, id);
      if (viewLineRight == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new DLayoutTalkingPhotoMainBinding((ConstraintLayout) rootView, clSelectImage,
          ffContainer, ivPreview, ivSelectAdd, pgLoading, tvIntro1, tvIntro2, tvIntro3,
          tvLoadFailure, tvReplace, tvSelectTip, tvSelectTitle, tvTitle, viewLineLeft, viewLineRight);
    }
    // getResourceName gives the full name, for example the package followed by ":id/pg_loading"
    // when the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
