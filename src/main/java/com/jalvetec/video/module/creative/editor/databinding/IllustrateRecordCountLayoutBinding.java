/*
 * Inflates the illustrate_record_count_layout resource, or wraps a view inflated from it, and
 * exposes its thumbnail image, index text, selection view and CardView root. inflate creates the
 * root and hands it to bind. bind resolves iv_thumb, tvIndex and vSelect below the root, in that
 * order, and throws a NullPointerException naming the first one that is absent. The root CardView
 * itself fills recordListContains, so that field and getRoot return the same object.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class IllustrateRecordCountLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Holds the same CardView as rootView, because the layout's root carries this id and bind reuses
   * the root instead of searching for it.
   */
  @NonNull
  public final CardView recordListContains;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final View vSelect;

  private IllustrateRecordCountLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView ivThumb, @NonNull CardView recordListContains,
      @NonNull TextView tvIndex, @NonNull View vSelect) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.recordListContains = recordListContains;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateRecordCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateRecordCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; attachToParent set to true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.illustrate_record_count_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateRecordCountLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the id that was being searched for.
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // No lookup or null check is needed here, and id is not updated, because the root view is
      // this child; a root that is not a CardView fails on this cast.
      CardView recordListContains = (CardView) rootView;

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      return new IllustrateRecordCountLayoutBinding((CardView) rootView, ivThumb, recordListContains,
          tvIndex, vSelect);
    }
    // Only the first missing id is reported: if iv_thumb and vSelect are both absent, id is still
    // R.id.iv_thumb when the block exits, and the message names iv_thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
