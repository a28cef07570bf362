/*
 * Holds the views of the d_fragment_ai_dubbing layout: a ConstraintLayout root and six children
 * looked up by id. Callers get an instance from either inflate overload, or from bind on a view
 * that is already inflated. Every path ends in bind, which looks up each child once. The fields
 * are final and set only by the private constructor, so the views a binding holds never change
 * after binding.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.design.meta.R;
import com.jalvetec.laihuabase.widget.ArrowView;

public final class DFragmentAiDubbingBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, so callers get the ConstraintLayout type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout genderFilter;

  @NonNull
  public final ArrowView genderFilterArrow;

  @NonNull
  public final TextView genderFilterTv;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private DFragmentAiDubbingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout genderFilter, @NonNull ArrowView genderFilterArrow,
      @NonNull TextView genderFilterTv, @NonNull LinearLayout llTop,
      @NonNull RecyclerView magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.genderFilter = genderFilter;
    this.genderFilterArrow = genderFilterArrow;
    this.genderFilterTv = genderFilterTv;
    this.llTop = llTop;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentAiDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentAiDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a non-null parent still supplies layout params. The
    // explicit addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_fragment_ai_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentAiDubbingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. Lookups run in field order,
    // so if several views are absent, only the first is reported. For example, if both ll_top and
    // view_pager are missing, the break happens at ll_top and view_pager is never searched.
    missingId: {
      id = R.id.gender_filter;
      LinearLayout genderFilter = ViewBindings.findChildViewById(rootView, id);
      if (genderFilter == null) {
        break missingId;
      }

      id = R.id.gender_filter_arrow;
      ArrowView genderFilterArrow = ViewBindings.findChildViewById(rootView, id);
      if (genderFilterArrow == null) {
        break missingId;
      }

      id = R.id.genderFilterTv;
      TextView genderFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (genderFilterTv == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      RecyclerView magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all six children were found.
      return new DFragmentAiDubbingBinding((ConstraintLayout) rootView, genderFilter,
          genderFilterArrow, genderFilterTv, llTop, magicIndicator, viewPager);
    }
    // getResourceName turns the id left from the failed step into its full resource name of the
    // form package:id/name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
