/*
 * Wraps the cloud document item layout with typed fields for its ten child views under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind, which checks every child
 * id in a fixed sequence. The binding is constructed only when all ten are found; the first absent
 * one ends the method with a NullPointerException naming that id. Fields are final and set once in
 * the private constructor, so they never change after bind returns.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemCloudDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clX;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDocIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ProgressBar pg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXStatus;

  @NonNull
  public final View vSelectedMask;

  private KtMineItemCloudDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clX, @NonNull CardView cv, @NonNull ImageView ivCover,
      @NonNull ImageView ivDocIcon, @NonNull ImageView ivSelect, @NonNull LinearLayout ll,
      @NonNull ProgressBar pg, @NonNull TextView tvTitle, @NonNull TextView tvXStatus,
      @NonNull View vSelectedMask) {
    this.rootView = rootView;
    this.clX = clX;
    this.cv = cv;
    this.ivCover = ivCover;
    this.ivDocIcon = ivDocIcon;
    this.ivSelect = ivSelect;
    this.ll = ll;
    this.pg = pg;
    this.tvTitle = tvTitle;
    this.tvXStatus = tvXStatus;
    this.vSelectedMask = vSelectedMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineItemCloudDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineItemCloudDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent, and the
    // root is the view bind must receive; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.kt_mine_item_cloud_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineItemCloudDocBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.clX;
      // Each lookup overwrites id before searching, so when the throw is reached id holds exactly
      // the id that was not found.
      ConstraintLayout clX = ViewBindings.findChildViewById(rootView, id);
      if (clX == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDocIcon;
      ImageView ivDocIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.pg;
      // Order decides the report: if both pg and tvTitle are missing, bind stops at pg and the
      // message names pg, never tvTitle.
      ProgressBar pg = ViewBindings.findChildViewById(rootView, id);
      if (pg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvXStatus;
      TextView tvXStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvXStatus == null) {
        break missingId;
      }

      id = R.id.vSelectedMask;
      View vSelectedMask = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedMask == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast requires a ConstraintLayout
      // root.
      return new KtMineItemCloudDocBinding((ConstraintLayout) rootView, clX, cv, ivCover,
          ivDocIcon, ivSelect, ll, pg, tvTitle, tvXStatus, vSelectedMask);
    }
    // getResourceName yields the package, type and entry name of the id, which the message appends
    // after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
