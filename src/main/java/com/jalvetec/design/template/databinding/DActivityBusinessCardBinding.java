/*
 * Builds typed access to the business-card screen layout: inflate turns
 * R.layout.d_activity_business_card into a view tree, bind looks up eleven required children by
 * id, and the private constructor stores them with the LinearLayout root in final fields. The
 * inflate overloads always end in bind, so any path that returns an instance has checked every
 * view for null. If a lookup fails, bind throws with the resource name of the first id that was
 * not found, and nothing is returned.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DActivityBusinessCardBinding implements ViewBinding {
  /**
   * Held as LinearLayout because bind casts the view it receives to that type, and getRoot returns
   * this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RadioButton rbLandscapeButton;

  @NonNull
  public final RadioButton rbPortraitButton;

  @NonNull
  public final RadioGroup rgRadioGroup;

  @NonNull
  public final RecyclerView rvBusinessView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller, and each argument it passes has already passed its null
   * check.
   */
  private DActivityBusinessCardBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView ivExpandArrow, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull RadioButton rbLandscapeButton, @NonNull RadioButton rbPortraitButton,
      @NonNull RadioGroup rgRadioGroup, @NonNull RecyclerView rvBusinessView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivExpandArrow = ivExpandArrow;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rbLandscapeButton = rbLandscapeButton;
    this.rbPortraitButton = rbPortraitButton;
    this.rgRadioGroup = rgRadioGroup;
    this.rvBusinessView = rvBusinessView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root is detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so inflate returns the layout's own root; a given parent still
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.d_activity_business_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityBusinessCardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early break it still holds the id that failed.
    int id;
    // Any failed lookup breaks out of this block, skipping the return. Lookups run in the order
    // shown, so if bottom_line and tv_title were both absent, only bottom_line would be reported.
    missingId: {
      id = R.id.bottom_line;
      // Searches the children of rootView and their descendants, not rootView itself, and returns
      // null when nothing matches.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_expand_arrow;
      ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rb_landscape_button;
      RadioButton rbLandscapeButton = ViewBindings.findChildViewById(rootView, id);
      if (rbLandscapeButton == null) {
        break missingId;
      }

      id = R.id.rb_portrait_button;
      RadioButton rbPortraitButton = ViewBindings.findChildViewById(rootView, id);
      if (rbPortraitButton == null) {
        break missingId;
      }

      id = R.id.rg_radio_group;
      RadioGroup rgRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgRadioGroup == null) {
        break missingId;
      }

      id = R.id.rv_business_view;
      RecyclerView rvBusinessView = ViewBindings.findChildViewById(rootView, id);
      if (rvBusinessView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new DActivityBusinessCardBinding((LinearLayout) rootView, bottomLine, ivExpandArrow,
          ivLeft, ivRight, rbLandscapeButton, rbPortraitButton, rgRadioGroup, rvBusinessView,
          smartRefreshLayout, tvRight, tvTitle);
    }
    // Converts the failed id into its full package:type/entry name, so the message ends with
    // something like ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
