/*
 * Binds a card layout with a single image child. inflate builds the tree from
 * R.layout.kt_video_item_tutorial_type_video and calls bind, which looks up that one image and
 * casts the root to CardView.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtVideoItemTutorialTypeVideoBinding implements ViewBinding {
  /**
   * Typed CardView because bind casts the layout's root to one; getRoot returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivTutorialRecommendItemBg;

  private KtVideoItemTutorialTypeVideoBinding(@NonNull CardView rootView,
      @NonNull ImageView ivTutorialRecommendItemBg) {
    this.rootView = rootView;
    this.ivTutorialRecommendItemBg = ivTutorialRecommendItemBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtVideoItemTutorialTypeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtVideoItemTutorialTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_video_item_tutorial_type_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtVideoItemTutorialTypeVideoBinding bind(@NonNull View rootView) {
    // With only one lookup, the missing-id case throws straight away instead of breaking out of a
    // labeled block.
    int id = R.id.ivTutorialRecommendItemBg;
    ImageView ivTutorialRecommendItemBg = ViewBindings.findChildViewById(rootView, id);
    if (ivTutorialRecommendItemBg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Because of this cast, a root of any other class fails with ClassCastException even after the
    // image was found.
    return new KtVideoItemTutorialTypeVideoBinding((CardView) rootView, ivTutorialRecommendItemBg);
  }
}
