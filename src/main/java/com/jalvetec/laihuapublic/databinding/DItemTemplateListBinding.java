/*
 * Binds the d_item_template_list layout, a CardView root with three image views. Callers inflate
 * through either overload or call bind on an existing view. bind checks the three ids in order and
 * builds the binding only when all of them are found.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DItemTemplateListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLimit;

  @NonNull
  public final ImageView ivMultiCanvasTemplate;

  @NonNull
  public final ImageView ivTemplate;

  private DItemTemplateListBinding(@NonNull CardView rootView, @NonNull ImageView ivLimit,
      @NonNull ImageView ivMultiCanvasTemplate, @NonNull ImageView ivTemplate) {
    this.rootView = rootView;
    this.ivLimit = ivLimit;
    this.ivMultiCanvasTemplate = ivMultiCanvasTemplate;
    this.ivTemplate = ivTemplate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the view is returned detached and its root layout attributes are not
    // converted into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.d_item_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTemplateListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_limit, iv_multi_canvas_template, iv_template, and id is set
    // before each one, so a break reports the first view absent. For example, if only iv_template
    // is missing, id holds R.id.iv_template.
    missingId: {
      id = R.id.iv_limit;
      ImageView ivLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivLimit == null) {
        break missingId;
      }

      id = R.id.iv_multi_canvas_template;
      ImageView ivMultiCanvasTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiCanvasTemplate == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the view is a CardView.
      return new DItemTemplateListBinding((CardView) rootView, ivLimit, ivMultiCanvasTemplate,
          ivTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
