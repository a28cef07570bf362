/*
 * Gives typed, non-null access to the thirteen child views of the search-screen layout, whose root
 * is a LinearLayout, so callers never look them up by id themselves. Instances come only from the
 * static methods. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves every required child in turn and calls the private constructor only when all of them
 * are present. The fields are final and point into that single view tree, and getRoot returns its
 * root for the caller to show or attach.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.template.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DActivityTemplateSearchBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; declared as a LinearLayout because bind casts
   * the supplied root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearKeyword;

  /**
   * MagicIndicator comes from the third-party net.lucode.hackware library, so the layout element
   * with this id must be that class or a subclass.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlSearchHistory;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchHot;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSearchHistory;

  @NonNull
  public final TextView tvSearchHot;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so an instance only exists after bind has found every child; that ordering is what
   * lets each parameter and field be declared non-null.
   */
  private DActivityTemplateSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView deleteIcon, @NonNull EditText etSearch,
      @NonNull ImageView ivClearKeyword, @NonNull MagicIndicator magicIndicator,
      @NonNull RelativeLayout rlSearchHistory, @NonNull RecyclerView rvSearchHistory,
      @NonNull RecyclerView rvSearchHot, @NonNull ImageView searchIcon, @NonNull TextView tvCancel,
      @NonNull TextView tvSearchHistory, @NonNull TextView tvSearchHot,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.deleteIcon = deleteIcon;
    this.etSearch = etSearch;
    this.ivClearKeyword = ivClearKeyword;
    this.magicIndicator = magicIndicator;
    this.rlSearchHistory = rlSearchHistory;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchHot = rvSearchHot;
    this.searchIcon = searchIcon;
    this.tvCancel = tvCancel;
    this.tvSearchHistory = tvSearchHistory;
    this.tvSearchHot = tvSearchHot;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the layout_ attributes on the root are not applied until the
   * caller places the returned root in a parent.
   */
  @NonNull
  public static DActivityTemplateSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityTemplateSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout parameters that suit it, while
    // attaching is held back and done explicitly below.
    View root = inflater.inflate(R.layout.d_activity_template_search, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; if parent is null in that case, this call throws
      // NullPointerException and bind is never reached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, so when a lookup returns null and breaks out, id names
   * the view that failed and not one checked earlier.
   */
  @NonNull
  public static DActivityTemplateSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The checks run in field order, and only the first absent view is reported even if several
      // are missing; adding a field means adding a lookup and a constructor argument here too.
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_keyword;
      ImageView ivClearKeyword = ViewBindings.findChildViewById(rootView, id);
      if (ivClearKeyword == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_search_history;
      RelativeLayout rlSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_hot;
      RecyclerView rvSearchHot = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHot == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_search_history;
      TextView tvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_search_hot;
      TextView tvSearchHot = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHot == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new DActivityTemplateSearchBinding((LinearLayout) rootView, clTopBar, deleteIcon,
          etSearch, ivClearKeyword, magicIndicator, rlSearchHistory, rvSearchHistory, rvSearchHot,
          searchIcon, tvCancel, tvSearchHistory, tvSearchHot, viewPager2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, so a
    // layout with cl_top_bar and delete_icon but no et_search produces a message ending in
    // id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
