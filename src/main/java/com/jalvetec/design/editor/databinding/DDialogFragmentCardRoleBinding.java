/*
 * Gives typed references to the card-role dialog's views, so callers don't repeat id lookups. Both
 * inflate overloads build the layout and pass its root to bind. bind checks eight required
 * children in a fixed order and wraps them, with the root, in one object whose fields cannot be
 * reassigned. A returned instance therefore has every field set.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentCardRoleBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed LinearLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCreateNewRole;

  @NonNull
  public final LinearLayout flEmptyView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final RecyclerView rvRole;

  /**
   * Declared as a plain View, so callers must cast it to reach any subclass methods.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument.
   */
  private DDialogFragmentCardRoleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCreateNewRole, @NonNull LinearLayout flEmptyView,
      @NonNull ImageView ivConfirm, @NonNull RecyclerView rvAction, @NonNull RecyclerView rvRole,
      @NonNull View titleBar, @NonNull ImageView topShadow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCreateNewRole = flCreateNewRole;
    this.flEmptyView = flEmptyView;
    this.ivConfirm = ivConfirm;
    this.rvAction = rvAction;
    this.rvRole = rvRole;
    this.titleBar = titleBar;
    this.topShadow = topShadow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentCardRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentCardRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params generated by that parent. Attaching
    // is never done by the inflater here; it is done by hand below, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_card_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentCardRoleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still naming that view, while full
    // success returns from inside the block.
    missingId: {
      id = R.id.fl_create_new_role;
      FrameLayout flCreateNewRole = ViewBindings.findChildViewById(rootView, id);
      if (flCreateNewRole == null) {
        break missingId;
      }

      id = R.id.fl_empty_view;
      LinearLayout flEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyView == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.rv_action;
      RecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.rv_role;
      RecyclerView rvRole = ViewBindings.findChildViewById(rootView, id);
      if (rvRole == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new DDialogFragmentCardRoleBinding((LinearLayout) rootView, flCreateNewRole,
          flEmptyView, ivConfirm, rvAction, rvRole, titleBar, topShadow, tvTitle);
    }
    // getResourceName gives the package:type/entry form, ending in id/fl_empty_view if that view
    // is missing. Only the first missing view is reported, because the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
