/*
 * Binds the kt_ip_item_card layout: a RoundRectImageView and two TextViews, name and tag, inside a
 * ConstraintLayout root. inflate hands the new tree to bind, which verifies each child before
 * building the binding.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.ip.R;

public final class KtIpItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView itemCardIv;

  @NonNull
  public final TextView itemCardName;

  @NonNull
  public final TextView itemCardTag;

  private KtIpItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView itemCardIv, @NonNull TextView itemCardName,
      @NonNull TextView itemCardTag) {
    this.rootView = rootView;
    this.itemCardIv = itemCardIv;
    this.itemCardName = itemCardName;
    this.itemCardTag = itemCardTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the new root rather than parent.
    // Attaching, when requested, is done explicitly and needs parent to be non-null.
    View root = inflater.inflate(R.layout.kt_ip_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpItemCardBinding bind(@NonNull View rootView) {
    int id;
    // Checks run image, name, tag, and id is set before each lookup, so the break leaves the
    // failing id in place. For example, the message names itemCardName when only the image is
    // present.
    missingId: {
      id = R.id.itemCardIv;
      RoundRectImageView itemCardIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCardIv == null) {
        break missingId;
      }

      id = R.id.itemCardName;
      TextView itemCardName = ViewBindings.findChildViewById(rootView, id);
      if (itemCardName == null) {
        break missingId;
      }

      id = R.id.itemCardTag;
      TextView itemCardTag = ViewBindings.findChildViewById(rootView, id);
      if (itemCardTag == null) {
        break missingId;
      }

      // All three children exist at this point; the root must be a ConstraintLayout or the cast
      // throws.
      return new KtIpItemCardBinding((ConstraintLayout) rootView, itemCardIv, itemCardName,
          itemCardTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
