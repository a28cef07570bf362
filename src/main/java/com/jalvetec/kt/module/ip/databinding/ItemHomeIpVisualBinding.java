/*
 * Binds an item layout rooted in a ConstraintLayout to three children: the RoundRectImageView
 * ivVisual and two DotTextView fields, tvName and tvTag. inflate optionally attaches the new root
 * and passes it to bind. bind looks the children up one at a time in the order ivVisual, tvName,
 * tvTag and builds the instance only when all three are found. The fields are final and set once
 * in the private constructor, so a binding never changes which views it points to.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.ip.R;
import com.jalvetec.laihuabase.widget.textview.DotTextView;

public final class ItemHomeIpVisualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView ivVisual;

  @NonNull
  public final DotTextView tvName;

  @NonNull
  public final DotTextView tvTag;

  private ItemHomeIpVisualBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView ivVisual, @NonNull DotTextView tvName,
      @NonNull DotTextView tvTag) {
    this.rootView = rootView;
    this.ivVisual = ivVisual;
    this.tvName = tvName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIpVisualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIpVisualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_ip_visual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeIpVisualBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup overwrites id before it searches, so when a later lookup fails, id names that
      // view and not an earlier one. For example, with ivVisual present and tvName absent, the
      // message reports tvName.
      id = R.id.ivVisual;
      RoundRectImageView ivVisual = ViewBindings.findChildViewById(rootView, id);
      if (ivVisual == null) {
        break missingId;
      }

      id = R.id.tvName;
      DotTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTag;
      DotTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Only reached when all three lookups returned non-null views.
      return new ItemHomeIpVisualBinding((ConstraintLayout) rootView, ivVisual, tvName, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
