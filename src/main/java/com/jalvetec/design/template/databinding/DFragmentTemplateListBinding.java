/*
 * Holds typed references to the views of the template list fragment layout. The root is a
 * ConstraintLayout holding a Group, two sort labels with their arrow images, a divider View, a
 * SmartRefreshLayout and a RecyclerView. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up every required child by id and either returns the binding or
 * throws, naming the first id it could not find. All fields are final, so a binding keeps pointing
 * at the views of the root it was built from.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DFragmentTemplateListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so changing this one
   * shows or hides those views together.
   */
  @NonNull
  public final Group groupSort;

  @NonNull
  public final ImageView ivComprehensiveArrow;

  @NonNull
  public final ImageView ivPriceArrow;

  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvSortComprehensive;

  @NonNull
  public final TextView tvSortPrice;

  @NonNull
  public final View vLineSort;

  private DFragmentTemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupSort, @NonNull ImageView ivComprehensiveArrow,
      @NonNull ImageView ivPriceArrow, @NonNull RecyclerView rvTemplateList,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvSortComprehensive,
      @NonNull TextView tvSortPrice, @NonNull View vLineSort) {
    this.rootView = rootView;
    this.groupSort = groupSort;
    this.ivComprehensiveArrow = ivComprehensiveArrow;
    this.ivPriceArrow = ivPriceArrow;
    this.rvTemplateList = rvTemplateList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvSortComprehensive = tvSortComprehensive;
    this.tvSortPrice = tvSortPrice;
    this.vLineSort = vLineSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to resolve against, so the
    // caller must supply layout params when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout params. attachToRoot stays false so
    // that inflate returns the layout root itself instead of the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.d_fragment_template_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentTemplateListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the earliest one in this
    // sequence is reported.
    missingId: {
      id = R.id.group_sort;
      Group groupSort = ViewBindings.findChildViewById(rootView, id);
      if (groupSort == null) {
        break missingId;
      }

      id = R.id.iv_comprehensive_arrow;
      ImageView ivComprehensiveArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivComprehensiveArrow == null) {
        break missingId;
      }

      id = R.id.iv_price_arrow;
      ImageView ivPriceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceArrow == null) {
        break missingId;
      }

      id = R.id.rv_template_list;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_sort_comprehensive;
      TextView tvSortComprehensive = ViewBindings.findChildViewById(rootView, id);
      if (tvSortComprehensive == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      TextView tvSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPrice == null) {
        break missingId;
      }

      id = R.id.v_line_sort;
      View vLineSort = ViewBindings.findChildViewById(rootView, id);
      if (vLineSort == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DFragmentTemplateListBinding((ConstraintLayout) rootView, groupSort,
          ivComprehensiveArrow, ivPriceArrow, rvTemplateList, smartRefreshLayout,
          tvSortComprehensive, tvSortPrice, vLineSort);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
