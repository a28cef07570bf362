/*
 * Binds the my-draft layout, whose root is a ConstraintLayout holding a LinearLayout, a
 * RecyclerView and a TextView. The one-argument inflate delegates with no parent and no attach.
 * The three-argument form inflates, optionally adds the root to parent and then calls bind, which
 * checks all three child IDs before building the binding.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeLayoutMyDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout myDraftMore;

  @NonNull
  public final RecyclerView rcvMyDraft;

  @NonNull
  public final TextView tvMyDraft;

  private KtHomeLayoutMyDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout myDraftMore, @NonNull RecyclerView rcvMyDraft,
      @NonNull TextView tvMyDraft) {
    this.rootView = rootView;
    this.myDraftMore = myDraftMore;
    this.rcvMyDraft = rcvMyDraft;
    this.tvMyDraft = tvMyDraft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeLayoutMyDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeLayoutMyDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the add to the next step; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.kt_home_layout_my_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeLayoutMyDraftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_draft_more;
      LinearLayout myDraftMore = ViewBindings.findChildViewById(rootView, id);
      if (myDraftMore == null) {
        break missingId;
      }

      id = R.id.rcv_my_draft;
      RecyclerView rcvMyDraft = ViewBindings.findChildViewById(rootView, id);
      if (rcvMyDraft == null) {
        break missingId;
      }

      id = R.id.tv_my_draft;
      TextView tvMyDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDraft == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; binding any other view type throws
      // ClassCastException, and it happens only after all three children were found.
      return new KtHomeLayoutMyDraftBinding((ConstraintLayout) rootView, myDraftMore, rcvMyDraft,
          tvMyDraft);
    }
    // getResourceName turns the ID left by the failed lookup into its package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
