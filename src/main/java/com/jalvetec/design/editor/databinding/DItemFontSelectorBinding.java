/*
 * Gives typed access to the font selector item: a ConstraintLayout root with three image views and
 * a content loading progress bar. The inflate overloads create the tree and pass its root to bind,
 * which checks that every child is present before building the immutable binding. Any missing
 * child ends in a NullPointerException carrying that child's resource name, so callers never
 * receive a partly filled binding.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemFontSelectorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivFont;

  public final ImageView ivFontDownload;

  public final ImageView ivVip;

  public final ContentLoadingProgressBar pbFontProgress;

  private DItemFontSelectorBinding(ConstraintLayout rootView, ImageView ivFont,
      ImageView ivFontDownload, ImageView ivVip,
      ContentLoadingProgressBar pbFontProgress) {
    this.rootView = rootView;
    this.ivFont = ivFont;
    this.ivFontDownload = ivFontDownload;
    this.ivVip = ivVip;
    this.pbFontProgress = pbFontProgress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DItemFontSelectorBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent, so the returned root gets no layout params from a parent until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  public static DItemFontSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_font_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemFontSelectorBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in the order iv_font, iv_font_download, iv_vip, pb_font_progress. Only the
      // first absent view is reported, because the break skips the rest.
      id = R.id.iv_font;
      ImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_font_download;
      ImageView ivFontDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFontDownload == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.pb_font_progress;
      // findChildViewById returns the match typed to the declared variable. A view with this ID
      // but of another class fails with ClassCastException, not with the missing-view error.
      ContentLoadingProgressBar pbFontProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbFontProgress == null) {
        break missingId;
      }

      return new DItemFontSelectorBinding((ConstraintLayout) rootView, ivFont, ivFontDownload, ivVip,
          pbFontProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
