/*
 * Wraps the thumb selector layout, a LinearLayout holding two TextViews, and hands out typed
 * references to its views. Both inflate overloads end in bind, which finds each required child by
 * id and builds the holder only when every one is found. Otherwise it throws, naming the first id
 * that was absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutMetaThumbSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llRoot is the same object as rootView, because bind casts the root itself instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  private DLayoutMetaThumbSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvCopy, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutMetaThumbSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutMetaThumbSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by
    // addView below, so parent must be non-null when attachToParent is true.
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_meta_thumb_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutMetaThumbSelectorBinding bind(@NonNull View rootView) {
    LinearLayout llRoot = (LinearLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id; if tv_copy
    // is found but tv_delete is not, the exception names tv_delete.
    missingId: {
      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new DLayoutMetaThumbSelectorBinding((LinearLayout) rootView, llRoot, tvCopy, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
