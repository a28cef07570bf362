/*
 * Binds the layout_video_thumb layout and exposes its thumbnail image, selection marker, count and
 * duration labels, cloud icon and two mask views. inflate creates the view detached, adds it to
 * the parent on request, and passes it to bind. bind looks up the seven children in field order
 * and returns a binding only when all of them exist. A missing child ends the bind with a
 * NullPointerException naming its id.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

public final class LayoutVideoThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconCloudIc;

  /**
   * This field is typed as AppCompatImageView rather than ImageView, so code using it can call
   * AppCompat-specific methods without a cast. The view with id iv_select must therefore be an
   * AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * This field is typed as plain View, so only View methods are available on it without a cast.
   * Its sibling viewThumbMaskNone is typed as ImageView.
   */
  @NonNull
  public final View viewThumbMask;

  @NonNull
  public final ImageView viewThumbMaskNone;

  private LayoutVideoThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconCloudIc, @NonNull AppCompatImageView ivSelect,
      @NonNull ImageView ivThumb, @NonNull TextView tvSelectCount,
      @NonNull TextView tvVideoDuration, @NonNull View viewThumbMask,
      @NonNull ImageView viewThumbMaskNone) {
    this.rootView = rootView;
    this.iconCloudIc = iconCloudIc;
    this.ivSelect = ivSelect;
    this.ivThumb = ivThumb;
    this.tvSelectCount = tvSelectCount;
    this.tvVideoDuration = tvVideoDuration;
    this.viewThumbMask = viewThumbMask;
    this.viewThumbMaskNone = viewThumbMaskNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is the view given to bind.
    View root = inflater.inflate(R.layout.layout_video_thumb, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoThumbBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the missing view's id.
    // Every later lookup is skipped.
    missingId: {
      // The ids here use snake_case while the fields use camelCase. An error therefore reports a
      // name such as one ending in id/icon_cloud_ic, not iconCloudIc.
      id = R.id.icon_cloud_ic;
      ImageView iconCloudIc = ViewBindings.findChildViewById(rootView, id);
      if (iconCloudIc == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.view_thumb_mask;
      View viewThumbMask = ViewBindings.findChildViewById(rootView, id);
      if (viewThumbMask == null) {
        break missingId;
      }

      id = R.id.view_thumb_mask_none;
      ImageView viewThumbMaskNone = ViewBindings.findChildViewById(rootView, id);
      if (viewThumbMaskNone == null) {
        break missingId;
      }

      // This is reached only after all seven lookups have returned non-null views. The root is
      // cast to ConstraintLayout only at this point.
      return new LayoutVideoThumbBinding((ConstraintLayout) rootView, iconCloudIc, ivSelect,
          ivThumb, tvSelectCount, tvVideoDuration, viewThumbMask, viewThumbMaskNone);
    }
    // getResourceName converts the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
