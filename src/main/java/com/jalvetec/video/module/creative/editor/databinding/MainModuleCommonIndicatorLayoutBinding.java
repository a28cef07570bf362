/*
 * Binds the indicator layout, a ConstraintLayout holding one RecyclerView. inflate builds the tree
 * from R.layout.main_module_common_indicator_layout and passes it to bind. bind finds the
 * RecyclerView by id beneath the root and either returns an instance or throws, naming the missing
 * id.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

/**
 * Holds the root and its single RecyclerView, both non-null once bind succeeds.
 */
public final class MainModuleCommonIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recIndicator;

  private MainModuleCommonIndicatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recIndicator) {
    this.rootView = rootView;
    this.recIndicator = recIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainModuleCommonIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainModuleCommonIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. Attaching,
    // if requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_module_common_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainModuleCommonIndicatorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // With one required view, this id is the only one the failure path can report.
      id = R.id.rec_indicator;
      RecyclerView recIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MainModuleCommonIndicatorLayoutBinding((ConstraintLayout) rootView, recIndicator);
    }
    // Reached only after the break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
