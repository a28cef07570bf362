/*
 * Binds the team draft list fragment layout into final fields: the ConstraintLayout root, a
 * RecyclerView, a SmartRefreshLayout and a StateLayout. Both inflate overloads end in bind, which
 * is also callable on an existing root. bind looks up the three children in order and constructs
 * the binding only if all are present; otherwise it throws with the resource name of the first one
 * missing.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtCreationFragmentTeamDraftListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id rcvTeamDraft; a layout that names the list differently fails in bind.
   */
  @NonNull
  public final RecyclerView rcvTeamDraft;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private KtCreationFragmentTeamDraftListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvTeamDraft, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.rcvTeamDraft = rcvTeamDraft;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static KtCreationFragmentTeamDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationFragmentTeamDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because inflating attached would return parent, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.kt_creation_fragment_team_draft_list, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationFragmentTeamDraftListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order matters only for which view is reported. If both smartRefreshLayout and stateLayout
    // are missing, the block exits at smartRefreshLayout, so only that one is named.
    missingId: {
      id = R.id.rcvTeamDraft;
      RecyclerView rcvTeamDraft = ViewBindings.findChildViewById(rootView, id);
      if (rcvTeamDraft == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; anything else throws ClassCastException here.
      return new KtCreationFragmentTeamDraftListBinding((ConstraintLayout) rootView, rcvTeamDraft,
          smartRefreshLayout, stateLayout);
    }
    // Builds the message from the id's package:type/entry name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
