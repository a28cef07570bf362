/*
 * Binds a search style item's layout to two typed fields, a container and a title label. inflate
 * creates the tree and delegates to bind; bind finds both views by id and throws a
 * NullPointerException naming the first missing id, so a returned instance holds no nulls.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class KtTemplateItemSearchMaterialStyleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchStyleParent;

  @NonNull
  public final TextView tvSearchStyleTitle;

  /**
   * Only bind calls this, after confirming that both views exist; the references are stored once
   * in final fields.
   */
  private KtTemplateItemSearchMaterialStyleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchStyleParent, @NonNull TextView tvSearchStyleTitle) {
    this.rootView = rootView;
    this.clSearchStyleParent = clSearchStyleParent;
    this.tvSearchStyleTitle = tvSearchStyleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemSearchMaterialStyleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent given, the returned root has no container-derived layout parameters, and the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemSearchMaterialStyleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the item's root; the parent, when given,
    // only informs the layout parameters.
    View root = inflater.inflate(R.layout.kt_template_item_search_material_style_layout, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout to survive the cast below.
   */
  @NonNull
  public static KtTemplateItemSearchMaterialStyleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out keeps the failing id for the message; success returns from inside.
    missingId: {
      id = R.id.cl_search_style_parent;
      ConstraintLayout clSearchStyleParent = ViewBindings.findChildViewById(rootView, id);
      if (clSearchStyleParent == null) {
        break missingId;
      }

      id = R.id.tv_search_style_title;
      TextView tvSearchStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchStyleTitle == null) {
        break missingId;
      }

      return new KtTemplateItemSearchMaterialStyleLayoutBinding((ConstraintLayout) rootView,
          clSearchStyleParent, tvSearchStyleTitle);
    }
    // For example, a missing title view produces a message ending in ":id/tv_search_style_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
