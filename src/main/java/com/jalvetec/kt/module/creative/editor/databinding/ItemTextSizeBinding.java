/*
 * Binds the item_text_size layout, whose FrameLayout root holds one TextView exposed as
 * itemTextSizeTv. inflate creates the tree and bind resolves the text view. If the text view is
 * absent, bind throws NullPointerException with the id's resource name.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemTextSizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemTextSizeTv;

  private ItemTextSizeBinding(@NonNull FrameLayout rootView, @NonNull TextView itemTextSizeTv) {
    this.rootView = rootView;
    this.itemTextSizeTv = itemTextSizeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, addView below needs it
    // to be non-null.
    View root = inflater.inflate(R.layout.item_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextSizeBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means any failure reports R.id.item_text_size_tv.
    missingId: {
      id = R.id.item_text_size_tv;
      TextView itemTextSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTextSizeTv == null) {
        break missingId;
      }

      // The root here is cast to FrameLayout, not ConstraintLayout, and any other type throws
      // ClassCastException.
      return new ItemTextSizeBinding((FrameLayout) rootView, itemTextSizeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
