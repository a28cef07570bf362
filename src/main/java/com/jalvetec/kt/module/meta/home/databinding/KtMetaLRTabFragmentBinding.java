/*
 * Inflates the kt_meta_l_r_tab_fragment layout and keeps typed references to its views: a
 * SmartRefreshLayout root and the RecyclerView rvList inside it. Both inflate overloads end in
 * bind, which checks that rvList exists before building the object, so a binding is returned only
 * with every field filled.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtMetaLRTabFragmentBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself, so refresh and
   * load-more settings set here act on the root.
   */
  @NonNull
  public final SmartRefreshLayout loadMoreLayout;

  @NonNull
  public final RecyclerView rvList;

  private KtMetaLRTabFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout loadMoreLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.loadMoreLayout = loadMoreLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaLRTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaLRTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params, then adds the
    // view by hand when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_meta_l_r_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaLRTabFragmentBinding bind(@NonNull View rootView) {
    SmartRefreshLayout loadMoreLayout = (SmartRefreshLayout) rootView;
    int id;
    // Each lookup writes id before it searches, so breaking out of this labeled block leaves id
    // holding the view that was not found.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new KtMetaLRTabFragmentBinding((SmartRefreshLayout) rootView, loadMoreLayout, rvList);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception text
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
