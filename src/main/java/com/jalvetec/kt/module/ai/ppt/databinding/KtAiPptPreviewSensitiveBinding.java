/*
 * Binds the kt_ai_ppt_preview_sensitive layout's four children, including a TagViewGroup, to typed
 * fields. inflate creates the view tree and passes its root to bind. bind finds each child by ID
 * and either returns a complete binding through the private constructor or throws a
 * NullPointerException naming the first missing ID.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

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

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.kt.module.ai.ppt.widget.TagViewGroup;

public final class KtAiPptPreviewSensitiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pptPreviewSensitiveBack;

  /**
   * Typed as the module's TagViewGroup; a layout declaring a different class under this ID makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final TagViewGroup pptPreviewSensitiveTag;

  @NonNull
  public final TextView pptPreviewSensitiveTip;

  @NonNull
  public final TextView pptPreviewSensitiveTitle;

  /**
   * Reachable only from bind once all four views are found.
   */
  private KtAiPptPreviewSensitiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pptPreviewSensitiveBack, @NonNull TagViewGroup pptPreviewSensitiveTag,
      @NonNull TextView pptPreviewSensitiveTip, @NonNull TextView pptPreviewSensitiveTitle) {
    this.rootView = rootView;
    this.pptPreviewSensitiveBack = pptPreviewSensitiveBack;
    this.pptPreviewSensitiveTag = pptPreviewSensitiveTag;
    this.pptPreviewSensitiveTip = pptPreviewSensitiveTip;
    this.pptPreviewSensitiveTitle = pptPreviewSensitiveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptPreviewSensitiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptPreviewSensitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater never attaches on its own.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_preview_sensitive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptPreviewSensitiveBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Order is back, tag, tip, title; the first null stops the search, so only that view's ID is
    // reported.
    missingId: {
      id = R.id.pptPreviewSensitiveBack;
      ImageView pptPreviewSensitiveBack = ViewBindings.findChildViewById(rootView, id);
      if (pptPreviewSensitiveBack == null) {
        break missingId;
      }

      id = R.id.pptPreviewSensitiveTag;
      TagViewGroup pptPreviewSensitiveTag = ViewBindings.findChildViewById(rootView, id);
      if (pptPreviewSensitiveTag == null) {
        break missingId;
      }

      id = R.id.pptPreviewSensitiveTip;
      TextView pptPreviewSensitiveTip = ViewBindings.findChildViewById(rootView, id);
      if (pptPreviewSensitiveTip == null) {
        break missingId;
      }

      id = R.id.pptPreviewSensitiveTitle;
      TextView pptPreviewSensitiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (pptPreviewSensitiveTitle == null) {
        break missingId;
      }

      // rootView is cast, not searched for, so the layout's top element must be a
      // ConstraintLayout.
      return new KtAiPptPreviewSensitiveBinding((ConstraintLayout) rootView,
          pptPreviewSensitiveBack, pptPreviewSensitiveTag, pptPreviewSensitiveTip,
          pptPreviewSensitiveTitle);
    }
    // Reached only after a break. The message carries the full resource name, for example one
    // ending in id/pptPreviewSensitiveTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
