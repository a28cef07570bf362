/*
 * Binds a special-list item layout: a LinearLayout root with two InnerHRecyclerView children,
 * specialListHorizontal and specialListVertical. inflate builds the tree and adds it to a parent
 * if asked. bind resolves the two lists by id in that order and throws a NullPointerException
 * naming the first one missing.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.rcl.InnerHRecyclerView;

public final class KtHomeItemSpecialListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InnerHRecyclerView specialListHorizontal;

  /**
   * Declared as InnerHRecyclerView like the horizontal list, so the layout must use that class for
   * this id or the lookup cast fails.
   */
  @NonNull
  public final InnerHRecyclerView specialListVertical;

  private KtHomeItemSpecialListBinding(@NonNull LinearLayout rootView,
      @NonNull InnerHRecyclerView specialListHorizontal,
      @NonNull InnerHRecyclerView specialListVertical) {
    this.rootView = rootView;
    this.specialListHorizontal = specialListHorizontal;
    this.specialListVertical = specialListVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeItemSpecialListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places getRoot() in a container and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeItemSpecialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_item_special_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeItemSpecialListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: with special_list_horizontal present and special_list_vertical absent, the second
    // check breaks with id set to R.id.special_list_vertical, and that name appears in the
    // exception.
    missingId: {
      id = R.id.special_list_horizontal;
      InnerHRecyclerView specialListHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (specialListHorizontal == null) {
        break missingId;
      }

      id = R.id.special_list_vertical;
      InnerHRecyclerView specialListVertical = ViewBindings.findChildViewById(rootView, id);
      if (specialListVertical == null) {
        break missingId;
      }

      return new KtHomeItemSpecialListBinding((LinearLayout) rootView, specialListHorizontal,
          specialListVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
