/*
 * Binds the kt_template_item_template_1_level layout, exposing its ConstraintLayout root, a
 * ShapeableImageView iv and an AppCompatTextView tv. inflate loads the layout and delegates to
 * bind, which looks up iv and then tv by id and throws with the resource name of the first one not
 * found.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.template.R;

/**
 * A view Binding object for the kt_template_item_template_1_level.xml
 * layout file.
 */
public final class KtTemplateItemTemplate1LevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView iv;

  @NonNull
  public final AppCompatTextView tv;

  /**
   * Private; only bind creates instances, once both children are found.
   */
  private KtTemplateItemTemplate1LevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView iv, @NonNull AppCompatTextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemTemplate1LevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemTemplate1LevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root for bind; parent only supplies layout params
    // until addView attaches the root.
    View root = inflater.inflate(R.layout.kt_template_item_template_1_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemTemplate1LevelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookups run in the order iv then tv, so when both are absent the error names iv.
    missingId: {
      id = R.id.iv;
      // The search covers all descendants in child order and returns the first match, so a nested
      // view that reuses the id iv would be the one returned.
      ShapeableImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      // The view with id tv must be an AppCompatTextView or a subclass, or this assignment throws
      // ClassCastException.
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new KtTemplateItemTemplate1LevelBinding((ConstraintLayout) rootView, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
