/*
 * Binds the draft list screen: a drafts RecyclerView, an empty-state block with its own image and
 * text, a more button of type DrawableTextView, creative and web-draft text views, and a
 * background view. bind looks up the eight children in a fixed order and builds the binding only
 * when all are present. Some resource ids are snake case (iv_empty, tv_creative, tv_empty) while
 * every field name is camel case. A field name therefore does not always match the id that bind
 * searches for.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.kt.module.mine.R;

public final class KtMineDraftFragmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView btnMineMore;

  /**
   * Looked up by the id iv_empty, not ivEmpty. Renaming that id in the layout means changing the
   * lookup in bind too.
   */
  @NonNull
  public final ImageView ivEmpty;

  /**
   * A ConstraintLayout nested under the root ConstraintLayout. It is a separate object from
   * rootView, not an alias.
   */
  @NonNull
  public final ConstraintLayout llEmptyLayout;

  @NonNull
  public final RecyclerView rvDraftList;

  @NonNull
  public final TextView tvCreative;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvWebDraft;

  @NonNull
  public final View vBg;

  private KtMineDraftFragmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView btnMineMore, @NonNull ImageView ivEmpty,
      @NonNull ConstraintLayout llEmptyLayout, @NonNull RecyclerView rvDraftList,
      @NonNull TextView tvCreative, @NonNull TextView tvEmpty, @NonNull TextView tvWebDraft,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.btnMineMore = btnMineMore;
    this.ivEmpty = ivEmpty;
    this.llEmptyLayout = llEmptyLayout;
    this.rvDraftList = rvDraftList;
    this.tvCreative = tvCreative;
    this.tvEmpty = tvEmpty;
    this.tvWebDraft = tvWebDraft;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineDraftFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineDraftFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately when attachToParent is
    // true, which keeps the root from being added twice.
    View root = inflater.inflate(R.layout.kt_mine_draft_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineDraftFragmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMineMore;
      // findChildViewById is generic, so the assignment casts to DrawableTextView. A view of
      // another type under this id would throw ClassCastException here rather than trigger the
      // missing-view path.
      DrawableTextView btnMineMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMineMore == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.llEmptyLayout;
      ConstraintLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rvDraftList;
      RecyclerView rvDraftList = ViewBindings.findChildViewById(rootView, id);
      if (rvDraftList == null) {
        break missingId;
      }

      // Like iv_empty, the ids tv_creative and tv_empty differ in case style from their camel-case
      // fields.
      id = R.id.tv_creative;
      TextView tvCreative = ViewBindings.findChildViewById(rootView, id);
      if (tvCreative == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvWebDraft;
      TextView tvWebDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvWebDraft == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // All eight references are known non-null here, matching the NonNull annotations on the
      // fields.
      return new KtMineDraftFragmentListBinding((ConstraintLayout) rootView, btnMineMore, ivEmpty,
          llEmptyLayout, rvDraftList, tvCreative, tvEmpty, tvWebDraft, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
