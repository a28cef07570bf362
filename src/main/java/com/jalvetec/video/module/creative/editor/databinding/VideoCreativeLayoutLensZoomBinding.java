/*
 * Binds a zoom control with its minimum and maximum labels and an IndicatorProgressView, exposing
 * them as typed, non-null fields. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the three children in order and throws for the first one it cannot find, and
 * otherwise builds the binding.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuabase.widget.IndicatorProgressView;
import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutLensZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView maxZoomValue;

  @NonNull
  public final TextView minZoomValue;

  /**
   * The lookup for pg is typed by this declaration, so the view with ID pg must be an
   * IndicatorProgressView or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final IndicatorProgressView pg;

  private VideoCreativeLayoutLensZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView maxZoomValue, @NonNull TextView minZoomValue,
      @NonNull IndicatorProgressView pg) {
    this.rootView = rootView;
    this.maxZoomValue = maxZoomValue;
    this.minZoomValue = minZoomValue;
    this.pg = pg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutLensZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutLensZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, and the
    // parent is used only to build layout params.
    View root = inflater.inflate(R.layout.video_creative_layout_lens_zoom, parent, false);
    // This path requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutLensZoomBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID that was not found.
    int id;
    // Checks run in this order, and the first null jumps past the return to the throw. For
    // example, missing minZoomValue and pg reports minZoomValue.
    missingId: {
      id = R.id.maxZoomValue;
      TextView maxZoomValue = ViewBindings.findChildViewById(rootView, id);
      if (maxZoomValue == null) {
        break missingId;
      }

      id = R.id.minZoomValue;
      TextView minZoomValue = ViewBindings.findChildViewById(rootView, id);
      if (minZoomValue == null) {
        break missingId;
      }

      id = R.id.pg;
      IndicatorProgressView pg = ViewBindings.findChildViewById(rootView, id);
      if (pg == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all three children are found.
      return new VideoCreativeLayoutLensZoomBinding((ConstraintLayout) rootView, maxZoomValue,
          minZoomValue, pg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
