/*
 * Binds the d_activity_sync_design layout to typed fields: a LinearLayout root, a top
 * LinearLayout, a RecyclerView and three TextViews. inflate inflates without attaching and then
 * calls bind. bind resolves the five ids in declaration order and builds the holder only if all of
 * them exist. Otherwise it names the first missing id in a NullPointerException.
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

public final class DActivitySyncDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTopSync;

  /**
   * Bound from R.id.recycler_view, which is a different id from the R.id.recyclerview used by the
   * template and recycle-bin bindings.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancelAll;

  @NonNull
  public final TextView tvPauseAll;

  @NonNull
  public final TextView tvSyncHint;

  private DActivitySyncDesignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTopSync, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCancelAll, @NonNull TextView tvPauseAll, @NonNull TextView tvSyncHint) {
    this.rootView = rootView;
    this.llTopSync = llTopSync;
    this.recyclerView = recyclerView;
    this.tvCancelAll = tvCancelAll;
    this.tvPauseAll = tvPauseAll;
    this.tvSyncHint = tvSyncHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivitySyncDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivitySyncDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false, so the returned view is the layout root; any
    // attachment happens through addView.
    View root = inflater.inflate(R.layout.d_activity_sync_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivitySyncDesignBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the missing view. If
    // tv_pause_all is absent, for example, tv_sync_hint is never searched.
    missingId: {
      id = R.id.ll_top_sync;
      LinearLayout llTopSync = ViewBindings.findChildViewById(rootView, id);
      if (llTopSync == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel_all;
      TextView tvCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAll == null) {
        break missingId;
      }

      id = R.id.tv_pause_all;
      TextView tvPauseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseAll == null) {
        break missingId;
      }

      id = R.id.tv_sync_hint;
      TextView tvSyncHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncHint == null) {
        break missingId;
      }

      return new DActivitySyncDesignBinding((LinearLayout) rootView, llTopSync, recyclerView,
          tvCancelAll, tvPauseAll, tvSyncHint);
    }
    // Converts the id into its package:id/entry name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
