/*
 * Binds the d_dialog_meta_template layout, whose ConstraintLayout root contains nested layouts,
 * images, a text view, a list, a refresh container and an indicator. The inflate overloads produce
 * a root and delegate to bind. bind resolves ten children by ID one after another and throws on
 * the first missing one, naming it. Callers reach each child through a public final field. Nothing
 * here attaches listeners or data, so the code that holds the binding sets up all behaviour.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DDialogMetaTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as LinearLayout, so bind throws ClassCastException if the view with ID empty is of
   * another class.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivMaterialOk;

  @NonNull
  public final ConstraintLayout layTop;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final MagicIndicator tabManCategory;

  /**
   * Typed as plain View, so any widget may carry the title_bar ID without breaking bind.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final ImageView topShadow;

  private DDialogMetaTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout empty, @NonNull ImageView icon, @NonNull ImageView ivMaterialOk,
      @NonNull ConstraintLayout layTop, @NonNull TextView msg,
      @NonNull RecyclerView rvTemplateList, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull MagicIndicator tabManCategory, @NonNull View titleBar,
      @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.empty = empty;
    this.icon = icon;
    this.ivMaterialOk = ivMaterialOk;
    this.layTop = layTop;
    this.msg = msg;
    this.rvTemplateList = rvTemplateList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabManCategory = tabManCategory;
    this.titleBar = titleBar;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogMetaTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogMetaTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_dialog_meta_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, because attachment happens after
    // inflation.
    return bind(root);
  }

  @NonNull
  public static DDialogMetaTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow alphabetical field order, and the first absent ID stops the search, so a
      // layout missing both empty and msg reports only empty.
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_material_ok;
      ImageView ivMaterialOk = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialOk == null) {
        break missingId;
      }

      id = R.id.lay_top;
      ConstraintLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.rv_template_list;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      // The smartRefreshLayout ID is also used by the role dialog's binding; each binding searches
      // only its own root, so the two do not clash.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_man_category;
      MagicIndicator tabManCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabManCategory == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // All ten children are non-null by this point, matching the @NonNull contract of the
      // constructor.
      return new DDialogMetaTemplateBinding((ConstraintLayout) rootView, empty, icon, ivMaterialOk,
          layTop, msg, rvTemplateList, smartRefreshLayout, tabManCategory, titleBar, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
