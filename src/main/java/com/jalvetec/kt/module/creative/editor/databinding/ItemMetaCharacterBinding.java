/*
 * Binds the item_meta_character layout, holding its ConstraintLayout root with an ImageView and a
 * ProgressBar child. The inflate methods build the tree and call bind. bind looks up image, then
 * pv_loading, and either returns a complete binding or throws with the resource name of the first
 * missing id.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemMetaCharacterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar pvLoading;

  /**
   * Called only from bind once both children are found, so neither field is null.
   */
  private ItemMetaCharacterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar pvLoading) {
    this.rootView = rootView;
    this.image = image;
    this.pvLoading = pvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetaCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetaCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching stays a separate step so bind sees the
    // item root.
    View root = inflater.inflate(R.layout.item_meta_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetaCharacterBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only if image was found, so a missing pv_loading is reported only when image is
      // present.
      id = R.id.pv_loading;
      ProgressBar pvLoading = ViewBindings.findChildViewById(rootView, id);
      if (pvLoading == null) {
        break missingId;
      }

      return new ItemMetaCharacterBinding((ConstraintLayout) rootView, image, pvLoading);
    }
    // id holds whichever lookup broke out, and getResourceName converts it into the text of the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
