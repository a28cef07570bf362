/*
 * Binds the views of the layout_vip_right_1 layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind resolves seven children by ID and builds the immutable binding through the private
 * constructor. Callers can also call bind directly on a view that was inflated elsewhere. The root
 * must be a ConstraintLayout and every child must be present, or bind throws before any binding
 * exists.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuabase.widget.HorizontalScrollBar;
import com.jalvetec.module.pay.R;

public final class LayoutVipRight1Binding implements ViewBinding {
  /**
   * Root of the inflated tree, reached through getRoot. It stays private, while the child views
   * are public fields that callers read directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollBar vipCenterRclBar;

  @NonNull
  public final RecyclerView vipCenterRclRights;

  @NonNull
  public final RecyclerView vipCenterRights2Rcl;

  @NonNull
  public final TextView vipCenterSeeDetail;

  @NonNull
  public final ImageView vipCenterSeeDetailIcon;

  @NonNull
  public final TextView vipCenterTip1;

  @NonNull
  public final ImageView vipCenterTipIcon;

  /**
   * Only bind calls this, and only after every looked-up view proved non-null, so each field is
   * set once and never null for the binding's lifetime.
   */
  private LayoutVipRight1Binding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollBar vipCenterRclBar, @NonNull RecyclerView vipCenterRclRights,
      @NonNull RecyclerView vipCenterRights2Rcl, @NonNull TextView vipCenterSeeDetail,
      @NonNull ImageView vipCenterSeeDetailIcon, @NonNull TextView vipCenterTip1,
      @NonNull ImageView vipCenterTipIcon) {
    this.rootView = rootView;
    this.vipCenterRclBar = vipCenterRclBar;
    this.vipCenterRclRights = vipCenterRclRights;
    this.vipCenterRights2Rcl = vipCenterRights2Rcl;
    this.vipCenterSeeDetail = vipCenterSeeDetail;
    this.vipCenterSeeDetailIcon = vipCenterSeeDetailIcon;
    this.vipCenterTip1 = vipCenterTip1;
    this.vipCenterTipIcon = vipCenterTipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipRight1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipRight1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach on, it would return parent instead of
    // the new root, and bind needs the layout's own root. Passing parent still lets the root's
    // layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.layout_vip_right_1, parent, false);
    // Calling with attachToParent true and a null parent fails here with a NullPointerException,
    // so any caller that asks to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipRight1Binding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.vipCenterRclBar;
      HorizontalScrollBar vipCenterRclBar = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterRclBar == null) {
        break missingId;
      }

      id = R.id.vipCenterRclRights;
      RecyclerView vipCenterRclRights = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterRclRights == null) {
        break missingId;
      }

      id = R.id.vipCenterRights2Rcl;
      RecyclerView vipCenterRights2Rcl = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterRights2Rcl == null) {
        break missingId;
      }

      id = R.id.vipCenterSeeDetail;
      TextView vipCenterSeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterSeeDetail == null) {
        break missingId;
      }

      id = R.id.vipCenterSeeDetailIcon;
      ImageView vipCenterSeeDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterSeeDetailIcon == null) {
        break missingId;
      }

      id = R.id.vipCenterTip1;
      TextView vipCenterTip1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTip1 == null) {
        break missingId;
      }

      id = R.id.vipCenterTipIcon;
      ImageView vipCenterTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTipIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new LayoutVipRight1Binding((ConstraintLayout) rootView, vipCenterRclBar,
          vipCenterRclRights, vipCenterRights2Rcl, vipCenterSeeDetail, vipCenterSeeDetailIcon,
          vipCenterTip1, vipCenterTipIcon);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
