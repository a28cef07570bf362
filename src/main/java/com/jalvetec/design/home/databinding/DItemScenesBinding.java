/*
 * Binds a LinearLayout-rooted layout to a ScenesImageView and a TextView. Inflation goes through
 * bind, which finds the two children in turn and builds the instance only if both exist; otherwise
 * it throws an exception with the missing child's resource name.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.home.R;
import com.jalvetec.design.home.view.ScenesImageView;

public final class DItemScenesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScenesImageView ivScenesLogo;

  @NonNull
  public final TextView tvScenesName;

  private DItemScenesBinding(@NonNull LinearLayout rootView,
      @NonNull ScenesImageView ivScenesLogo, @NonNull TextView tvScenesName) {
    this.rootView = rootView;
    this.ivScenesLogo = ivScenesLogo;
    this.tvScenesName = tvScenesName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below through addView, not by the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemScenesBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error path below.
    int id;
    // The lookup for iv_scenes_logo must succeed before tv_scenes_name is searched. If the logo
    // view is missing, id is left at iv_scenes_logo when the block is exited.
    missingId: {
      id = R.id.iv_scenes_logo;
      ScenesImageView ivScenesLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivScenesLogo == null) {
        break missingId;
      }

      id = R.id.tv_scenes_name;
      TextView tvScenesName = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new DItemScenesBinding((LinearLayout) rootView, ivScenesLogo, tvScenesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
