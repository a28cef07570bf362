/*
 * Binds the layout_vip_promotions_banner_item tree, rooted at a ConstraintLayout, to one object
 * exposing twelve child views as public final fields. inflate builds the tree and hands it to
 * bind, which looks up each id once in a fixed order. It builds the object only when every lookup
 * succeeds and otherwise throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutVipPromotionsBannerItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTimedown;

  @NonNull
  public final ImageView ivBannerItem;

  @NonNull
  public final TextView tvTimedown;

  @NonNull
  public final TextView tvTimedownDay;

  @NonNull
  public final TextView tvTimedownDayTitle;

  @NonNull
  public final TextView tvTimedownHours;

  @NonNull
  public final TextView tvTimedownHoursTitle;

  @NonNull
  public final TextView tvTimedownMillsec;

  @NonNull
  public final TextView tvTimedownMin;

  @NonNull
  public final TextView tvTimedownMinTitle;

  @NonNull
  public final TextView tvTimedownSceTitle;

  @NonNull
  public final TextView tvTimedownSec;

  /**
   * Private, so bind is the only source of instances and every stored reference has already been
   * checked for null.
   */
  private LayoutVipPromotionsBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTimedown, @NonNull ImageView ivBannerItem,
      @NonNull TextView tvTimedown, @NonNull TextView tvTimedownDay,
      @NonNull TextView tvTimedownDayTitle, @NonNull TextView tvTimedownHours,
      @NonNull TextView tvTimedownHoursTitle, @NonNull TextView tvTimedownMillsec,
      @NonNull TextView tvTimedownMin, @NonNull TextView tvTimedownMinTitle,
      @NonNull TextView tvTimedownSceTitle, @NonNull TextView tvTimedownSec) {
    this.rootView = rootView;
    this.clTimedown = clTimedown;
    this.ivBannerItem = ivBannerItem;
    this.tvTimedown = tvTimedown;
    this.tvTimedownDay = tvTimedownDay;
    this.tvTimedownDayTitle = tvTimedownDayTitle;
    this.tvTimedownHours = tvTimedownHours;
    this.tvTimedownHoursTitle = tvTimedownHoursTitle;
    this.tvTimedownMillsec = tvTimedownMillsec;
    this.tvTimedownMin = tvTimedownMin;
    this.tvTimedownMinTitle = tvTimedownMinTitle;
    this.tvTimedownSceTitle = tvTimedownSceTitle;
    this.tvTimedownSec = tvTimedownSec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPromotionsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is not added anywhere; the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPromotionsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_vip_promotions_banner_item, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPromotionsBannerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup breaks out here with id naming the failed resource; a full success
    // returns from inside the block.
    missingId: {
      id = R.id.cl_timedown;
      ConstraintLayout clTimedown = ViewBindings.findChildViewById(rootView, id);
      if (clTimedown == null) {
        break missingId;
      }

      id = R.id.iv_banner_item;
      ImageView ivBannerItem = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerItem == null) {
        break missingId;
      }

      id = R.id.tv_timedown;
      TextView tvTimedown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedown == null) {
        break missingId;
      }

      id = R.id.tv_timedown_day;
      TextView tvTimedownDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownDay == null) {
        break missingId;
      }

      id = R.id.tv_timedown_day_title;
      TextView tvTimedownDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownDayTitle == null) {
        break missingId;
      }

      id = R.id.tv_timedown_hours;
      TextView tvTimedownHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownHours == null) {
        break missingId;
      }

      id = R.id.tv_timedown_hours_title;
      TextView tvTimedownHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownHoursTitle == null) {
        break missingId;
      }

      id = R.id.tv_timedown_millsec;
      TextView tvTimedownMillsec = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownMillsec == null) {
        break missingId;
      }

      id = R.id.tv_timedown_min;
      TextView tvTimedownMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownMin == null) {
        break missingId;
      }

      id = R.id.tv_timedown_min_title;
      TextView tvTimedownMinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownMinTitle == null) {
        break missingId;
      }

      id = R.id.tv_timedown_sce_title;
      TextView tvTimedownSceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownSceTitle == null) {
        break missingId;
      }

      id = R.id.tv_timedown_sec;
      TextView tvTimedownSec = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownSec == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; a root view that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      return new LayoutVipPromotionsBannerItemBinding((ConstraintLayout) rootView, clTimedown,
          ivBannerItem, tvTimedown, tvTimedownDay, tvTimedownDayTitle, tvTimedownHours,
          tvTimedownHoursTitle, tvTimedownMillsec, tvTimedownMin, tvTimedownMinTitle,
          tvTimedownSceTitle, tvTimedownSec);
    }
    // getResourceName maps the failed id to its resource name so the thrown message identifies the
    // missing view by name, not number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
