/*
 * Gives typed access to the template-center screen, whose root is a ConstraintLayout holding
 * fifteen required views, two of them ConstraintLayout Group helpers. Callers reach bind either
 * directly, with a view they already have, or through an inflate overload that first builds the
 * tree from R.layout.d_activity_template_center. bind looks up each id in a fixed sequence and
 * passes the results to the private constructor, which copies them into public final fields. Once
 * an instance exists, every field is non-null for its lifetime; a missing view causes a
 * NullPointerException naming that id, and no partial binding is returned.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DActivityTemplateCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the view it is given to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group is a View in the tree, so bind finds it by id in the same way as the visible widgets.
   */
  @NonNull
  public final Group gpNoneMode;

  @NonNull
  public final Group gpNormalMode;

  @NonNull
  public final ImageView imageView2;

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTemplatVip;

  /**
   * 搜索
   */
  @NonNull
  public final ImageView ivTemplateSearch;

  /**
   * 回顶部
   */
  @NonNull
  public final ImageView ivToTop;

  @NonNull
  public final FrameLayout layoutCelLayout;

  /**
   * 列表
   */
  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * 标题框
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvFilterContent;

  /**
   * 一级标题
   */
  @NonNull
  public final TextView tvTitleCategory;

  /**
   * 搜索框
   */
  @NonNull
  public final View vSearckBgLayout;

  @NonNull
  public final ViewFlipper vf;

  /**
   * Reached only from bind, after all fifteen lookups succeed; the arguments arrive in the same
   * order as the lookups.
   */
  private DActivityTemplateCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpNoneMode, @NonNull Group gpNormalMode, @NonNull ImageView imageView2,
      @NonNull ImageView ivBack, @NonNull ImageView ivTemplatVip,
      @NonNull ImageView ivTemplateSearch, @NonNull ImageView ivToTop,
      @NonNull FrameLayout layoutCelLayout, @NonNull RecyclerView rvTemplateList,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvFilterContent, @NonNull TextView tvTitleCategory,
      @NonNull View vSearckBgLayout, @NonNull ViewFlipper vf) {
    this.rootView = rootView;
    this.gpNoneMode = gpNoneMode;
    this.gpNormalMode = gpNormalMode;
    this.imageView2 = imageView2;
    this.ivBack = ivBack;
    this.ivTemplatVip = ivTemplatVip;
    this.ivTemplateSearch = ivTemplateSearch;
    this.ivToTop = ivToTop;
    this.layoutCelLayout = layoutCelLayout;
    this.rvTemplateList = rvTemplateList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
    this.tvFilterContent = tvFilterContent;
    this.tvTitleCategory = tvTitleCategory;
    this.vSearckBgLayout = vSearckBgLayout;
    this.vf = vf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityTemplateCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which gives a detached root and skips the addView
    // branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityTemplateCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the returned view as the layout root rather than the parent, and it lets a
    // non-null parent shape the layout params without attaching.
    View root = inflater.inflate(R.layout.d_activity_template_center, parent, false);
    if (attachToParent) {
      // Attaches by hand when asked; calling with attachToParent true and a null parent throws at
      // this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityTemplateCenterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name whichever lookup failed.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below. The first
    // absent id in sequence wins; if gp_none_mode is missing, the later ids are never checked.
    missingId: {
      id = R.id.gp_none_mode;
      // findChildViewById is generic, so the result is cast to Group on assignment; a view of
      // another class under this id throws ClassCastException rather than breaking out.
      Group gpNoneMode = ViewBindings.findChildViewById(rootView, id);
      if (gpNoneMode == null) {
        break missingId;
      }

      id = R.id.gp_normal_mode;
      Group gpNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (gpNormalMode == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_templat_vip;
      ImageView ivTemplatVip = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplatVip == null) {
        break missingId;
      }

      id = R.id.iv_template_search;
      ImageView ivTemplateSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateSearch == null) {
        break missingId;
      }

      id = R.id.iv_to_top;
      ImageView ivToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivToTop == null) {
        break missingId;
      }

      id = R.id.layout_cel_layout;
      FrameLayout layoutCelLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutCelLayout == null) {
        break missingId;
      }

      id = R.id.rv_template_list;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_filter_content;
      TextView tvFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterContent == null) {
        break missingId;
      }

      id = R.id.tv_title_category;
      TextView tvTitleCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCategory == null) {
        break missingId;
      }

      id = R.id.v_searck_bg_layout;
      View vSearckBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (vSearckBgLayout == null) {
        break missingId;
      }

      id = R.id.vf;
      ViewFlipper vf = ViewBindings.findChildViewById(rootView, id);
      if (vf == null) {
        break missingId;
      }

      // Cast to ConstraintLayout fails with ClassCastException if rootView came from a layout with
      // a different root type.
      return new DActivityTemplateCenterBinding((ConstraintLayout) rootView, gpNoneMode,
          gpNormalMode, imageView2, ivBack, ivTemplatVip, ivTemplateSearch, ivToTop,
          layoutCelLayout, rvTemplateList, smartRefreshLayout, titleBar, tvFilterContent,
          tvTitleCategory, vSearckBgLayout, vf);
    }
    // Resolves the numeric id to its resource name so the exception message shows a readable id,
    // such as one ending in ":id/vf".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
