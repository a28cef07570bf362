/*
 * Holds typed references to the views of the kt_unclassed_activity_share layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind finds each required
 * child by id, wraps the included share button group in IncludeShareBtnGroupBinding, and calls the
 * private constructor. The first absent view stops binding with a NullPointerException that names
 * it.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.laihuabase.widget.ProgressButton;

@SuppressWarnings("unused")
public final class KtUnclassedActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSaveShareBar;

  @NonNull
  public final View outLayout;

  /**
   * Same object as getRoot(). The root itself is used for this field instead of being searched
   * for.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Nested binding for the included share button group; its views are reached through it, not
   * through fields here.
   */
  @NonNull
  public final IncludeShareBtnGroupBinding shareLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvVideoShareSaveGalleryInfo;

  /**
   * Typed as the base library's ProgressButton, so if the view with this id is of another type,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressButton tvVideoShareSaveToGallery;

  private KtUnclassedActivityShareBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSaveShareBar, @NonNull View outLayout,
      @NonNull LinearLayout rootLayout, @NonNull IncludeShareBtnGroupBinding shareLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvShare,
      @NonNull TextView tvVideoShareSaveGalleryInfo,
      @NonNull ProgressButton tvVideoShareSaveToGallery) {
    this.rootView = rootView;
    this.clSaveShareBar = clSaveShareBar;
    this.outLayout = outLayout;
    this.rootLayout = rootLayout;
    this.shareLayout = shareLayout;
    this.tvCancel = tvCancel;
    this.tvShare = tvShare;
    this.tvVideoShareSaveGalleryInfo = tvVideoShareSaveGalleryInfo;
    this.tvVideoShareSaveToGallery = tvVideoShareSaveToGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only supplies layout
    // params. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.kt_unclassed_activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_save_share_bar;
      ConstraintLayout clSaveShareBar = ViewBindings.findChildViewById(rootView, id);
      if (clSaveShareBar == null) {
        break missingId;
      }

      id = R.id.out_layout;
      View outLayout = ViewBindings.findChildViewById(rootView, id);
      if (outLayout == null) {
        break missingId;
      }

      // No lookup is done here; the root is cast. Unlike the later lookups, this cast runs
      // mid-sequence, so a non-LinearLayout root fails with ClassCastException before tvCancel and
      // the rest are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.share_layout;
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      IncludeShareBtnGroupBinding binding_shareLayout = IncludeShareBtnGroupBinding.bind(shareLayout);

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_video_share_save_gallery_info;
      TextView tvVideoShareSaveGalleryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShareSaveGalleryInfo == null) {
        break missingId;
      }

      id = R.id.tv_video_share_save_to_gallery;
      ProgressButton tvVideoShareSaveToGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShareSaveToGallery == null) {
        break missingId;
      }

      return new KtUnclassedActivityShareBinding((LinearLayout) rootView, clSaveShareBar, outLayout,
          rootLayout, binding_shareLayout, tvCancel, tvShare, tvVideoShareSaveGalleryInfo,
          tvVideoShareSaveToGallery);
    }
    // Built from the id saved by the last attempted lookup. For example, an absent tvShare yields
    // "Missing required view with ID: <package>:id/tvShare".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
