/*
 * Gives typed access to a FrameLayout root holding an empty view, a list and a text view. Both
 * inflate overloads end in bind, which finds the three children by id and returns a binding only
 * when all of them exist. If a child is missing, a NullPointerException names the first id in the
 * order below that was not found.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.mydesign.R;
import com.jalvetec.laihuapublic.view.EmptyView;

/**
 * 我的作品子页面
 */
public final class DFragmentSubDesignBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the root to FrameLayout before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvMoreDraft;

  /**
   * Only bind calls this, after every child has been found.
   */
  private DFragmentSubDesignBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvMoreDraft) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerview = recyclerview;
    this.tvMoreDraft = tvMoreDraft;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentSubDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentSubDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; the inflater returns the new root, not
    // the parent.
    View root = inflater.inflate(R.layout.d_fragment_sub_design, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentSubDesignBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error below reports the view that failed.
    int id;
    // Any null result exits this block and skips the constructor.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_more_draft;
      TextView tvMoreDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDraft == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DFragmentSubDesignBinding((FrameLayout) rootView, emptyView, recyclerview,
          tvMoreDraft);
    }
    // With tv_more_draft absent, for example, the message ends in package:id/tv_more_draft.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
