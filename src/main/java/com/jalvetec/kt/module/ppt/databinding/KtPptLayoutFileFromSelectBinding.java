/*
 * Binds the views of the kt_ppt_layout_file_from_select layout to typed fields so callers skip
 * repeated id lookups. Both inflate overloads create the layout and pass its root to bind, which
 * searches for each required child by id in a fixed order. A binding is built only when all seven
 * children are found; otherwise bind throws, naming the first missing id.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptLayoutFileFromSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the bound root view cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView cvSelected;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvQQ;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvWechat;

  private KtPptLayoutFileFromSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CardView cvSelected,
      @NonNull ImageView ivSelected, @NonNull TextView tvAll, @NonNull TextView tvQQ,
      @NonNull TextView tvSelected, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.container = container;
    this.cvSelected = cvSelected;
    this.ivSelected = ivSelected;
    this.tvAll = tvAll;
    this.tvQQ = tvQQ;
    this.tvSelected = tvSelected;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptLayoutFileFromSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the view is created standalone with no parent to
    // resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptLayoutFileFromSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned root is the inflated view rather than the
    // parent; the parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.kt_ppt_layout_file_from_select, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptLayoutFileFromSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so after a break id still holds the id that
    // failed. Checks run in field order, so if both tvAll and tvQQ are missing, only tvAll is
    // reported.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cvSelected;
      CardView cvSelected = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvSelected == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvQQ;
      TextView tvQQ = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQQ == null) {
        break missingId;
      }

      id = R.id.tvSelected;
      TextView tvSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tvWechat;
      TextView tvWechat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KtPptLayoutFileFromSelectBinding((ConstraintLayout) rootView, container,
          cvSelected, ivSelected, tvAll, tvQQ, tvSelected, tvWechat);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so a missing
    // tvQQ yields a message ending in ":id/tvQQ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
