/*
 * Binds the LinearLayoutCompat root of the imgselector_module_image_select_folder layout to its
 * two children, a RoundRectImageView and a TextView. inflate builds the tree and passes it to
 * bind. bind finds folderIv and then folderName, throwing on the first missing one.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.imgselector.R;

public final class ImgselectorModuleImageSelectFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundRectImageView folderIv;

  @NonNull
  public final TextView folderName;

  private ImgselectorModuleImageSelectFolderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundRectImageView folderIv, @NonNull TextView folderName) {
    this.rootView = rootView;
    this.folderIv = folderIv;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModuleImageSelectFolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModuleImageSelectFolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the addView below when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.imgselector_module_image_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModuleImageSelectFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before each search, so if the search fails, the exception below reports
      // this exact id.
      id = R.id.folderIv;
      RoundRectImageView folderIv = ViewBindings.findChildViewById(rootView, id);
      if (folderIv == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a LinearLayoutCompat, or the cast
      // throws ClassCastException.
      return new ImgselectorModuleImageSelectFolderBinding((LinearLayoutCompat) rootView, folderIv,
          folderName);
    }
    // Resolves the failing id to its resource name, such as one ending in id/folderName when only
    // the name view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
