/*
 * Binds the fragment_dub_filter layout: a LinearLayout root holding five FilterOptionWidget
 * children, the LinearLayout that groups them and a DubRecyclerView for results. All seven
 * children are required. bind looks them up in declaration order and stops at the first one
 * missing, while both inflate overloads only inflate the layout and then delegate to bind.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.kt.module.media_selector.dub.widget.DubRecyclerView;
import com.jalvetec.kt.module.media_selector.dub.widget.FilterOptionWidget;

public final class FragmentDubFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five option widgets share one type and differ only by ID, so the field number is the only
   * link to the matching view in the layout.
   */
  @NonNull
  public final FilterOptionWidget dubFilterOption1;

  @NonNull
  public final FilterOptionWidget dubFilterOption2;

  @NonNull
  public final FilterOptionWidget dubFilterOption3;

  @NonNull
  public final FilterOptionWidget dubFilterOption4;

  @NonNull
  public final FilterOptionWidget dubFilterOption5;

  @NonNull
  public final LinearLayout dubFilterOptionGroup;

  @NonNull
  public final DubRecyclerView dubFilterResult;

  private FragmentDubFilterBinding(@NonNull LinearLayout rootView,
      @NonNull FilterOptionWidget dubFilterOption1, @NonNull FilterOptionWidget dubFilterOption2,
      @NonNull FilterOptionWidget dubFilterOption3, @NonNull FilterOptionWidget dubFilterOption4,
      @NonNull FilterOptionWidget dubFilterOption5, @NonNull LinearLayout dubFilterOptionGroup,
      @NonNull DubRecyclerView dubFilterResult) {
    this.rootView = rootView;
    this.dubFilterOption1 = dubFilterOption1;
    this.dubFilterOption2 = dubFilterOption2;
    this.dubFilterOption3 = dubFilterOption3;
    this.dubFilterOption4 = dubFilterOption4;
    this.dubFilterOption5 = dubFilterOption5;
    this.dubFilterOptionGroup = dubFilterOptionGroup;
    this.dubFilterResult = dubFilterResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDubFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDubFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters that suit parent
    // without yet adding it. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dub_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDubFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup stores its ID in id first, so id always names the last view tried. If
    // dubFilterOption4 is missing, options 1 to 3 are found and then dropped, and the exception
    // names dubFilterOption4.
    missingId: {
      id = R.id.dubFilterOption1;
      FilterOptionWidget dubFilterOption1 = ViewBindings.findChildViewById(rootView, id);
      if (dubFilterOption1 == null) {
        break missingId;
      }

      id = R.id.dubFilterOption2;
      FilterOptionWidget dubFilterOption2 = ViewBindings.findChildViewById(rootView, id);
      if (dubFilterOption2 == null) {
        break missingId;
      }

      id = R.id.dubFilterOption3;
      FilterOptionWidget dubFilterOption3 = ViewBindings.findChildViewById(rootView, id);
      if (dubFilterOption3 == null) {
        break missingId;
      }

      id = R.id.dubFilterOption4;
      FilterOptionWidget dubFilterOption4 = ViewBindings.findChildViewById(rootView, id);
      if (dubFilterOption4 == null) {
        break missingId;
      }

      id = R.id.dubFilterOption5;
      FilterOptionWidget dubFilterOption5 = ViewBindings.findChildViewById(rootView, id);
      if (dubFilterOption5 == null) {
        break missingId;
      }

      // The group container is looked up by its own ID even though the option widgets may sit
      // inside it, since findChildViewById searches all descendants of rootView.
      id = R.id.dubFilterOptionGroup;
      LinearLayout dubFilterOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (dubFilterOptionGroup == null) {
        break missingId;
      }

      id = R.id.dubFilterResult;
      DubRecyclerView dubFilterResult = ViewBindings.findChildViewById(rootView, id);
      if (dubFilterResult == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException rather than the
      // missing-ID exception.
      return new FragmentDubFilterBinding((LinearLayout) rootView, dubFilterOption1, dubFilterOption2,
          dubFilterOption3, dubFilterOption4, dubFilterOption5, dubFilterOptionGroup, dubFilterResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
