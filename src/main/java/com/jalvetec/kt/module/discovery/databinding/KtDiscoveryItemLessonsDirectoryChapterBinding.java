/*
 * Binds an item layout with a ConstraintLayout root to its single order text view. Both inflate
 * overloads inflate the layout and hand it to bind, which checks the one required child and then
 * builds the binding.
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

public final class KtDiscoveryItemLessonsDirectoryChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChapterOrder;

  private KtDiscoveryItemLessonsDirectoryChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChapterOrder) {
    this.rootView = rootView;
    this.tvChapterOrder = tvChapterOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemLessonsDirectoryChapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built for the root from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemLessonsDirectoryChapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so addView below does any attaching and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.kt_discovery_item_lessons_directory_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemLessonsDirectoryChapterBinding bind(@NonNull View rootView) {
    // With only one required child, a plain if replaces the labeled block the other bindings use.
    int id = R.id.tv_chapter_order;
    TextView tvChapterOrder = ViewBindings.findChildViewById(rootView, id);
    if (tvChapterOrder == null) {
      // The message ends with the full resource name, of the form package:id/tv_chapter_order.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root other than ConstraintLayout throws ClassCastException here.
    return new KtDiscoveryItemLessonsDirectoryChapterBinding((ConstraintLayout) rootView,
        tvChapterOrder);
  }
}
