/*
 * Binds the item_template_publish_second_type layout, exposing its single TextView
 * tvSecondTypeName under a ConstraintLayout root. The inflate overloads create the tree and call
 * bind. bind resolves that one child or throws NullPointerException naming its id.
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

public final class ItemTemplatePublishSecondTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSecondTypeName;

  private ItemTemplatePublishSecondTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSecondTypeName) {
    this.rootView = rootView;
    this.tvSecondTypeName = tvSecondTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatePublishSecondTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplatePublishSecondTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and attachment is left to addView below. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_template_publish_second_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatePublishSecondTypeBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so a failure always reports R.id.tvSecondTypeName.
    missingId: {
      id = R.id.tvSecondTypeName;
      TextView tvSecondTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTypeName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemTemplatePublishSecondTypeBinding((ConstraintLayout) rootView, tvSecondTypeName
          );
    }
    // The id is turned into its resource name so the exception identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
