/*
 * Binds an inflated empty-state row whose root is a LinearLayout holding one message label.
 * inflate creates the row and delegates to bind. bind finds the label or throws a
 * NullPointerException that names its ID.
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

public final class DItemMyMaterialEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyMsg;

  private DItemMyMaterialEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmptyMsg) {
    this.rootView = rootView;
    this.tvEmptyMsg = tvEmptyMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMyMaterialEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMyMaterialEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row itself, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.d_item_my_material_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMyMaterialEmptyBinding bind(@NonNull View rootView) {
    // With a single child, a plain null check replaces the labelled block used for several
    // lookups.
    int id = R.id.tv_empty_msg;
    TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyMsg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout; another type raises ClassCastException.
    return new DItemMyMaterialEmptyBinding((LinearLayout) rootView, tvEmptyMsg);
  }
}
