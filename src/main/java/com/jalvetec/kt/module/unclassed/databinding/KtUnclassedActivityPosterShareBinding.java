/*
 * Holds typed references to the poster share screen: a close image, a cover image and a linear
 * layout. Both inflate overloads funnel into bind, which requires all three ids under a constraint
 * layout root and otherwise throws with the first missing resource name.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

/**
 * Fields are fixed at construction, and instances come only from bind.
 */
public final class KtUnclassedActivityPosterShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPosterClose;

  @NonNull
  public final ImageView imgPosterCover;

  /**
   * Typed as a LinearLayout, so the view with poster_share_layout must be one or a subclass, or
   * bind fails with a ClassCastException from the typed lookup.
   */
  @NonNull
  public final LinearLayout posterShareLayout;

  private KtUnclassedActivityPosterShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPosterClose, @NonNull ImageView imgPosterCover,
      @NonNull LinearLayout posterShareLayout) {
    this.rootView = rootView;
    this.imgPosterClose = imgPosterClose;
    this.imgPosterCover = imgPosterCover;
    this.posterShareLayout = posterShareLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityPosterShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null; the root is added to it after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static KtUnclassedActivityPosterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_unclassed_activity_poster_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityPosterShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order close, cover, layout; the first null stops the block with id set to
    // that view's id.
    missingId: {
      id = R.id.img_poster_close;
      ImageView imgPosterClose = ViewBindings.findChildViewById(rootView, id);
      if (imgPosterClose == null) {
        break missingId;
      }

      id = R.id.img_poster_cover;
      ImageView imgPosterCover = ViewBindings.findChildViewById(rootView, id);
      if (imgPosterCover == null) {
        break missingId;
      }

      id = R.id.poster_share_layout;
      LinearLayout posterShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (posterShareLayout == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root cast throws if the root is not a
      // ConstraintLayout.
      return new KtUnclassedActivityPosterShareBinding((ConstraintLayout) rootView, imgPosterClose,
          imgPosterCover, posterShareLayout);
    }
    // Example: if img_poster_cover is absent, id still equals R.id.img_poster_cover, so the
    // message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
