/*
 * Binds the activity_video_into_type_selector layout, which has a top bar with a back button and a
 * title, plus two image buttons. inflate creates the view tree and passes it to bind. bind finds
 * five required children in order and, if any lookup fails, throws with the name of the first
 * missing id.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

/**
 * Only bind calls the private constructor, so every public field is non-null once an instance
 * exists.
 */
public final class ActivityVideoIntoTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView freedomBtn;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView templateBtn;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityVideoIntoTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView freedomBtn,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView templateBtn,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.freedomBtn = freedomBtn;
    this.ivBack = ivBack;
    this.templateBtn = templateBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoIntoTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater for layout params but never lets the inflater attach; the view
   * is added with addView only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityVideoIntoTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_into_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so a break leaves it holding the missing view's id. For
   * example, a tree lacking template_btn passes clTop, freedom_btn and ivBack, then throws naming
   * template_btn, and tvTitle is never searched. The root must be a ConstraintLayout for the final
   * cast.
   */
  @NonNull
  public static ActivityVideoIntoTypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.freedom_btn;
      ImageView freedomBtn = ViewBindings.findChildViewById(rootView, id);
      if (freedomBtn == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.template_btn;
      ImageView templateBtn = ViewBindings.findChildViewById(rootView, id);
      if (templateBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityVideoIntoTypeSelectorBinding((ConstraintLayout) rootView, clTop,
          freedomBtn, ivBack, templateBtn, tvTitle);
    }
    // Reached only by a break; converts the numeric id into its resource name so the exception
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
