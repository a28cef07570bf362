/*
 * Inflates or wraps the kt_discovery_dialog_lessons_tips layout, exposing a background image and a
 * content text view, and exposes the root twice, as rootView and dialogLessonsTips. bind needs
 * only two child lookups before it calls the private constructor.
 */
package com.jalvetec.kt.module.discovery.databinding;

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

import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryDialogLessonsTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogLessonsTips;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvContent;

  private KtDiscoveryDialogLessonsTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogLessonsTips, @NonNull ImageView ivBg,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    // Same object as rootView.
    this.dialogLessonsTips = dialogLessonsTips;
    this.ivBg = ivBg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryDialogLessonsTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so there are no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryDialogLessonsTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_discovery_dialog_lessons_tips, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryDialogLessonsTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root of the wrong type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout dialogLessonsTips = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new KtDiscoveryDialogLessonsTipsBinding((ConstraintLayout) rootView, dialogLessonsTips,
          ivBg, tvContent);
    }
    // If tv_content is absent, id holds R.id.tv_content and the message ends with ":id/tv_content"
    // after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
