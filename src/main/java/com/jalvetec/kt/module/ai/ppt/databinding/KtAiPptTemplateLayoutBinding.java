/*
 * Binds a template picker layout: a ConstraintLayout root holding a title, close and confirm
 * controls, a bottom container, and a template list alongside a pull-to-refresh layout. inflate
 * builds the tree under its own root, optionally attaches it to a parent, and passes it to bind.
 * bind looks up six views by id and either returns a complete binding or throws, naming the first
 * view it could not find.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtAiPptTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ffBottomLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private KtAiPptTemplateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ffBottomLayout, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvTemplateList, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ffBottomLayout = ffBottomLayout;
    this.ivClose = ivClose;
    this.rvTemplateList = rvTemplateList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent serves only to derive layout params; attachToParent decides attachment below,
    // and when it is true parent must be non-null.
    View root = inflater.inflate(R.layout.kt_ai_ppt_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptTemplateLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the failure path can name the view whose lookup broke out of
    // the block.
    int id;
    missingId: {
      id = R.id.ffBottomLayout;
      FrameLayout ffBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ffBottomLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvTemplateList;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      // smartRefreshLayout and rvTemplateList are each searched from the root, so neither lookup
      // depends on how the two are nested.
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's ConstraintLayout root; other view
      // types throw ClassCastException.
      return new KtAiPptTemplateLayoutBinding((ConstraintLayout) rootView, ffBottomLayout, ivClose,
          rvTemplateList, smartRefreshLayout, tvConfirm, tvTitle);
    }
    // A failed lookup surfaces as a NullPointerException carrying the resolved resource name
    // rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
