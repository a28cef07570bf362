/*
 * Binds d_fragment_meta_material_rv: a FrameLayout root holding a ConstraintLayout, a
 * SmartRefreshLayout, a RecyclerView and two TextViews. inflate builds the view tree and hands it
 * to bind. bind resolves the five children in order and either builds a binding with every field
 * set, or throws naming the first id not found. Instances only hold references; nothing here sets
 * listeners, adapters or data.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DFragmentMetaMaterialRvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clImportVideo;

  /**
   * SmartRefreshLayout comes from an outside refresh library. The binding only stores the
   * reference and configures nothing on it.
   */
  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvImportFromCreative;

  @NonNull
  public final TextView tvImportFromLocal;

  private DFragmentMetaMaterialRvBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clImportVideo, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull RecyclerView rv, @NonNull TextView tvImportFromCreative,
      @NonNull TextView tvImportFromLocal) {
    this.rootView = rootView;
    this.clImportVideo = clImportVideo;
    this.layoutRefresh = layoutRefresh;
    this.rv = rv;
    this.tvImportFromCreative = tvImportFromCreative;
    this.tvImportFromLocal = tvImportFromLocal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentMetaMaterialRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMetaMaterialRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params even when not attaching. If
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.d_fragment_meta_material_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentMetaMaterialRvBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so after a break id names the failing view. For
    // example, if cl_import_video and layout_refresh are found but rv is not, id equals R.id.rv,
    // the exception names rv, and the two import TextViews are never searched.
    missingId: {
      id = R.id.cl_import_video;
      ConstraintLayout clImportVideo = ViewBindings.findChildViewById(rootView, id);
      if (clImportVideo == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_import_from_creative;
      TextView tvImportFromCreative = ViewBindings.findChildViewById(rootView, id);
      if (tvImportFromCreative == null) {
        break missingId;
      }

      id = R.id.tv_import_from_local;
      TextView tvImportFromLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvImportFromLocal == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a FrameLayout. This is
      // checked only after every child was found.
      return new DFragmentMetaMaterialRvBinding((FrameLayout) rootView, clImportVideo, layoutRefresh,
          rv, tvImportFromCreative, tvImportFromLocal);
    }
    // Builds the message from the full resource name of the id left by the failed step, so it
    // points straight to the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
