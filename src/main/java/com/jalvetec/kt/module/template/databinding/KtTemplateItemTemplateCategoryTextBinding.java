/*
 * Binds the kt_template_item_template_category_text layout, exposing its ConstraintLayout root, a
 * plain View deadLine and a TextView tvName. inflate loads the layout and passes its root to bind,
 * which looks up deadLine and then tvName and throws with the resource name of the first one not
 * found.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

/**
 * A view Binding object for the kt_template_item_template_category_text.xml
 * layout file.
 */
public final class KtTemplateItemTemplateCategoryTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this id is accepted without a narrowing cast.
   */
  @NonNull
  public final View deadLine;

  @NonNull
  public final TextView tvName;

  /**
   * Private; instances come only from bind, after both lookups have succeeded.
   */
  private KtTemplateItemTemplateCategoryTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deadLine, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.deadLine = deadLine;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemTemplateCategoryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemTemplateCategoryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value the layout root; a true attachToParent requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.kt_template_item_template_category_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemTemplateCategoryTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // When both children are absent the error names deadLine, because the block is left at the
    // first miss.
    missingId: {
      id = R.id.deadLine;
      View deadLine = ViewBindings.findChildViewById(rootView, id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.tvName;
      // tvName must be a TextView or a subclass, or the assignment throws ClassCastException.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new KtTemplateItemTemplateCategoryTextBinding((ConstraintLayout) rootView, deadLine,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
