/*
 * Binds the d_activity_recycle_bin layout to typed fields, including a nested binding for the
 * included layout_pop view. inflate produces the LinearLayout root and passes it to bind, which
 * resolves the six ids in order. bind wraps the included view in DLayoutRecycleBinBottomPopBinding
 * before it continues. The first absent id stops the search and is thrown as a
 * NullPointerException naming that resource.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.mydesign.R;
import com.jalvetec.laihuapublic.view.EmptyView;
import com.jalvetec.laihuapublic.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DActivityRecycleBinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Exposes the included layout through its own binding class rather than as a bare View.
   */
  @NonNull
  public final DLayoutRecycleBinBottomPopBinding layoutPop;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAutoDeleteHint;

  private DActivityRecycleBinBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView, @NonNull DLayoutRecycleBinBottomPopBinding layoutPop,
      @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvAutoDeleteHint) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layoutPop = layoutPop;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvAutoDeleteHint = tvAutoDeleteHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, and the parent only supplies
    // layout params. addView then performs the requested attachment.
    View root = inflater.inflate(R.layout.d_activity_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityRecycleBinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_pop;
      // Looked up as a plain View and null-checked before the nested bind, so a missing include is
      // reported here as layout_pop.
      View layoutPop = ViewBindings.findChildViewById(rootView, id);
      if (layoutPop == null) {
        break missingId;
      }
      // Runs before recyclerview and the later views are looked up, so any exception from the
      // nested bind propagates first and the remaining ids are never checked.
      DLayoutRecycleBinBottomPopBinding binding_layoutPop = DLayoutRecycleBinBottomPopBinding.bind(layoutPop);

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

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_delete_hint;
      TextView tvAutoDeleteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoDeleteHint == null) {
        break missingId;
      }

      return new DActivityRecycleBinBinding((LinearLayout) rootView, emptyView, binding_layoutPop,
          recyclerview, refreshLayout, titleBar, tvAutoDeleteHint);
    }
    // id still holds the value set just before the lookup that failed. For example, it is
    // R.id.title_bar when every earlier view was found but the title bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
