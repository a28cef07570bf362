/*
 * Binds the kt_template_item_select_card layout, exposing its ConstraintLayout root with an
 * ImageView selectIv and a TextView selectTv. inflate loads the layout and hands the root to bind,
 * which looks up select_iv and then select_tv and throws on the first one it cannot find.
 */
package com.jalvetec.kt.module.template.databinding;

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

import com.jalvetec.kt.module.template.R;

public final class KtTemplateItemSelectCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView selectTv;

  /**
   * Private; only bind creates instances, after both lookups have succeeded.
   */
  private KtTemplateItemSelectCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectIv, @NonNull TextView selectTv) {
    this.rootView = rootView;
    this.selectIv = selectIv;
    this.selectTv = selectTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the layout's own root reaches bind; parent only supplies layout
    // params, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.kt_template_item_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemSelectCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookup order decides the error: if both children are absent, the message names select_iv,
    // because the block is left at the first miss.
    missingId: {
      id = R.id.select_iv;
      // Searches only below the root, so a select_iv id on the root view itself is not found.
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new KtTemplateItemSelectCardBinding((ConstraintLayout) rootView, selectIv, selectTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
