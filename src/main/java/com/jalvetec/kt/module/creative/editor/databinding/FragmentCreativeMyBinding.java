/*
 * Binds the fragment_creative_my layout to typed fields. That layout has a ConstraintLayout root
 * with two RecyclerViews, a SmartRefreshLayout, empty and error tip views, and a see-more label.
 * inflate builds the tree and passes it to bind. bind looks up nine children in order and either
 * returns a complete instance or throws a NullPointerException naming the first missing ID. No
 * field holds the root, so it is reached only through getRoot.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCreativeMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as android.widget.Space, a view that draws nothing and only takes up room in the layout,
   * even though its name contains GuideLine.
   */
  @NonNull
  public final Space fragmentCreativeMineGuideLine1;

  @NonNull
  public final TextView fragmentCreativeMyEmptyTip;

  @NonNull
  public final TextView fragmentCreativeMyErrorBtn;

  @NonNull
  public final TextView fragmentCreativeMyErrorTip;

  /**
   * The container is typed as LinearLayout, so showing or hiding it affects whatever views it
   * holds.
   */
  @NonNull
  public final LinearLayout fragmentCreativeMyErrorTipGroup;

  /**
   * This RecyclerView and fragmentCreativeMyRclTab are separate lists. A RecyclerView shows
   * nothing until it has both a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView fragmentCreativeMyRcl;

  @NonNull
  public final RecyclerView fragmentCreativeMyRclTab;

  @NonNull
  public final SmartRefreshLayout mineRclRefreshLayout;

  @NonNull
  public final TextView mineSeeMore;

  private FragmentCreativeMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space fragmentCreativeMineGuideLine1, @NonNull TextView fragmentCreativeMyEmptyTip,
      @NonNull TextView fragmentCreativeMyErrorBtn, @NonNull TextView fragmentCreativeMyErrorTip,
      @NonNull LinearLayout fragmentCreativeMyErrorTipGroup,
      @NonNull RecyclerView fragmentCreativeMyRcl, @NonNull RecyclerView fragmentCreativeMyRclTab,
      @NonNull SmartRefreshLayout mineRclRefreshLayout, @NonNull TextView mineSeeMore) {
    this.rootView = rootView;
    this.fragmentCreativeMineGuideLine1 = fragmentCreativeMineGuideLine1;
    this.fragmentCreativeMyEmptyTip = fragmentCreativeMyEmptyTip;
    this.fragmentCreativeMyErrorBtn = fragmentCreativeMyErrorBtn;
    this.fragmentCreativeMyErrorTip = fragmentCreativeMyErrorTip;
    this.fragmentCreativeMyErrorTipGroup = fragmentCreativeMyErrorTipGroup;
    this.fragmentCreativeMyRcl = fragmentCreativeMyRcl;
    this.fragmentCreativeMyRclTab = fragmentCreativeMyRclTab;
    this.mineRclRefreshLayout = mineRclRefreshLayout;
    this.mineSeeMore = mineSeeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreativeMyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreativeMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. Attaching, when
    // requested, happens in addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_creative_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast runs only after all nine lookups succeed, so a
   * missing ID is reported before a wrong root type.
   */
  @NonNull
  public static FragmentCreativeMyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    // Lookups run in declaration order, so only the first gap is reported.
    missingId: {
      id = R.id.fragmentCreativeMineGuideLine1;;
      Space fragmentCreativeMineGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreativeMineGuideLine1 == null) {
        break missingId;
      }

      id = R.id.fragmentCreativeMyEmptyTip;;
      TextView fragmentCreativeMyEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreativeMyEmptyTip == null) {
        break missingId;
      }

      id = R.id.fragmentCreativeMyErrorBtn;;
      TextView fragmentCreativeMyErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreativeMyErrorBtn == null) {
        break missingId;
      }

      id = R.id.fragmentCreativeMyErrorTip;;
      TextView fragmentCreativeMyErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreativeMyErrorTip == null) {
        break missingId;
      }

      id = R.id.fragmentCreativeMyErrorTipGroup;;
      LinearLayout fragmentCreativeMyErrorTipGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreativeMyErrorTipGroup == null) {
        break missingId;
      }

      id = R.id.fragmentCreativeMyRcl;;
      RecyclerView fragmentCreativeMyRcl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreativeMyRcl == null) {
        break missingId;
      }

      id = R.id.fragmentCreativeMyRclTab;;
      RecyclerView fragmentCreativeMyRclTab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreativeMyRclTab == null) {
        break missingId;
      }

      id = R.id.mineRclRefreshLayout;;
      SmartRefreshLayout mineRclRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineRclRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mineSeeMore;;
      TextView mineSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (mineSeeMore == null) {
        break missingId;
      }

      // This cast is the first place the type of the root is checked.
      return new FragmentCreativeMyBinding((ConstraintLayout) rootView,
          fragmentCreativeMineGuideLine1, fragmentCreativeMyEmptyTip, fragmentCreativeMyErrorBtn,
          fragmentCreativeMyErrorTip, fragmentCreativeMyErrorTipGroup, fragmentCreativeMyRcl,
          fragmentCreativeMyRclTab, mineRclRefreshLayout, mineSeeMore);
    }
    // getResourceName turns the failing ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
