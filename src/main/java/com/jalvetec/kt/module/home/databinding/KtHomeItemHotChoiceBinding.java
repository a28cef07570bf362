/*
 * Binds a hot-choice item layout: a LinearLayout root with a RoundRectImageView and a DotTextView,
 * hotImage and hotName. The inflate overloads create the tree and attach it if asked. bind then
 * finds both children by id, image first, and either returns the binding or throws naming the
 * first one missing.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.textview.DotTextView;

public final class KtHomeItemHotChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectImageView hotImage;

  @NonNull
  public final DotTextView hotName;

  private KtHomeItemHotChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectImageView hotImage, @NonNull DotTextView hotName) {
    this.rootView = rootView;
    this.hotImage = hotImage;
    this.hotName = hotName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeItemHotChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeItemHotChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The root is attached below when asked,
    // so bind always receives the item root.
    View root = inflater.inflate(R.layout.kt_home_item_hot_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeItemHotChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labeled block: each failed lookup breaks out with id set to that view's id and skips the
    // constructor. Control never falls off the end of the block, because the block ends in return.
    missingId: {
      id = R.id.hot_image;
      RoundRectImageView hotImage = ViewBindings.findChildViewById(rootView, id);
      if (hotImage == null) {
        break missingId;
      }

      id = R.id.hot_name;
      DotTextView hotName = ViewBindings.findChildViewById(rootView, id);
      if (hotName == null) {
        break missingId;
      }

      return new KtHomeItemHotChoiceBinding((LinearLayout) rootView, hotImage, hotName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
