/*
 * Binds the kt_template_item_template_all_category layout, exposing its ConstraintLayout root, a
 * RecyclerView rcv and a TextView tvTitle. inflate loads the layout and delegates to bind, which
 * resolves rcv and then tvTitle and throws with the name of the first id not found. The binding
 * only holds references, so the RecyclerView's adapter and layout manager are left to the caller.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

/**
 * A view Binding object for the kt_template_item_template_all_category.xml
 * layout file.
 */
public final class KtTemplateItemTemplateAllCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as it was inflated; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; every instance comes from bind after both lookups have succeeded.
   */
  private KtTemplateItemTemplateAllCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemTemplateAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemTemplateAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root for bind; the parent only provides layout
    // params, and attaching is done by addView.
    View root = inflater.inflate(R.layout.kt_template_item_template_all_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemTemplateAllCategoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Example: if rcv is present but tvTitle is absent, id ends as R.id.tvTitle and the message
    // names tvTitle.
    missingId: {
      id = R.id.rcv;
      // Searches only below the root, so the root's own id never matches here.
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after both children are found; the root must be a ConstraintLayout.
      return new KtTemplateItemTemplateAllCategoryBinding((ConstraintLayout) rootView, rcv,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
