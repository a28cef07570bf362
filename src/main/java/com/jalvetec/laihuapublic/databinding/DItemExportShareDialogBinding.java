/*
 * Binds the d_item_export_share_dialog layout, whose LinearLayout root carries an icon and a name
 * text view. bind looks up the icon, takes the root itself as llShare, then looks up the name. It
 * either returns the binding or throws naming the first missing id.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DItemExportShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlatformIcon;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvPlatformName;

  private DItemExportShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlatformIcon, @NonNull LinearLayout llShare,
      @NonNull TextView tvPlatformName) {
    this.rootView = rootView;
    this.ivPlatformIcon = ivPlatformIcon;
    this.llShare = llShare;
    this.tvPlatformName = tvPlatformName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemExportShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemExportShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand below, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_export_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemExportShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the exception after the block reports whichever lookup
    // failed first.
    missingId: {
      id = R.id.iv_platform_icon;
      ImageView ivPlatformIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlatformIcon == null) {
        break missingId;
      }

      // llShare is the root view cast to LinearLayout rather than a looked-up child, so it needs
      // no null check and is the same object getRoot returns.
      LinearLayout llShare = (LinearLayout) rootView;

      id = R.id.tv_platform_name;
      TextView tvPlatformName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformName == null) {
        break missingId;
      }

      return new DItemExportShareDialogBinding((LinearLayout) rootView, ivPlatformIcon, llShare,
          tvPlatformName);
    }
    // Converts the failing id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
