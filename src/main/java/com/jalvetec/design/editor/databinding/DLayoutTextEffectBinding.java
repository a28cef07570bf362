/*
 * Inflates the d_layout_text_effect layout and holds its LinearLayout root plus the two
 * RecyclerView children found under rv_effect and rv_fill_color. Both inflate overloads end in
 * bind, which either returns an instance with both views filled or throws naming the first id it
 * could not find, so a caller never holds one with a null view.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutTextEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEffect;

  @NonNull
  public final RecyclerView rvFillColor;

  private DLayoutTextEffectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvEffect,
      @NonNull RecyclerView rvFillColor) {
    this.rootView = rootView;
    this.rvEffect = rvEffect;
    this.rvFillColor = rvFillColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutTextEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutTextEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, not parent, and bind runs on that
    // root; attaching is done by hand below, and a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.d_layout_text_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutTextEffectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first miss, so if both ids are absent only
    // rv_effect is named in the exception.
    missingId: {
      id = R.id.rv_effect;
      RecyclerView rvEffect = ViewBindings.findChildViewById(rootView, id);
      if (rvEffect == null) {
        break missingId;
      }

      id = R.id.rv_fill_color;
      RecyclerView rvFillColor = ViewBindings.findChildViewById(rootView, id);
      if (rvFillColor == null) {
        break missingId;
      }

      return new DLayoutTextEffectBinding((LinearLayout) rootView, rvEffect, rvFillColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
