/*
 * Gives typed access to the views of the activity_video_import layout, including a RecyclerView
 * and a SmartRefreshLayout. inflate creates the tree and hands its root to bind. bind checks every
 * listed id under that root in a fixed order and builds the instance only if all are found;
 * otherwise it throws, naming the first missing id. Callers then read the public final fields
 * directly and use getRoot to place the layout.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityVideoImportBinding implements ViewBinding {
  /**
   * Holds the root that bind received; getRoot is the only way out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomView;

  @NonNull
  public final ConstraintLayout clTabCloud;

  @NonNull
  public final ConstraintLayout clTabLocal;

  @NonNull
  public final ConstraintLayout clTopbar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llExportBtn;

  @NonNull
  public final RecyclerView rvVideoList;

  /**
   * Typed as the SmartRefreshLayout class from the com.scwang.smart.refresh library, so that class
   * must be present at runtime for this binding to load.
   */
  @NonNull
  public final SmartRefreshLayout slRefreshLayout;

  @NonNull
  public final LinearLayout tabImportCategory;

  @NonNull
  public final TextView tvExportTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCloud;

  @NonNull
  public final TextView tvTitleLocal;

  /**
   * This and the three split fields below are plain View references; bind only needs them to
   * exist, not to be any subclass.
   */
  @NonNull
  public final View viewBottomSplit;

  @NonNull
  public final View viewSplit;

  @NonNull
  public final View viewSplitCloud;

  @NonNull
  public final View viewSplitLocal;

  /**
   * Private: bind is the only caller, and it reaches this constructor only after every argument
   * has been found non-null.
   */
  private ActivityVideoImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomView, @NonNull ConstraintLayout clTabCloud,
      @NonNull ConstraintLayout clTabLocal, @NonNull ConstraintLayout clTopbar,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llExportBtn,
      @NonNull RecyclerView rvVideoList, @NonNull SmartRefreshLayout slRefreshLayout,
      @NonNull LinearLayout tabImportCategory, @NonNull TextView tvExportTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleCloud, @NonNull TextView tvTitleLocal,
      @NonNull View viewBottomSplit, @NonNull View viewSplit, @NonNull View viewSplitCloud,
      @NonNull View viewSplitLocal) {
    this.rootView = rootView;
    this.clBottomView = clBottomView;
    this.clTabCloud = clTabCloud;
    this.clTabLocal = clTabLocal;
    this.clTopbar = clTopbar;
    this.ivBack = ivBack;
    this.llExportBtn = llExportBtn;
    this.rvVideoList = rvVideoList;
    this.slRefreshLayout = slRefreshLayout;
    this.tabImportCategory = tabImportCategory;
    this.tvExportTitle = tvExportTitle;
    this.tvTitle = tvTitle;
    this.tvTitleCloud = tvTitleCloud;
    this.tvTitleLocal = tvTitleLocal;
    this.viewBottomSplit = viewBottomSplit;
    this.viewSplit = viewSplit;
    this.viewSplitCloud = viewSplitCloud;
    this.viewSplitLocal = viewSplitLocal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind was given, cast once to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityVideoImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the view gets no parent layout params and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_video_import, parent, false);
    // Attaching is done here by hand, and needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoImportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so breaking out leaves it set to the view that was not
    // found, and control falls to the throw below.
    missingId: {
      id = R.id.cl_bottom_view;
      // Null means no view with this id exists under rootView; the search does not throw.
      ConstraintLayout clBottomView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomView == null) {
        break missingId;
      }

      id = R.id.cl_tab_cloud;
      ConstraintLayout clTabCloud = ViewBindings.findChildViewById(rootView, id);
      if (clTabCloud == null) {
        break missingId;
      }

      id = R.id.cl_tab_local;
      ConstraintLayout clTabLocal = ViewBindings.findChildViewById(rootView, id);
      if (clTabLocal == null) {
        break missingId;
      }

      id = R.id.cl_topbar;
      ConstraintLayout clTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_export_btn;
      LinearLayout llExportBtn = ViewBindings.findChildViewById(rootView, id);
      if (llExportBtn == null) {
        break missingId;
      }

      id = R.id.rv_video_list;
      RecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      id = R.id.sl_refresh_layout;
      // Found the same way as the plain views, and cast to the library type through the generic
      // return of findChildViewById.
      SmartRefreshLayout slRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (slRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_import_category;
      LinearLayout tabImportCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabImportCategory == null) {
        break missingId;
      }

      id = R.id.tv_export_title;
      TextView tvExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExportTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_cloud;
      TextView tvTitleCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCloud == null) {
        break missingId;
      }

      id = R.id.tv_title_local;
      TextView tvTitleLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLocal == null) {
        break missingId;
      }

      id = R.id.view_bottom_split;
      View viewBottomSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSplit == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      id = R.id.view_split_cloud;
      View viewSplitCloud = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitCloud == null) {
        break missingId;
      }

      id = R.id.view_split_local;
      View viewSplitLocal = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLocal == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityVideoImportBinding((ConstraintLayout) rootView, clBottomView, clTabCloud,
          clTabLocal, clTopbar, ivBack, llExportBtn, rvVideoList, slRefreshLayout, tabImportCategory,
          tvExportTitle, tvTitle, tvTitleCloud, tvTitleLocal, viewBottomSplit, viewSplit,
          viewSplitCloud, viewSplitLocal);
    }
    // getResourceName yields the full package:id/entry form, such as <package>:id/rv_video_list,
    // so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops here instead of returning a partly filled binding, so code that uses any field never
    // sees null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
