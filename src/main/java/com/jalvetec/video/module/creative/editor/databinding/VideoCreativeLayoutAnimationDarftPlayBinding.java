/*
 * Binds the layout for playing back an animation draft: a ConstraintLayout root, two ImageViews, a
 * ProgressBar and a TextView for the playback progress. The clRoot field is the root view itself,
 * so it and getRoot() return the same object. bind checks the four children in order, throws at
 * the first absent one and otherwise returns a fully filled instance. Both inflate overloads end
 * in bind.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutAnimationDarftPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView; bind sets it by casting the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvPlayProgress;

  private VideoCreativeLayoutAnimationDarftPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivPlay, @NonNull ImageView ivStop,
      @NonNull ProgressBar pb, @NonNull TextView tvPlayProgress) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivPlay = ivPlay;
    this.ivStop = ivStop;
    this.pb = pb;
    this.tvPlayProgress = tvPlayProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as clRoot.
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutAnimationDarftPlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutAnimationDarftPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, which bind needs; the
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.video_creative_layout_animation_darft_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutAnimationDarftPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById does not look at the root itself, so the root is bound by a cast; this
      // cast comes before any lookup and throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivStop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      // ProgressBar is cast at this assignment, so a view with this ID of another class fails
      // here.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // If ivPlay, ivStop and pb are all found but tvPlayProgress is not, id holds
      // R.id.tvPlayProgress when the block exits.
      id = R.id.tvPlayProgress;
      TextView tvPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayProgress == null) {
        break missingId;
      }

      return new VideoCreativeLayoutAnimationDarftPlayBinding((ConstraintLayout) rootView, clRoot,
          ivPlay, ivStop, pb, tvPlayProgress);
    }
    // id holds the first view that was not found, and getResourceName gives its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
