/*
 * Inflates the kt_discovery_item_college_category_layout layout and exposes its ConstraintLayout
 * root with an ImageView, a TextView and two plain Views. Callers either inflate, which builds the
 * tree and then calls bind, or call bind directly on a view already inflated from this layout.
 * bind finds all four children by id, stops at the first one missing with an exception naming it,
 * and only then calls the private constructor, so every field of a returned binding is set.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryItemCollegeCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollegeCategoryBg;

  /**
   * Typed as a plain View, so any view class under iv_college_category_select passes the lookup.
   */
  @NonNull
  public final View ivCollegeCategorySelect;

  @NonNull
  public final TextView tvCollegeCategoryTitle;

  @NonNull
  public final View viewCollegeCategoryMask;

  private KtDiscoveryItemCollegeCategoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollegeCategoryBg, @NonNull View ivCollegeCategorySelect,
      @NonNull TextView tvCollegeCategoryTitle, @NonNull View viewCollegeCategoryMask) {
    this.rootView = rootView;
    this.ivCollegeCategoryBg = ivCollegeCategoryBg;
    this.ivCollegeCategorySelect = ivCollegeCategorySelect;
    this.tvCollegeCategoryTitle = tvCollegeCategoryTitle;
    this.viewCollegeCategoryMask = viewCollegeCategoryMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemCollegeCategoryLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to create LayoutParams from
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemCollegeCategoryLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by addView afterwards, so a
    // true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.kt_discovery_item_college_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemCollegeCategoryLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups run in alphabetical order of id name, and id is updated before each one. For
    // example, if both tv_college_category_title and view_college_category_mask are missing, the
    // search stops at the title and the message names tv_college_category_title.
    missingId: {
      id = R.id.iv_college_category_bg;
      // A view found under this id that is not an ImageView fails the assignment with
      // ClassCastException rather than reaching the missing-id path.
      ImageView ivCollegeCategoryBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeCategoryBg == null) {
        break missingId;
      }

      id = R.id.iv_college_category_select;
      View ivCollegeCategorySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeCategorySelect == null) {
        break missingId;
      }

      id = R.id.tv_college_category_title;
      TextView tvCollegeCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeCategoryTitle == null) {
        break missingId;
      }

      id = R.id.view_college_category_mask;
      View viewCollegeCategoryMask = ViewBindings.findChildViewById(rootView, id);
      if (viewCollegeCategoryMask == null) {
        break missingId;
      }

      // Reached only when all four lookups return views; the root is cast only now, so a missing
      // child is reported before a wrong root type would be.
      return new KtDiscoveryItemCollegeCategoryLayoutBinding((ConstraintLayout) rootView,
          ivCollegeCategoryBg, ivCollegeCategorySelect, tvCollegeCategoryTitle,
          viewCollegeCategoryMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
