/*
 * Binds d_fragment_text_style_setting, whose root is a SmartRefreshLayout exposed both as the
 * private root and as the public loadMoreLayout field. The only child looked up by id is
 * rvFontList. As in the other bindings, both inflate overloads end in bind, which throws when that
 * list is missing.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DFragmentTextStyleSettingBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout loadMoreLayout;

  @NonNull
  public final RecyclerView rvFontList;

  private DFragmentTextStyleSettingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout loadMoreLayout, @NonNull RecyclerView rvFontList) {
    this.rootView = rootView;
    this.loadMoreLayout = loadMoreLayout;
    this.rvFontList = rvFontList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentTextStyleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentTextStyleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still yields its layout params. attachToParent true
    // calls addView on parent and so requires it to be non-null.
    View root = inflater.inflate(R.layout.d_fragment_text_style_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentTextStyleSettingBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type throws ClassCastException even if
    // rvFontList is present. The same object later fills both rootView and loadMoreLayout.
    SmartRefreshLayout loadMoreLayout = (SmartRefreshLayout) rootView;
    int id;
    missingId: {
      id = R.id.rvFontList;
      RecyclerView rvFontList = ViewBindings.findChildViewById(rootView, id);
      if (rvFontList == null) {
        break missingId;
      }

      return new DFragmentTextStyleSettingBinding((SmartRefreshLayout) rootView, loadMoreLayout,
          rvFontList);
    }
    // With only one lookup, id here is always R.id.rvFontList, and its full resource name forms
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
