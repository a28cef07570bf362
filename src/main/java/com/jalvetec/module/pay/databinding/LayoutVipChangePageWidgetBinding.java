/*
 * Inflates or wraps the layout_vip_change_page_widget layout, whose root is a
 * HorizontalScrollView. It keeps typed references to an image, a frame group, two guidelines and
 * three text views. Both inflate overloads end in bind, which finds these seven children by id in
 * a fixed order and throws naming the first one that is missing; otherwise it builds the object
 * through the private constructor. The root is held twice: privately for getRoot and publicly as
 * vipChangePageWidgetRoot.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutVipChangePageWidgetBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView changePagBg;

  @NonNull
  public final FrameLayout changePagGroup;

  /**
   * Guidelines are found like any other child, and bind requires both of them, so a layout that
   * drops either one fails when bound rather than later.
   */
  @NonNull
  public final Guideline changePageLind1;

  @NonNull
  public final Guideline changePageLind2;

  @NonNull
  public final TextView changePageTv0;

  @NonNull
  public final TextView changePageTv1;

  @NonNull
  public final TextView changePageTv2;

  @NonNull
  public final HorizontalScrollView vipChangePageWidgetRoot;

  private LayoutVipChangePageWidgetBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView changePagBg, @NonNull FrameLayout changePagGroup,
      @NonNull Guideline changePageLind1, @NonNull Guideline changePageLind2,
      @NonNull TextView changePageTv0, @NonNull TextView changePageTv1,
      @NonNull TextView changePageTv2, @NonNull HorizontalScrollView vipChangePageWidgetRoot) {
    this.rootView = rootView;
    this.changePagBg = changePagBg;
    this.changePagGroup = changePagGroup;
    this.changePageLind1 = changePageLind1;
    this.changePageLind2 = changePageLind2;
    this.changePageTv0 = changePageTv0;
    this.changePageTv1 = changePageTv1;
    this.changePageTv2 = changePageTv2;
    this.vipChangePageWidgetRoot = vipChangePageWidgetRoot;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipChangePageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipChangePageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand below keeps the inflater's return value as
    // the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.layout_vip_change_page_widget, parent, false);
    if (attachToParent) {
      // A true flag together with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipChangePageWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // If changePagBg is found but changePagGroup is not, the block is left with id equal to
    // R.id.changePagGroup, and the five lookups after it never run.
    missingId: {
      id = R.id.changePagBg;
      ImageView changePagBg = ViewBindings.findChildViewById(rootView, id);
      if (changePagBg == null) {
        break missingId;
      }

      id = R.id.changePagGroup;
      FrameLayout changePagGroup = ViewBindings.findChildViewById(rootView, id);
      if (changePagGroup == null) {
        break missingId;
      }

      id = R.id.changePageLind1;
      // The result is assigned as a Guideline, so a view with this id of a different class throws
      // ClassCastException here.
      Guideline changePageLind1 = ViewBindings.findChildViewById(rootView, id);
      if (changePageLind1 == null) {
        break missingId;
      }

      id = R.id.changePageLind2;
      Guideline changePageLind2 = ViewBindings.findChildViewById(rootView, id);
      if (changePageLind2 == null) {
        break missingId;
      }

      id = R.id.changePageTv0;
      TextView changePageTv0 = ViewBindings.findChildViewById(rootView, id);
      if (changePageTv0 == null) {
        break missingId;
      }

      id = R.id.changePageTv1;
      TextView changePageTv1 = ViewBindings.findChildViewById(rootView, id);
      if (changePageTv1 == null) {
        break missingId;
      }

      id = R.id.changePageTv2;
      TextView changePageTv2 = ViewBindings.findChildViewById(rootView, id);
      if (changePageTv2 == null) {
        break missingId;
      }

      // The root's own id is never checked. This cast throws ClassCastException if the root is not
      // a HorizontalScrollView, and that happens only after all seven children were found.
      HorizontalScrollView vipChangePageWidgetRoot = (HorizontalScrollView) rootView;

      return new LayoutVipChangePageWidgetBinding((HorizontalScrollView) rootView, changePagBg,
          changePagGroup, changePageLind1, changePageLind2, changePageTv0, changePageTv1,
          changePageTv2, vipChangePageWidgetRoot);
    }
    // The numeric id from the failed step is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
