/*
 * Turns layout d_dialog_center_tip into typed fields for four children, an ImageView and three
 * TextViews, under a FrameLayout top view. Either inflate overload builds the tree and forwards it
 * to bind. bind resolves the IDs in order and constructs the object only after all four are found.
 * getRoot returns that FrameLayout.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DDialogCenterTipBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot here narrows to FrameLayout rather than ConstraintLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView centerTipClose;

  @NonNull
  public final TextView centerTipConfirm;

  @NonNull
  public final TextView centerTipContent;

  @NonNull
  public final TextView centerTipTitle;

  private DDialogCenterTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView centerTipClose,
      @NonNull TextView centerTipConfirm, @NonNull TextView centerTipContent,
      @NonNull TextView centerTipTitle) {
    this.rootView = rootView;
    this.centerTipClose = centerTipClose;
    this.centerTipConfirm = centerTipConfirm;
    this.centerTipContent = centerTipContent;
    this.centerTipTitle = centerTipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogCenterTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached and its layout attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogCenterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root for that parent while still returning
    // the root itself, which bind must receive.
    View root = inflater.inflate(R.layout.d_dialog_center_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogCenterTipBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.center_tip_close;
      ImageView centerTipClose = ViewBindings.findChildViewById(rootView, id);
      if (centerTipClose == null) {
        break missingId;
      }

      id = R.id.center_tip_confirm;
      TextView centerTipConfirm = ViewBindings.findChildViewById(rootView, id);
      if (centerTipConfirm == null) {
        break missingId;
      }

      id = R.id.center_tip_content;
      TextView centerTipContent = ViewBindings.findChildViewById(rootView, id);
      if (centerTipContent == null) {
        break missingId;
      }

      id = R.id.center_tip_title;
      TextView centerTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTipTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; a view of another type throws
      // ClassCastException.
      return new DDialogCenterTipBinding((FrameLayout) rootView, centerTipClose, centerTipConfirm,
          centerTipContent, centerTipTitle);
    }
    // If center_tip_content is absent, id holds that ID here. The title lookup never runs, and the
    // message names center_tip_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
