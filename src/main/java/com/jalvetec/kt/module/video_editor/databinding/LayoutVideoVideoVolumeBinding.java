/*
 * Binds the layout_video_video_volume layout and exposes a volume slide view and its maximum and
 * minimum labels through typed fields. inflate creates the view detached, adds it to the parent on
 * request, and passes it to bind. bind looks up slideVolume, then tvMaxVolume, then tvMinVolume.
 * It builds the binding only if all three exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.IndicatorSlideView;

public final class LayoutVideoVideoVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndicatorSlideView slideVolume;

  @NonNull
  public final TextView tvMaxVolume;

  @NonNull
  public final TextView tvMinVolume;

  private LayoutVideoVideoVolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSlideView slideVolume, @NonNull TextView tvMaxVolume,
      @NonNull TextView tvMinVolume) {
    this.rootView = rootView;
    this.slideVolume = slideVolume;
    this.tvMaxVolume = tvMaxVolume;
    this.tvMinVolume = tvMinVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoVideoVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoVideoVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.layout_video_video_volume, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoVideoVolumeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, leaving id set to the missing view's id.
    missingId: {
      id = R.id.slideVolume;
      // The found view must actually be an IndicatorSlideView. A view of another type under this
      // id fails with ClassCastException rather than the missing-view error.
      IndicatorSlideView slideVolume = ViewBindings.findChildViewById(rootView, id);
      if (slideVolume == null) {
        break missingId;
      }

      id = R.id.tvMaxVolume;
      TextView tvMaxVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVolume == null) {
        break missingId;
      }

      id = R.id.tvMinVolume;
      TextView tvMinVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvMinVolume == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed.
      return new LayoutVideoVideoVolumeBinding((ConstraintLayout) rootView, slideVolume,
          tvMaxVolume, tvMinVolume);
    }
    // The message uses the resource name, for example one ending in id/tvMinVolume, rather than
    // the raw numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
