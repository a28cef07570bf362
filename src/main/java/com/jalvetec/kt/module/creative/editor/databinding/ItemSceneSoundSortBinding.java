/*
 * Binds the item_scene_sound_sort layout: a ConstraintLayout root with an ImageView, a TextView
 * and a plain View child. Both inflate methods end in bind, which checks ivSoundType, tvSoundInfo
 * and vSelected in that order. bind throws on the first child that is missing, so a returned
 * binding always holds all three.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemSceneSoundSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSoundType;

  @NonNull
  public final TextView tvSoundInfo;

  /**
   * Plain View type; no narrower widget class is required of this child.
   */
  @NonNull
  public final View vSelected;

  private ItemSceneSoundSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSoundType, @NonNull TextView tvSoundInfo, @NonNull View vSelected) {
    this.rootView = rootView;
    this.ivSoundType = ivSoundType;
    this.tvSoundInfo = tvSoundInfo;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneSoundSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneSoundSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scene_sound_sort, parent, false);
    // Attaching by addView after inflating keeps bind working on the item root rather than on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneSoundSortBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivSoundType;
      ImageView ivSoundType = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundType == null) {
        break missingId;
      }

      id = R.id.tvSoundInfo;
      TextView tvSoundInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundInfo == null) {
        break missingId;
      }

      id = R.id.vSelected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      // The cast of the root succeeds only for a ConstraintLayout root.
      return new ItemSceneSoundSortBinding((ConstraintLayout) rootView, ivSoundType, tvSoundInfo,
          vSelected);
    }
    // For example, when only vSelected is absent, id is the vSelected id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
