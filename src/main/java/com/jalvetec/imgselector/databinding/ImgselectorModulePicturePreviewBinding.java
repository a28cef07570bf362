/*
 * Binds the preview screen layout: a RelativeLayout root with nine required children, including a
 * PreviewViewPager, a RecyclerView, two RelativeLayouts, a LinearLayout and several text and image
 * views. inflate creates the tree and passes the root to bind, which looks up the nine IDs in a
 * fixed order. The first ID not found stops the search and becomes the NullPointerException
 * message. The binding exists only when all nine were found.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;
import com.jalvetec.imgselector.widget.PreviewViewPager;

public final class ImgselectorModulePicturePreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the passed view, not by ID lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pictureLeftBack;

  @NonNull
  public final TextView pictureTitle;

  /**
   * The lookup result is assigned to this type, so a view with ID preview_pager of another class
   * throws ClassCastException in bind.
   */
  @NonNull
  public final PreviewViewPager previewPager;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout selectBarLayout;

  @NonNull
  public final LinearLayout thumbnailLayout;

  @NonNull
  public final RecyclerView thumbnailRecycler;

  @NonNull
  public final TextView tvPreviewCheck;

  @NonNull
  public final TextView tvUpload;

  private ImgselectorModulePicturePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pictureLeftBack, @NonNull TextView pictureTitle,
      @NonNull PreviewViewPager previewPager, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout selectBarLayout, @NonNull LinearLayout thumbnailLayout,
      @NonNull RecyclerView thumbnailRecycler, @NonNull TextView tvPreviewCheck,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.pictureLeftBack = pictureLeftBack;
    this.pictureTitle = pictureTitle;
    this.previewPager = previewPager;
    this.rlTitle = rlTitle;
    this.selectBarLayout = selectBarLayout;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailRecycler = thumbnailRecycler;
    this.tvPreviewCheck = tvPreviewCheck;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; callers that need a container's layout params use
    // the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root that bind expects; asking
    // the inflater to attach would return the parent instead.
    View root = inflater.inflate(R.layout.imgselector_module_picture_preview, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; otherwise attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePicturePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which ID is reported. If both rl_title and tv_upload were
    // missing, the message would name rl_title, since the search stops at the first null and later
    // IDs are never tried.
    missingId: {
      id = R.id.picture_left_back;
      ImageView pictureLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (pictureLeftBack == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      PreviewViewPager previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.select_bar_layout;
      RelativeLayout selectBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectBarLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      LinearLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_recycler;
      RecyclerView thumbnailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecycler == null) {
        break missingId;
      }

      id = R.id.tv_preview_check;
      TextView tvPreviewCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewCheck == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new ImgselectorModulePicturePreviewBinding((RelativeLayout) rootView, pictureLeftBack,
          pictureTitle, previewPager, rlTitle, selectBarLayout, thumbnailLayout, thumbnailRecycler,
          tvPreviewCheck, tvUpload);
    }
    // getResourceName gives the full resource name for id, which is the ID of the first lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
