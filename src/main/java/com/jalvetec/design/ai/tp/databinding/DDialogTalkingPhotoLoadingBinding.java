/*
 * Wraps R.layout.d_dialog_talking_photo_loading. Both inflate methods end in bind, which finds two
 * required child views, cl_intro_main and iv_loading, in that order. It either returns a holder of
 * them plus the root or throws a NullPointerException naming the first missing id. getRoot returns
 * the ConstraintLayout root.
 */
package com.jalvetec.design.ai.tp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.ai.tp.R;

public final class DDialogTalkingPhotoLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view with id cl_intro_main, typed as a FrameLayout; bind fails with a
   * ClassCastException if that view has another class.
   */
  @NonNull
  public final FrameLayout clIntroMain;

  @NonNull
  public final ImageView ivLoading;

  private DDialogTalkingPhotoLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clIntroMain, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.clIntroMain = clIntroMain;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogTalkingPhotoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogTalkingPhotoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned root is the layout's own root, not the parent. addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_dialog_talking_photo_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogTalkingPhotoLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break reports exactly the first missing view.
    missingId: {
      id = R.id.cl_intro_main;
      FrameLayout clIntroMain = ViewBindings.findChildViewById(rootView, id);
      if (clIntroMain == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DDialogTalkingPhotoLoadingBinding((ConstraintLayout) rootView, clIntroMain,
          ivLoading);
    }
    // Example: if cl_intro_main is missing, the first lookup breaks out and iv_loading is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
