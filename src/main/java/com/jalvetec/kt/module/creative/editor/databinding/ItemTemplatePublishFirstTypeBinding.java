/*
 * Holds typed references to the item_template_publish_first_type layout: a RecyclerView and two
 * text views under a ConstraintLayout root. Only bind constructs instances; it is reached either
 * through the inflate overloads or directly with an existing root. It looks up rvSecondType,
 * tvFirstTypeName and tvNoSecondType in that order and throws NullPointerException naming the
 * first one missing.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemTemplatePublishFirstTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSecondType;

  @NonNull
  public final TextView tvFirstTypeName;

  @NonNull
  public final TextView tvNoSecondType;

  private ItemTemplatePublishFirstTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSecondType, @NonNull TextView tvFirstTypeName,
      @NonNull TextView tvNoSecondType) {
    this.rootView = rootView;
    this.rvSecondType = rvSecondType;
    this.tvFirstTypeName = tvFirstTypeName;
    this.tvNoSecondType = tvNoSecondType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatePublishFirstTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplatePublishFirstTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView runs only when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_template_publish_first_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatePublishFirstTypeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a missing tvNoSecondType breaks out with id equal to
    // R.id.tvNoSecondType. This happens even after rvSecondType and tvFirstTypeName were found,
    // and that id is what the exception reports.
    missingId: {
      id = R.id.rvSecondType;
      RecyclerView rvSecondType = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondType == null) {
        break missingId;
      }

      id = R.id.tvFirstTypeName;
      TextView tvFirstTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTypeName == null) {
        break missingId;
      }

      id = R.id.tvNoSecondType;
      TextView tvNoSecondType = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSecondType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException.
      return new ItemTemplatePublishFirstTypeBinding((ConstraintLayout) rootView, rvSecondType,
          tvFirstTypeName, tvNoSecondType);
    }
    // getResourceName converts the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
