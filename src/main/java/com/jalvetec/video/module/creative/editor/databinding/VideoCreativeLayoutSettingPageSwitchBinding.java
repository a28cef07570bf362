/*
 * Binds the video_creative_layout_setting_page_switch layout, whose root must be a
 * ConstraintLayout, to an object with one final field per child view. The inflate overloads create
 * the tree and delegate to bind, and bind can also wrap a tree inflated elsewhere. bind looks up
 * sixteen ids in field order, fifteen of them required, and throws a NullPointerException naming
 * the first required id that is absent. ivBlueTooseClick is the only lookup allowed to fail, which
 * leaves that field null.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutSettingPageSwitchBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; the constructor stores whatever root bind cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Null when the tree has no ivBlueTooseClick. bind never checks it, so every caller must handle
   * null.
   */
  @Nullable
  public final ImageView ivBlueTooseClick;

  @NonNull
  public final ImageView ivBluetoothControlSwitch;

  @NonNull
  public final ImageView ivDoubleClick;

  @NonNull
  public final ImageView ivLastMediaKey;

  @NonNull
  public final ImageView ivNextMediaKey;

  @NonNull
  public final ImageView ivPlayPauseKey;

  @NonNull
  public final ImageView ivScrollKey;

  @NonNull
  public final ImageView ivScrollUpDownKey;

  @NonNull
  public final ImageView ivSingleClick;

  /**
   * Typed NestedScrollView, so a view of another type found under scrollView throws
   * ClassCastException during bind instead of binding.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBluetoothControl;

  @NonNull
  public final TextView tvBluetoothControlDes;

  @NonNull
  public final TextView tvNothingName;

  @NonNull
  public final TextView tvTouchControlKey;

  @NonNull
  public final View vOther;

  private VideoCreativeLayoutSettingPageSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @Nullable ImageView ivBlueTooseClick,
      @NonNull ImageView ivBluetoothControlSwitch, @NonNull ImageView ivDoubleClick,
      @NonNull ImageView ivLastMediaKey, @NonNull ImageView ivNextMediaKey,
      @NonNull ImageView ivPlayPauseKey, @NonNull ImageView ivScrollKey,
      @NonNull ImageView ivScrollUpDownKey, @NonNull ImageView ivSingleClick,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvBluetoothControl,
      @NonNull TextView tvBluetoothControlDes, @NonNull TextView tvNothingName,
      @NonNull TextView tvTouchControlKey, @NonNull View vOther) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBlueTooseClick = ivBlueTooseClick;
    this.ivBluetoothControlSwitch = ivBluetoothControlSwitch;
    this.ivDoubleClick = ivDoubleClick;
    this.ivLastMediaKey = ivLastMediaKey;
    this.ivNextMediaKey = ivNextMediaKey;
    this.ivPlayPauseKey = ivPlayPauseKey;
    this.ivScrollKey = ivScrollKey;
    this.ivScrollUpDownKey = ivScrollUpDownKey;
    this.ivSingleClick = ivSingleClick;
    this.scrollView = scrollView;
    this.tvBluetoothControl = tvBluetoothControl;
    this.tvBluetoothControlDes = tvBluetoothControlDes;
    this.tvNothingName = tvNothingName;
    this.tvTouchControlKey = tvTouchControlKey;
    this.vOther = vOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingPageSwitchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent, so the root's layout params are not taken
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingPageSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view (third argument false); a non-null parent only supplies
    // layout params. When attachToParent is true, the view is attached with addView below, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_page_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingPageSwitchBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    // Each required lookup sets id and breaks out on null, so later lookups never run. For
    // example, if ivDoubleClick and vOther are both missing, the error names ivDoubleClick.
    missingId: {
      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        id = R.id.ivBack;
        break missingId;
      }

      // This lookup has no check, so a null result flows straight into the constructor as
      // ivBlueTooseClick.
      ImageView ivBlueTooseClick = ViewBindings.findChildViewById(rootView, R.id.ivBlueTooseClick);

      ImageView ivBluetoothControlSwitch = ViewBindings.findChildViewById(rootView, R.id.ivBluetoothControlSwitch);
      if (ivBluetoothControlSwitch == null) {
        id = R.id.ivBluetoothControlSwitch;
        break missingId;
      }

      ImageView ivDoubleClick = ViewBindings.findChildViewById(rootView, R.id.ivDoubleClick);
      if (ivDoubleClick == null) {
        id = R.id.ivDoubleClick;
        break missingId;
      }

      ImageView ivLastMediaKey = ViewBindings.findChildViewById(rootView, R.id.ivLastMediaKey);
      if (ivLastMediaKey == null) {
        id = R.id.ivLastMediaKey;
        break missingId;
      }

      ImageView ivNextMediaKey = ViewBindings.findChildViewById(rootView, R.id.ivNextMediaKey);
      if (ivNextMediaKey == null) {
        id = R.id.ivNextMediaKey;
        break missingId;
      }

      ImageView ivPlayPauseKey = ViewBindings.findChildViewById(rootView, R.id.ivPlayPauseKey);
      if (ivPlayPauseKey == null) {
        id = R.id.ivPlayPauseKey;
        break missingId;
      }

      ImageView ivScrollKey = ViewBindings.findChildViewById(rootView, R.id.ivScrollKey);
      if (ivScrollKey == null) {
        id = R.id.ivScrollKey;
        break missingId;
      }

      ImageView ivScrollUpDownKey = ViewBindings.findChildViewById(rootView, R.id.ivScrollUpDownKey);
      if (ivScrollUpDownKey == null) {
        id = R.id.ivScrollUpDownKey;
        break missingId;
      }

      ImageView ivSingleClick = ViewBindings.findChildViewById(rootView, R.id.ivSingleClick);
      if (ivSingleClick == null) {
        id = R.id.ivSingleClick;
        break missingId;
      }

      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        id = R.id.scrollView;
        break missingId;
      }

      TextView tvBluetoothControl = ViewBindings.findChildViewById(rootView, R.id.tvBluetoothControl);
      if (tvBluetoothControl == null) {
        id = R.id.tvBluetoothControl;
        break missingId;
      }

      TextView tvBluetoothControlDes = ViewBindings.findChildViewById(rootView, R.id.tvBluetoothControlDes);
      if (tvBluetoothControlDes == null) {
        id = R.id.tvBluetoothControlDes;
        break missingId;
      }

      TextView tvNothingName = ViewBindings.findChildViewById(rootView, R.id.tvNothingName);
      if (tvNothingName == null) {
        id = R.id.tvNothingName;
        break missingId;
      }

      TextView tvTouchControlKey = ViewBindings.findChildViewById(rootView, R.id.tvTouchControlKey);
      if (tvTouchControlKey == null) {
        id = R.id.tvTouchControlKey;
        break missingId;
      }

      View vOther = ViewBindings.findChildViewById(rootView, R.id.vOther);
      if (vOther == null) {
        id = R.id.vOther;
        break missingId;
      }

      // All fifteen required references are non-null at this point. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new VideoCreativeLayoutSettingPageSwitchBinding((ConstraintLayout) rootView, ivBack,
          ivBlueTooseClick, ivBluetoothControlSwitch, ivDoubleClick, ivLastMediaKey, ivNextMediaKey,
          ivPlayPauseKey, ivScrollKey, ivScrollUpDownKey, ivSingleClick, scrollView,
          tvBluetoothControl, tvBluetoothControlDes, tvNothingName, tvTouchControlKey, vOther);
    }
    // id always holds a required id here, because only the breaks reach this line. getResourceName
    // turns it into the package:type/entry text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
