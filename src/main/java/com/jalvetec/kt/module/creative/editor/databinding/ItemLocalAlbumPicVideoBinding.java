/*
 * Binds the item_local_album_pic_video layout, giving final typed references to its
 * ConstraintLayout root and five required children, two of them RoundRectImageView. inflate
 * creates the tree, optionally adds it to a parent, then calls bind, which resolves each child by
 * id in a fixed order. If any child is not found, bind throws at once with that child's resource
 * name, so a binding is only handed out complete.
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

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemLocalAlbumPicVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView itemLocalAlbumIv;

  @NonNull
  public final RoundRectImageView itemLocalAlbumStatusBg;

  @NonNull
  public final ImageView itemLocalAlbumStatusIcon;

  @NonNull
  public final TextView itemLocalAlbumTvTime;

  @NonNull
  public final ImageView ivGifTag;

  /**
   * Private, so instances come only from bind once all five views are in hand.
   */
  private ItemLocalAlbumPicVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView itemLocalAlbumIv,
      @NonNull RoundRectImageView itemLocalAlbumStatusBg,
      @NonNull ImageView itemLocalAlbumStatusIcon, @NonNull TextView itemLocalAlbumTvTime,
      @NonNull ImageView ivGifTag) {
    this.rootView = rootView;
    this.itemLocalAlbumIv = itemLocalAlbumIv;
    this.itemLocalAlbumStatusBg = itemLocalAlbumStatusBg;
    this.itemLocalAlbumStatusIcon = itemLocalAlbumStatusIcon;
    this.itemLocalAlbumTvTime = itemLocalAlbumTvTime;
    this.ivGifTag = ivGifTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalAlbumPicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalAlbumPicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout params from it; the
    // separate addView below does the attaching.
    View root = inflater.inflate(R.layout.item_local_album_pic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalAlbumPicVideoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // These ids use camelCase resource names, so getResourceName reports them as written here.
      // For instance, a missing status icon gives a message ending in id/itemLocalAlbumStatusIcon.
      id = R.id.itemLocalAlbumIv;
      RoundRectImageView itemLocalAlbumIv = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalAlbumIv == null) {
        break missingId;
      }

      id = R.id.itemLocalAlbumStatusBg;
      RoundRectImageView itemLocalAlbumStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalAlbumStatusBg == null) {
        break missingId;
      }

      id = R.id.itemLocalAlbumStatusIcon;
      ImageView itemLocalAlbumStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalAlbumStatusIcon == null) {
        break missingId;
      }

      id = R.id.itemLocalAlbumTvTime;
      TextView itemLocalAlbumTvTime = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalAlbumTvTime == null) {
        break missingId;
      }

      id = R.id.ivGifTag;
      ImageView ivGifTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGifTag == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast still requires a ConstraintLayout
      // root.
      return new ItemLocalAlbumPicVideoBinding((ConstraintLayout) rootView, itemLocalAlbumIv,
          itemLocalAlbumStatusBg, itemLocalAlbumStatusIcon, itemLocalAlbumTvTime, ivGifTag);
    }
    // id here is the last value set before the break, which is the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
