/*
 * Binds a sort option item layout whose root is a ConstraintLayout holding a TextView tv_sort_name
 * and a plain View v_line_sort. inflate creates the tree and hands the root to bind. bind finds
 * both children in that order and builds the binding, or throws a NullPointerException naming
 * whichever id was first absent.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;

public final class DItemTemplateSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSortName;

  /**
   * Typed as a plain View, so any view class under v_line_sort satisfies the lookup.
   */
  @NonNull
  public final View vLineSort;

  private DItemTemplateSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSortName, @NonNull View vLineSort) {
    this.rootView = rootView;
    this.tvSortName = tvSortName;
    this.vLineSort = vLineSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTemplateSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTemplateSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's return value as the layout root; the parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.d_item_template_sort, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTemplateSortBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // tv_sort_name is checked before v_line_sort; if both are absent, only tv_sort_name is
    // reported.
    missingId: {
      id = R.id.tv_sort_name;
      TextView tvSortName = ViewBindings.findChildViewById(rootView, id);
      if (tvSortName == null) {
        break missingId;
      }

      id = R.id.v_line_sort;
      View vLineSort = ViewBindings.findChildViewById(rootView, id);
      if (vLineSort == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new DItemTemplateSortBinding((ConstraintLayout) rootView, tvSortName, vLineSort);
    }
    // Turns the id left at the break into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
