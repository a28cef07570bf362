/*
 * Wraps the layout_talk_title view tree so callers reach its two close and confirm ImageViews, the
 * LinearLayout and the two SelectTabTextView tabs through typed final fields instead of repeated
 * lookups. Both inflate overloads end in bind, which resolves each child by id once and passes the
 * results to the private constructor. A binding therefore exists only when all five children were
 * found. getRoot returns the ConstraintLayout that the layout was inflated as.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.talk.SelectTabTextView;

public final class LayoutTalkTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView talkPlaneClose;

  @NonNull
  public final ImageView talkPlaneConfirm;

  @NonNull
  public final LinearLayout talkPlaneLl;

  @NonNull
  public final SelectTabTextView talkPlaneTab0;

  @NonNull
  public final SelectTabTextView talkPlaneTab1;

  private LayoutTalkTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView talkPlaneClose, @NonNull ImageView talkPlaneConfirm,
      @NonNull LinearLayout talkPlaneLl, @NonNull SelectTabTextView talkPlaneTab0,
      @NonNull SelectTabTextView talkPlaneTab1) {
    this.rootView = rootView;
    this.talkPlaneClose = talkPlaneClose;
    this.talkPlaneConfirm = talkPlaneConfirm;
    this.talkPlaneLl = talkPlaneLl;
    this.talkPlaneTab0 = talkPlaneTab0;
    this.talkPlaneTab1 = talkPlaneTab1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTalkTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTalkTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own root rather than parent, and
    // attaching is done by addView below; passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_talk_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTalkTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so the exception names only that
      // id even when later views are also absent.
      id = R.id.talk_plane_close;
      ImageView talkPlaneClose = ViewBindings.findChildViewById(rootView, id);
      if (talkPlaneClose == null) {
        break missingId;
      }

      id = R.id.talk_plane_confirm;
      ImageView talkPlaneConfirm = ViewBindings.findChildViewById(rootView, id);
      if (talkPlaneConfirm == null) {
        break missingId;
      }

      id = R.id.talk_plane_ll;
      LinearLayout talkPlaneLl = ViewBindings.findChildViewById(rootView, id);
      if (talkPlaneLl == null) {
        break missingId;
      }

      id = R.id.talk_plane_tab_0;
      SelectTabTextView talkPlaneTab0 = ViewBindings.findChildViewById(rootView, id);
      if (talkPlaneTab0 == null) {
        break missingId;
      }

      id = R.id.talk_plane_tab_1;
      SelectTabTextView talkPlaneTab1 = ViewBindings.findChildViewById(rootView, id);
      if (talkPlaneTab1 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutTalkTitleBinding((ConstraintLayout) rootView, talkPlaneClose,
          talkPlaneConfirm, talkPlaneLl, talkPlaneTab0, talkPlaneTab1);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
