/*
 * Inflates the animation-settings layout, whose top view must be a ConstraintLayout, and holds
 * references to its progress view, close button, content frame, tab bar and background view. Both
 * inflate overloads end in bind. bind searches the inflated tree by id and either returns a
 * binding with every field set or throws for the first id it cannot find. A parent, when given,
 * only shapes the layout parameters unless attachToParent asks for the new tree to be added to it.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AnimProgressView;

public final class WidgetItemEditAnimSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimProgressView editAnimProgressView;

  @NonNull
  public final ImageView editAnimSettingClose;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TabLayout tabAnimType;

  @NonNull
  public final View vAnimBg;

  private WidgetItemEditAnimSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimProgressView editAnimProgressView, @NonNull ImageView editAnimSettingClose,
      @NonNull FrameLayout flContent, @NonNull TabLayout tabAnimType, @NonNull View vAnimBg) {
    this.rootView = rootView;
    this.editAnimProgressView = editAnimProgressView;
    this.editAnimSettingClose = editAnimSettingClose;
    this.flContent = flContent;
    this.tabAnimType = tabAnimType;
    this.vAnimBg = vAnimBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemEditAnimSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemEditAnimSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's top view and not the
    // parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.widget_item_edit_anim_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException, so
      // callers that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemEditAnimSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editAnimProgressView;
      // findChildViewById is generic. If a view with this id exists but is not an
      // AnimProgressView, this assignment throws ClassCastException instead of breaking out of the
      // block.
      AnimProgressView editAnimProgressView = ViewBindings.findChildViewById(rootView, id);
      if (editAnimProgressView == null) {
        break missingId;
      }

      id = R.id.edit_anim_setting_close;
      ImageView editAnimSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (editAnimSettingClose == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.tabAnimType;
      TabLayout tabAnimType = ViewBindings.findChildViewById(rootView, id);
      if (tabAnimType == null) {
        break missingId;
      }

      id = R.id.vAnimBg;
      View vAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (vAnimBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new WidgetItemEditAnimSettingBinding((ConstraintLayout) rootView,
          editAnimProgressView, editAnimSettingClose, flContent, tabAnimType, vAnimBg);
    }
    // Reached only through a break. id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
