/*
 * Binds the chart colour picker dialog's root and three children: a finish image, a tab indicator
 * from the MagicIndicator library and a ViewPager2. Both inflate overloads end in bind. bind
 * returns only when all three children are found beneath the root; otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DDialogFragmentChartColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  /**
   * The indicator and the pager are exposed separately. The caller must connect them, since
   * nothing here links page changes to the indicator.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private DDialogFragmentChartColorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFinish, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentChartColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentChartColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attachment happens by hand below, only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_chart_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentChartColorPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, so if both the indicator and the pager are absent, only the
    // indicator's id is reported.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DDialogFragmentChartColorPickerBinding((LinearLayout) rootView, ivFinish,
          magicIndicator, viewPager);
    }
    // Converts the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
