/*
 * Inflates or wraps the widget_album_selected2 layout and holds typed references to its
 * ConstraintLayout root, one RecyclerView and four AppCompatTextViews. The inflate overloads build
 * the view tree and hand it to bind, and bind can also be called on a tree that already exists;
 * both paths end in the private constructor, so a returned instance has every field set. bind
 * looks the children up in a fixed order and stops at the first one that is absent, throwing
 * instead of returning a partial object.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetAlbumSelected2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvSelected;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTips2;

  private WidgetAlbumSelected2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSelected, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvSelected, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvTips2) {
    this.rootView = rootView;
    this.rvSelected = rvSelected;
    this.tvAdd = tvAdd;
    this.tvSelected = tvSelected;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAlbumSelected2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAlbumSelected2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that a non-null parent can still supply layout params
    // for the root, while attaching is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.widget_album_selected2, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAlbumSelected2Binding bind(@NonNull View rootView) {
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

      id = R.id.tvSelected;
      AppCompatTextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      AppCompatTextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all five lookups have succeeded.
      return new WidgetAlbumSelected2Binding((ConstraintLayout) rootView, rvSelected, tvAdd,
          tvSelected, tvTips, tvTips2);
    }
    // Reached only through a break, with id still holding the first id that was not found. For
    // example, if rvSelected is found but tvAdd is not, the message names tvAdd's resource, and
    // tvSelected, tvTips and tvTips2 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
