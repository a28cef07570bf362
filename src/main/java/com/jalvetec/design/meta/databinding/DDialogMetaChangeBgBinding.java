/*
 * Binds the views of the d_dialog_meta_change_bg layout. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up the four required children by ID and wraps them, with
 * the root, in a holder whose fields are set once. A layout that drops or renames one of these IDs
 * fails on the first bind, with an exception naming the missing resource.
 */
package com.jalvetec.design.meta.databinding;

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

import com.jalvetec.design.meta.R;

public final class DDialogMetaChangeBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final LinearLayout tabBg;

  @NonNull
  public final LinearLayout tabMine;

  @NonNull
  public final ViewPager2 viewPager;

  private DDialogMetaChangeBgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOk,
      @NonNull LinearLayout tabBg, @NonNull LinearLayout tabMine,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.tabBg = tabBg;
    this.tabMine = tabMine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogMetaChangeBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogMetaChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params; attaching is done by hand
    // afterward, and with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.d_dialog_meta_change_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogMetaChangeBgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // missing view; lookups run in field order and stop at that first failure.
    missingId: {
      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      LinearLayout tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      LinearLayout tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a LinearLayout or this throws
      // ClassCastException.
      return new DDialogMetaChangeBgBinding((LinearLayout) rootView, ivOk, tabBg, tabMine,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
