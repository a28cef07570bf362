/*
 * Binds a ConstraintLayout-rooted item layout to the ImageView ivThumb and the TextView tvTitle.
 * inflate optionally attaches the inflated root to a parent before passing it to bind. bind looks
 * up ivThumb first and tvTitle second and builds the binding only if both exist. getRoot returns
 * the same ConstraintLayout that bind received.
 */
package com.jalvetec.kt.module.ip.databinding;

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

import com.jalvetec.kt.module.ip.R;

public final class KtIpIpdetailsItemIntroImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvTitle;

  private KtIpIpdetailsItemIntroImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumb, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsItemIntroImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsItemIntroImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The IDs searched below must exist in this layout, because bind throws rather than returning
    // a partial binding.
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_item_intro_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsItemIntroImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // id is reassigned before this search, so a missing tv_title is the one reported even though
      // iv_thumb was found a step earlier.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a ConstraintLayout.
      return new KtIpIpdetailsItemIntroImageBinding((ConstraintLayout) rootView, ivThumb, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
