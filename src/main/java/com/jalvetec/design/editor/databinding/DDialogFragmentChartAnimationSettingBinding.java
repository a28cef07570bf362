/*
 * Collects the twelve required views of the chart animation setting dialog into one object that
 * cannot be reassigned. The three-argument inflate builds the layout and adds it to a parent if
 * asked; the one-argument inflate is the detached case. Both then call bind. bind looks up each
 * child in the order of its fields and stops at the first absent one with a NullPointerException
 * naming it. A returned instance has no null fields.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentChartAnimationSettingBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  /**
   * The interval and toggle rows each get a minus and a plus image. This class wires no listeners
   * to them, so click handling lives with whoever holds the binding.
   */
  @NonNull
  public final ImageView ivIntervalMinus;

  @NonNull
  public final ImageView ivIntervalPlus;

  @NonNull
  public final ImageView ivToggleMinus;

  @NonNull
  public final ImageView ivTogglePlus;

  /**
   * Bound to the view whose id is literally textView. The same id name in another layout does not
   * clash, because each bind searches only beneath its own root.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvIntervalName;

  @NonNull
  public final TextView tvIntervalSec;

  @NonNull
  public final TextView tvIntervalValue;

  @NonNull
  public final TextView tvToggleName;

  @NonNull
  public final TextView tvToggleSec;

  @NonNull
  public final TextView tvToggleValue;

  /**
   * Private: bind is the only path that creates an instance, after checking all twelve children.
   */
  private DDialogFragmentChartAnimationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFinish, @NonNull ImageView ivIntervalMinus,
      @NonNull ImageView ivIntervalPlus, @NonNull ImageView ivToggleMinus,
      @NonNull ImageView ivTogglePlus, @NonNull TextView textView,
      @NonNull TextView tvIntervalName, @NonNull TextView tvIntervalSec,
      @NonNull TextView tvIntervalValue, @NonNull TextView tvToggleName,
      @NonNull TextView tvToggleSec, @NonNull TextView tvToggleValue) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.ivIntervalMinus = ivIntervalMinus;
    this.ivIntervalPlus = ivIntervalPlus;
    this.ivToggleMinus = ivToggleMinus;
    this.ivTogglePlus = ivTogglePlus;
    this.textView = textView;
    this.tvIntervalName = tvIntervalName;
    this.tvIntervalSec = tvIntervalSec;
    this.tvIntervalValue = tvIntervalValue;
    this.tvToggleName = tvToggleName;
    this.tvToggleSec = tvToggleSec;
    this.tvToggleValue = tvToggleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentChartAnimationSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached root with no layout params generated from a
    // parent. The caller must attach it, for example by returning it from a dialog's view-creation
    // callback.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentChartAnimationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater never attaches. The manual addView below does
    // it only when requested, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.d_dialog_fragment_chart_animation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentChartAnimationSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Falling out of this block means id holds the first view that was not found. Returning from
    // inside it skips the error path.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_interval_minus;
      ImageView ivIntervalMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivIntervalMinus == null) {
        break missingId;
      }

      id = R.id.iv_interval_plus;
      ImageView ivIntervalPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivIntervalPlus == null) {
        break missingId;
      }

      id = R.id.iv_toggle_minus;
      ImageView ivToggleMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleMinus == null) {
        break missingId;
      }

      id = R.id.iv_toggle_plus;
      ImageView ivTogglePlus = ViewBindings.findChildViewById(rootView, id);
      if (ivTogglePlus == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_interval_name;
      TextView tvIntervalName = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalName == null) {
        break missingId;
      }

      id = R.id.tv_interval_sec;
      TextView tvIntervalSec = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalSec == null) {
        break missingId;
      }

      id = R.id.tv_interval_value;
      TextView tvIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalValue == null) {
        break missingId;
      }

      id = R.id.tv_toggle_name;
      TextView tvToggleName = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleName == null) {
        break missingId;
      }

      id = R.id.tv_toggle_sec;
      TextView tvToggleSec = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleSec == null) {
        break missingId;
      }

      id = R.id.tv_toggle_value;
      TextView tvToggleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleValue == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind was given a root that is not a
      // LinearLayout.
      return new DDialogFragmentChartAnimationSettingBinding((LinearLayout) rootView, ivFinish,
          ivIntervalMinus, ivIntervalPlus, ivToggleMinus, ivTogglePlus, textView, tvIntervalName,
          tvIntervalSec, tvIntervalValue, tvToggleName, tvToggleSec, tvToggleValue);
    }
    // Resolves the id to its package:type/entry name for the message. If getResourceName cannot
    // find the id, it throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
