/*
 * Wraps the template item layout, a CardView root with a cover image and a name TextView. inflate
 * builds the view tree and passes it to bind. bind looks up both children in order and throws
 * naming the first one not found, and it builds the object only when both exist.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

/**
 * A view Binding object.
 */
public final class DItemMetaTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivTemplateCover;

  @NonNull
  public final TextView tvTemplateName;

  private DItemMetaTemplateBinding(@NonNull CardView rootView, @NonNull ImageView ivTemplateCover,
      @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.ivTemplateCover = ivTemplateCover;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attaching is left to
    // addView, which runs only for attachToParent true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_meta_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_template_cover;
      ImageView ivTemplateCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateCover == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. The remaining failure is the cast, which throws
      // ClassCastException if the root is not a CardView.
      return new DItemMetaTemplateBinding((CardView) rootView, ivTemplateCover, tvTemplateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
