/*
 * Binds a picture slot item with a delete ImageView and a select ImageView inside a FrameLayout
 * root. Either inflate overload inflates the layout and delegates to bind, which finds the delete
 * image first and the select image second. A missing view ends bind with a NullPointerException
 * naming its ID, so a returned binding always has both images.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DItemPicturnSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDeletePic;

  @NonNull
  public final ImageView ivSelectPic;

  private DItemPicturnSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDeletePic, @NonNull ImageView ivSelectPic) {
    this.rootView = rootView;
    this.ivDeletePic = ivDeletePic;
    this.ivSelectPic = ivSelectPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemPicturnSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemPicturnSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the parent only gives layout params; a true attachToParent
    // then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_picturn_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemPicturnSelectBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.iv_delete_pic;
      // The search covers the root's descendants but never the root itself.
      ImageView ivDeletePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePic == null) {
        break missingId;
      }

      id = R.id.iv_select_pic;
      // Runs only after the delete image was found, so a failure here leaves id set to
      // R.id.iv_select_pic.
      ImageView ivSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPic == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a FrameLayout.
      return new DItemPicturnSelectBinding((FrameLayout) rootView, ivDeletePic, ivSelectPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
