/*
 * Gives typed access to the views of the activity_photo_frame_edit_layout layout: four mask views
 * around the edit area, a PhotoImageView, the imported RotateView, action buttons, a replace row,
 * a pointer image, a top bar and a tips text. The inflate overloads end in bind, and a caller may
 * also pass an existing root to bind. bind resolves thirteen children in a fixed order and throws,
 * naming the id, at the first one not found. Only a complete set reaches the private constructor,
 * whose final fields then hold the views.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.PhotoImageView;
import com.yalantis.ucrop.view.RotateView;

public final class ActivityPhotoFrameEditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other three masks are bound as plain Views, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View bottomMask;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final ImageView ivPointer;

  /**
   * Bound as a LinearLayout despite its iv prefix, because the field type follows the view class
   * used in the layout for this id.
   */
  @NonNull
  public final LinearLayout ivReplace;

  @NonNull
  public final View leftMask;

  @NonNull
  public final PhotoImageView photoImageView;

  @NonNull
  public final View rightMask;

  /**
   * Uses the RotateView class imported from the ucrop package, so that library must be on the
   * classpath for this binding to load.
   */
  @NonNull
  public final RotateView rotateView;

  @NonNull
  public final View topMask;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView tvTips;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ActivityPhotoFrameEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomMask, @NonNull TextView btnCancel, @NonNull TextView btnComplete,
      @NonNull TextView btnReset, @NonNull ImageView ivPointer, @NonNull LinearLayout ivReplace,
      @NonNull View leftMask, @NonNull PhotoImageView photoImageView, @NonNull View rightMask,
      @NonNull RotateView rotateView, @NonNull View topMask, @NonNull RelativeLayout topbar,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.btnReset = btnReset;
    this.ivPointer = ivPointer;
    this.ivReplace = ivReplace;
    this.leftMask = leftMask;
    this.photoImageView = photoImageView;
    this.rightMask = rightMask;
    this.rotateView = rotateView;
    this.topMask = topMask;
    this.topbar = topbar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoFrameEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoFrameEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToRoot is false, so the value
    // returned is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_photo_frame_edit_layout, parent, false);
    // Attaching is done by hand after inflation, and it throws NullPointerException if
    // attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoFrameEditLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Labelled block: a break leaves it with id set to the first view that could not be found. For
    // example, if left_mask is absent, the six lookups before it have succeeded, the six after it
    // never run, and the message names left_mask.
    missingId: {
      id = R.id.bottom_mask;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.iv_pointer;
      ImageView ivPointer = ViewBindings.findChildViewById(rootView, id);
      if (ivPointer == null) {
        break missingId;
      }

      id = R.id.iv_replace;
      LinearLayout ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.left_mask;
      View leftMask = ViewBindings.findChildViewById(rootView, id);
      if (leftMask == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      PhotoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.right_mask;
      View rightMask = ViewBindings.findChildViewById(rootView, id);
      if (rightMask == null) {
        break missingId;
      }

      id = R.id.rotateView;
      RotateView rotateView = ViewBindings.findChildViewById(rootView, id);
      if (rotateView == null) {
        break missingId;
      }

      id = R.id.top_mask;
      View topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPhotoFrameEditLayoutBinding((ConstraintLayout) rootView, bottomMask,
          btnCancel, btnComplete, btnReset, ivPointer, ivReplace, leftMask, photoImageView,
          rightMask, rotateView, topMask, topbar, tvTips);
    }
    // Reached only through a break; the failed id is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException with that name, so callers never get a binding with an
    // unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
