/*
 * Inflates or wraps the layout_vip_count_down layout, whose root is a LinearLayout holding nine
 * text views. Both inflate overloads end in bind. bind first casts the root, then finds the nine
 * text views by id in a fixed order and throws naming the first absent one. LayoutVipListBinding
 * calls bind directly on an included view, so this class also serves as a nested binding whose
 * root was inflated by another layout.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutVipCountDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clTimedown;

  @NonNull
  public final TextView tvTimedown1;

  @NonNull
  public final TextView tvTimedownDay1;

  @NonNull
  public final TextView tvTimedownDayTitle1;

  @NonNull
  public final TextView tvTimedownHours1;

  @NonNull
  public final TextView tvTimedownHoursTitle1;

  @NonNull
  public final TextView tvTimedownMin1;

  @NonNull
  public final TextView tvTimedownMinTitle1;

  @NonNull
  public final TextView tvTimedownSceTitle1;

  @NonNull
  public final TextView tvTimedownSec1;

  private LayoutVipCountDownBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clTimedown, @NonNull TextView tvTimedown1,
      @NonNull TextView tvTimedownDay1, @NonNull TextView tvTimedownDayTitle1,
      @NonNull TextView tvTimedownHours1, @NonNull TextView tvTimedownHoursTitle1,
      @NonNull TextView tvTimedownMin1, @NonNull TextView tvTimedownMinTitle1,
      @NonNull TextView tvTimedownSceTitle1, @NonNull TextView tvTimedownSec1) {
    this.rootView = rootView;
    this.clTimedown = clTimedown;
    this.tvTimedown1 = tvTimedown1;
    this.tvTimedownDay1 = tvTimedownDay1;
    this.tvTimedownDayTitle1 = tvTimedownDayTitle1;
    this.tvTimedownHours1 = tvTimedownHours1;
    this.tvTimedownHoursTitle1 = tvTimedownHoursTitle1;
    this.tvTimedownMin1 = tvTimedownMin1;
    this.tvTimedownMinTitle1 = tvTimedownMinTitle1;
    this.tvTimedownSceTitle1 = tvTimedownSceTitle1;
    this.tvTimedownSec1 = tvTimedownSec1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand below keeps the returned view as the
    // layout's own root, so the cast in bind sees the LinearLayout.
    View root = inflater.inflate(R.layout.layout_vip_count_down, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipCountDownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every text view is present. The same applies to the included
      // view passed in from LayoutVipListBinding.
      LinearLayout clTimedown = (LinearLayout) rootView;

      // If the first five text views are found and tv_timedown_min1 is not, id is left at
      // R.id.tv_timedown_min1 and the three lookups after it are skipped.
      id = R.id.tv_timedown1;
      // Assigning to TextView means a view with this id of another class throws ClassCastException
      // rather than being treated as missing.
      TextView tvTimedown1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedown1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_day1;
      TextView tvTimedownDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownDay1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_day_title1;
      TextView tvTimedownDayTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownDayTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_hours1;
      TextView tvTimedownHours1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownHours1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_hours_title1;
      TextView tvTimedownHoursTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownHoursTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_min1;
      TextView tvTimedownMin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownMin1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_min_title1;
      TextView tvTimedownMinTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownMinTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_sce_title1;
      TextView tvTimedownSceTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownSceTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_timedown_sec1;
      TextView tvTimedownSec1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimedownSec1 == null) {
        break missingId;
      }

      // The root is cast a second time here, and both references point to the same view that was
      // cast at the top.
      return new LayoutVipCountDownBinding((LinearLayout) rootView, clTimedown, tvTimedown1,
          tvTimedownDay1, tvTimedownDayTitle1, tvTimedownHours1, tvTimedownHoursTitle1,
          tvTimedownMin1, tvTimedownMinTitle1, tvTimedownSceTitle1, tvTimedownSec1);
    }
    // The numeric id is resolved to its resource name before the throw. When this class is bound
    // as a nested layout, this exception leaves the outer bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
