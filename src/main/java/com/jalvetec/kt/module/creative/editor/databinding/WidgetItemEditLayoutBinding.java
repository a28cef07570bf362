/*
 * Binds the two children of a small layout, a RecyclerView and a TextView, under a
 * ConstraintLayout root. Callers either use one of the two inflate methods, both of which end in
 * bind, or call bind on a view already inflated from this layout. A missing child makes bind
 * throw, so a returned binding always has both references set.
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
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetItemEditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvCancelLock;

  private WidgetItemEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcv, @NonNull TextView tvCancelLock) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.tvCancelLock = tvCancelLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_item_edit_layout, parent, false);
    // Passing false to the inflater keeps the returned view as the layout's root, so bind gets the
    // same root whether or not the view is then added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: rcv is checked
      // before tvCancelLock.
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvCancelLock;
      TextView tvCancelLock = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLock == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new WidgetItemEditLayoutBinding((ConstraintLayout) rootView, rcv, tvCancelLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
