/*
 * Binds the camera item layout, a RatioLayout root with one required ImageView whose ID is camera.
 * inflate passes the new root to bind, which returns the binding when that child exists and
 * otherwise throws a NullPointerException naming it.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;
import com.jalvetec.imgselector.widget.RatioLayout;

public final class ImgselectorModulePictureItemCameraBinding implements ViewBinding {
  @NonNull
  private final RatioLayout rootView;

  @NonNull
  public final ImageView camera;

  private ImgselectorModulePictureItemCameraBinding(@NonNull RatioLayout rootView,
      @NonNull ImageView camera) {
    this.rootView = rootView;
    this.camera = camera;
  }

  @Override
  @NonNull
  public RatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureItemCameraBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds the item with no parent, so it is detached and its root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureItemCameraBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imgselector_module_picture_item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureItemCameraBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only ID that can reach the message below is R.id.camera.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing camera child is reported before a wrong root
      // type would raise ClassCastException.
      return new ImgselectorModulePictureItemCameraBinding((RatioLayout) rootView, camera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
