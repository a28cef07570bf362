/*
 * Holds typed references to the guide overlay's child views, so callers need no id lookups of
 * their own. The inflate overloads build the layout resource and pass its root to bind. bind finds
 * each required child in a fixed order and wraps five of them in their own binding classes by
 * calling those classes' bind. Only after every child is found does it call the private
 * constructor. If a child is missing, it throws a NullPointerException that names the id, so it
 * never returns a partly filled binding.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.standard.ui.widget.JalvetecLottieView;
import com.jalvetec.video.module.creative.editor.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and
 * non-null once the instance is built.
 */
public final class IllustrateModuleGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the bottom piece. Its own bind has already checked that piece's children by the
   * time this instance exists.
   */
  @NonNull
  public final IllustrateModuleBottomGuideLayoutBinding bottomLayout;

  @NonNull
  public final JalvetecLottieView cameraZoomLottieLayout;

  /**
   * Wraps the view whose id is comment_guide_contains, so the field name is the camel-case form of
   * that underscore id.
   */
  @NonNull
  public final IllustrateModuleCommentGuideLayoutBinding commentGuideContains;

  @NonNull
  public final ConstraintLayout guideInnerContains;

  @NonNull
  public final JalvetecLottieView imageZoomLottieLayout;

  @NonNull
  public final IllustrateModuleLeftGuideLayoutBinding leftLayout;

  @NonNull
  public final IllustrateModuleRightGuideLayoutBinding rightLayout;

  @NonNull
  public final IllustrateModuleTopGuideLayoutBinding topLayout;

  private IllustrateModuleGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IllustrateModuleBottomGuideLayoutBinding bottomLayout,
      @NonNull JalvetecLottieView cameraZoomLottieLayout,
      @NonNull IllustrateModuleCommentGuideLayoutBinding commentGuideContains,
      @NonNull ConstraintLayout guideInnerContains, @NonNull JalvetecLottieView imageZoomLottieLayout,
      @NonNull IllustrateModuleLeftGuideLayoutBinding leftLayout,
      @NonNull IllustrateModuleRightGuideLayoutBinding rightLayout,
      @NonNull IllustrateModuleTopGuideLayoutBinding topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cameraZoomLottieLayout = cameraZoomLottieLayout;
    this.commentGuideContains = commentGuideContains;
    this.guideInnerContains = guideInnerContains;
    this.imageZoomLottieLayout = imageZoomLottieLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.illustrate_module_guide_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleGuideLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw below.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The nested bind checks that sub-layout's own children. It may throw its own missing-id
      // exception, which names an id inside the bottom piece rather than bottomLayout.
      IllustrateModuleBottomGuideLayoutBinding bottomLayoutBinding = IllustrateModuleBottomGuideLayoutBinding.bind(bottomLayout);

      id = R.id.cameraZoomLottieLayout;
      JalvetecLottieView cameraZoomLottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraZoomLottieLayout == null) {
        break missingId;
      }

      id = R.id.comment_guide_contains;
      View commentGuideContains = ViewBindings.findChildViewById(rootView, id);
      if (commentGuideContains == null) {
        break missingId;
      }
      IllustrateModuleCommentGuideLayoutBinding commentGuideContainsBinding = IllustrateModuleCommentGuideLayoutBinding.bind(commentGuideContains);

      id = R.id.guide_inner_contains;
      ConstraintLayout guideInnerContains = ViewBindings.findChildViewById(rootView, id);
      if (guideInnerContains == null) {
        break missingId;
      }

      id = R.id.imageZoomLottieLayout;
      JalvetecLottieView imageZoomLottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomLottieLayout == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      View leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }
      IllustrateModuleLeftGuideLayoutBinding leftLayoutBinding = IllustrateModuleLeftGuideLayoutBinding.bind(leftLayout);

      id = R.id.rightLayout;
      View rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }
      IllustrateModuleRightGuideLayoutBinding rightLayoutBinding = IllustrateModuleRightGuideLayoutBinding.bind(rightLayout);

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      IllustrateModuleTopGuideLayoutBinding topLayoutBinding = IllustrateModuleTopGuideLayoutBinding.bind(topLayout);

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new IllustrateModuleGuideLayoutBinding((ConstraintLayout) rootView, bottomLayoutBinding,
          cameraZoomLottieLayout, commentGuideContainsBinding, guideInnerContains,
          imageZoomLottieLayout, leftLayoutBinding, rightLayoutBinding, topLayoutBinding);
    }
    // id holds whatever was assigned last before the break. For example, if both leftLayout and
    // topLayout are missing, leftLayout is checked first and is the one reported. getResourceName
    // returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
