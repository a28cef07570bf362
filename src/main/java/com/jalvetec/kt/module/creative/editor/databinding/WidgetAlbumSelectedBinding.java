/*
 * Wraps the widget_album_selected layout, holding its ConstraintLayout root, a RecyclerView, an
 * AppCompatTextView and a plain TextView. The inflate overloads create the tree and pass it to
 * bind, and bind checks the three children in order, building the object only when all of them are
 * present.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetAlbumSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final AppCompatTextView tvAdd;

  /**
   * Declared as plain TextView rather than AppCompatTextView, so bind accepts any TextView
   * subclass at this id; a non-TextView there fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final TextView tvTips;

  private WidgetAlbumSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSelected, @NonNull AppCompatTextView tvAdd, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.rvSelected = rvSelected;
    this.tvAdd = tvAdd;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAlbumSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params from the layout resource are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAlbumSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_album_selected, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAlbumSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means bind only works on a root of that type, even though the
      // parameter accepts any View.
      return new WidgetAlbumSelectedBinding((ConstraintLayout) rootView, rvSelected, tvAdd, tvTips);
    }
    // Only the first missing id is reported: if rvSelected is absent, the lookups for tvAdd and
    // tvTips never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
