/*
 * Binds the views of layout kt_creation_activity_team_work_user to typed final fields: a toolbar
 * container, a back icon, a title, a RecyclerView and a second TextView, tvTeamUserNum. inflate
 * builds the tree without attaching it, adds it to the parent only on request, and then calls
 * bind. bind resolves each id in a fixed order and throws on the first one that is absent.
 */
package com.jalvetec.kt.module.creation.databinding;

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

import com.jalvetec.kt.module.creation.R;

public final class KtCreationActivityTeamWorkUserBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvTeamUserNum;

  @NonNull
  public final TextView tvTitle;

  private KtCreationActivityTeamWorkUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageView ivBack, @NonNull RecyclerView rcv,
      @NonNull TextView tvTeamUserNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.rcv = rcv;
    this.tvTeamUserNum = tvTeamUserNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationActivityTeamWorkUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationActivityTeamWorkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attach, so the root is
    // attached at most once.
    View root = inflater.inflate(R.layout.kt_creation_activity_team_work_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationActivityTeamWorkUserBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup; its id is reported below.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still naming that view.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // tvTeamUserNum is looked up after rcv and before tvTitle; when several views are missing,
      // only the earliest in this order is reported.
      id = R.id.tvTeamUserNum;
      TextView tvTeamUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamUserNum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views are non-null here, which matches the @NonNull fields; the root must be a
      // ConstraintLayout for the cast to succeed.
      return new KtCreationActivityTeamWorkUserBinding((ConstraintLayout) rootView, clToolbar,
          ivBack, rcv, tvTeamUserNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
