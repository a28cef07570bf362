/*
 * Binds the d_item_template_sub_category layout, a FrameLayout root with one text view for the
 * subcategory name. The inflate overloads delegate to bind, which requires that text view.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DItemTemplateSubCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSubName;

  private DItemTemplateSubCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvSubName) {
    this.rootView = rootView;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTemplateSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent keeps the view detached and skips parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTemplateSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when attachToParent is true the view is added below, so parent must
    // then not be null.
    View root = inflater.inflate(R.layout.d_item_template_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTemplateSubCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_sub_name;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new DItemTemplateSubCategoryBinding((FrameLayout) rootView, tvSubName);
    }
    // Only reached when tv_sub_name is not found; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
