/*
 * Gives typed access to six views under a LinearLayout root: a Material AppBarLayout, a refresh
 * layout, a list, an empty view and a button text inside a frame. The inflate overloads create the
 * layout and hand the root to bind. bind checks each id in turn and builds the binding only once
 * all six are present. The first missing view ends the process with a NullPointerException that
 * names its id. All fields are final and set once, so a binding always points at the views of one
 * inflated root.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvetec.design.mydesign.R;
import com.jalvetec.laihuapublic.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的模板-收藏
 */
public final class DFragmentMyTemplateCollectionBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the root to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView btnMoreTemplate;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flMoreTemplate;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Only bind creates instances, and only after no lookup returned null.
   */
  private DFragmentMyTemplateCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView btnMoreTemplate,
      @NonNull EmptyView emptyView, @NonNull FrameLayout flMoreTemplate,
      @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnMoreTemplate = btnMoreTemplate;
    this.emptyView = emptyView;
    this.flMoreTemplate = flMoreTemplate;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentMyTemplateCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMyTemplateCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself; with attach true it would return
    // the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.d_fragment_my_template_collection, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentMyTemplateCollectionBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error below can name the view that failed.
    int id;
    // Breaking out of this block on a null result skips the constructor and reaches the throw.
    missingId: {
      id = R.id.appbar;
      // findChildViewById matches descendants at any depth but not rootView itself.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_more_template;
      TextView btnMoreTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreTemplate == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_more_template;
      FrameLayout flMoreTemplate = ViewBindings.findChildViewById(rootView, id);
      if (flMoreTemplate == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException.
      return new DFragmentMyTemplateCollectionBinding((LinearLayout) rootView, appbar,
          btnMoreTemplate, emptyView, flMoreTemplate, recyclerview, refreshLayout);
    }
    // For example, with btn_more_template absent, id still holds R.id.btn_more_template, and the
    // message ends in package:id/btn_more_template.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
