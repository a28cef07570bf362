/*
 * Binds a filter layout rooted in a LinearLayout. It exposes a FrameLayout and an ImageView under
 * indicator ids, plus two RecyclerViews, rv_main and rv_sub. inflate turns the layout into views
 * and passes the root to bind. bind resolves the four children in order fl_indicator,
 * iv_indicator, rv_main, rv_sub. It builds the binding only if all four are found; otherwise it
 * throws, naming the first absent one.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;

public final class DItemTemplateFilterUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIndicator;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvSub;

  private DItemTemplateFilterUseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flIndicator, @NonNull ImageView ivIndicator,
      @NonNull RecyclerView rvMain, @NonNull RecyclerView rvSub) {
    this.rootView = rootView;
    this.flIndicator = flIndicator;
    this.ivIndicator = ivIndicator;
    this.rvMain = rvMain;
    this.rvSub = rvSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTemplateFilterUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so the root gets no container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTemplateFilterUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the LinearLayout root itself, which bind casts. The
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.d_item_template_filter_use, parent, false);
    // Adding to the parent is done separately and requires parent to be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTemplateFilterUseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Example: if iv_indicator is present but rv_main and rv_sub are both absent, the break
    // happens at rv_main, id holds rv_main, and the message names rv_main only.
    missingId: {
      id = R.id.fl_indicator;
      FrameLayout flIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.rv_main;
      // The generic lookup casts the found view to RecyclerView. A different type under this id
      // throws ClassCastException rather than breaking out.
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rv_sub;
      RecyclerView rvSub = ViewBindings.findChildViewById(rootView, id);
      if (rvSub == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout for the cast.
      return new DItemTemplateFilterUseBinding((LinearLayout) rootView, flIndicator, ivIndicator,
          rvMain, rvSub);
    }
    // Converts the id kept at the break point into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
