/*
 * Binds the folder pop-up layout: a FrameLayout root and the RecyclerView that holds the folder
 * list. inflate builds the tree from R.layout.imgselector_module_picture_window_folder and hands
 * it to bind, which needs only folder_list to be present.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;

public final class ImgselectorModulePictureWindowFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView folderList;

  /**
   * rootView
   */
  @NonNull
  public final FrameLayout idLlRoot;

  private ImgselectorModulePictureWindowFolderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView folderList, @NonNull FrameLayout idLlRoot) {
    this.rootView = rootView;
    this.folderList = folderList;
    this.idLlRoot = idLlRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureWindowFolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureWindowFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. attachToParent true requires a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.imgselector_module_picture_window_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureWindowFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // folder_list is the only required lookup, so it is the only id the exception can report.
      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      // idLlRoot is the same object as the root, obtained by cast rather than lookup, so getRoot()
      // and idLlRoot are interchangeable. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout idLlRoot = (FrameLayout) rootView;

      return new ImgselectorModulePictureWindowFolderBinding((FrameLayout) rootView, folderList,
          idLlRoot);
    }
    // This is reached only when folder_list is absent, through the break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
