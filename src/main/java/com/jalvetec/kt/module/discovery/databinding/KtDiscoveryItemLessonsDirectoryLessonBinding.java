/*
 * Binds an item layout with a ConstraintLayout root to three text views and one plain View.
 * Callers inflate through either overload, which passes the new root to bind, or call bind on a
 * root they already hold. bind checks the four children in a fixed order and either calls the
 * private constructor or throws naming the first absent id. The fields are final, so a binding
 * keeps pointing at the same views for its lifetime.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryItemLessonsDirectoryLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These three fields are typed as TextView, so a child with one of these ids that is not a
   * TextView fails on assignment rather than binding.
   */
  @NonNull
  public final TextView tvLessonAudition;

  @NonNull
  public final TextView tvLessonOrder;

  @NonNull
  public final TextView tvLessonTitle;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vLessonBg;

  private KtDiscoveryItemLessonsDirectoryLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLessonAudition, @NonNull TextView tvLessonOrder,
      @NonNull TextView tvLessonTitle, @NonNull View vLessonBg) {
    this.rootView = rootView;
    this.tvLessonAudition = tvLessonAudition;
    this.tvLessonOrder = tvLessonOrder;
    this.tvLessonTitle = tvLessonTitle;
    this.vLessonBg = vLessonBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemLessonsDirectoryLessonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemLessonsDirectoryLessonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested; addView handles that next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_discovery_item_lessons_directory_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemLessonsDirectoryLessonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is written before each search, so after any break it holds the missing child's id; the
    // audition view is checked first and the background view last.
    missingId: {
      id = R.id.tv_lesson_audition;
      TextView tvLessonAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonAudition == null) {
        break missingId;
      }

      id = R.id.tv_lesson_order;
      TextView tvLessonOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonOrder == null) {
        break missingId;
      }

      id = R.id.tv_lesson_title;
      TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      id = R.id.v_lesson_bg;
      View vLessonBg = ViewBindings.findChildViewById(rootView, id);
      if (vLessonBg == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KtDiscoveryItemLessonsDirectoryLessonBinding((ConstraintLayout) rootView,
          tvLessonAudition, tvLessonOrder, tvLessonTitle, vLessonBg);
    }
    // Example: if all three text views exist but v_lesson_bg does not, id equals R.id.v_lesson_bg
    // and the message ends with package:id/v_lesson_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
