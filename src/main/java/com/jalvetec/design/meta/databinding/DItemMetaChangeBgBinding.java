/*
 * Binds the change-background item layout, a ConstraintLayout root with four ImageViews, into one
 * object with a field per view. inflate creates the view tree and hands it to bind. bind resolves
 * the four children in a fixed order and stops at the first one that is absent. The private
 * constructor is reached only from bind after all four are found, so no field is ever null.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

/**
 * A view Binding object.
 */
public final class DItemMetaChangeBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiCreate;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView videoMark;

  private DItemMetaChangeBgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiCreate,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSelected, @NonNull ImageView videoMark) {
    this.rootView = rootView;
    this.aiCreate = aiCreate;
    this.ivAvatar = ivAvatar;
    this.ivSelected = ivSelected;
    this.videoMark = videoMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaChangeBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and false for attaching; addView then
    // attaches the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_meta_change_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaChangeBgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. For example, if
    // aiCreate and iv_avatar are found but iv_selected is not, id still holds R.id.iv_selected at
    // the break, so that is the name reported and video_mark is never searched.
    missingId: {
      id = R.id.aiCreate;
      ImageView aiCreate = ViewBindings.findChildViewById(rootView, id);
      if (aiCreate == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.video_mark;
      ImageView videoMark = ViewBindings.findChildViewById(rootView, id);
      if (videoMark == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root of the layout is not a
      // ConstraintLayout.
      return new DItemMetaChangeBgBinding((ConstraintLayout) rootView, aiCreate, ivAvatar,
          ivSelected, videoMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
