/*
 * Binds the d_layout_common_settings_topbar layout, whose ConstraintLayout root holds the ok
 * button, the tab area and the shadow view. inflate turns the layout into a view tree and passes
 * its root to bind. bind fetches these three children by ID and fails with NullPointerException
 * naming the first one absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

/**
 * 工具面板顶部栏
 */
public final class DLayoutCommonSettingsTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 工具面板ok按钮
   */
  @NonNull
  public final ImageView ivOk;

  /**
   * 工具面板的标题区域
   */
  @NonNull
  public final LinearLayout llTabs;

  /**
   * 顶部阴影效果
   */
  @NonNull
  public final View topShadow;

  /**
   * Reached only from bind, after every child lookup has returned non-null.
   */
  private DLayoutCommonSettingsTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOk, @NonNull LinearLayout llTabs, @NonNull View topShadow) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.llTabs = llTabs;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutCommonSettingsTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutCommonSettingsTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.d_layout_common_settings_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutCommonSettingsTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order iv_ok, ll_tabs, top_shadow. Setting id first lets the code after the
      // block report whichever lookup failed.
      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.ll_tabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      // topShadow is typed only as View, so any view class with this ID is accepted.
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      return new DLayoutCommonSettingsTopbarBinding((ConstraintLayout) rootView, ivOk, llTabs,
          topShadow);
    }
    // Builds the message from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
