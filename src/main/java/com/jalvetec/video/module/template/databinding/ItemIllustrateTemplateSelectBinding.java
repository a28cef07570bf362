/*
 * Gives typed access to the views of one item_illustrate_template_select item under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up six children by id in field order and builds the binding only if all are present;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.jalvetec.video.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.template.R;

public final class ItemIllustrateTemplateSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a ProgressBar despite its name; bind gets it through an unchecked generic return, so
   * a view of another class under this id fails with ClassCastException at the assignment.
   */
  @NonNull
  public final ProgressBar imageLottie;

  @NonNull
  public final RelativeLayout imageLottieLayout;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvFreeLimit;

  @NonNull
  public final TextView tvVip;

  /**
   * Only View methods are available here, because the binding declares the plain View type for
   * this child.
   */
  @NonNull
  public final View vSelect;

  private ItemIllustrateTemplateSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar imageLottie, @NonNull RelativeLayout imageLottieLayout,
      @NonNull ImageView ivShare, @NonNull TextView tvFreeLimit, @NonNull TextView tvVip,
      @NonNull View vSelect) {
    this.rootView = rootView;
    this.imageLottie = imageLottie;
    this.imageLottieLayout = imageLottieLayout;
    this.ivShare = ivShare;
    this.tvFreeLimit = tvFreeLimit;
    this.tvVip = tvVip;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIllustrateTemplateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIllustrateTemplateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent, so the returned view is the layout root that bind
    // expects; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_illustrate_template_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIllustrateTemplateSelectBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives a break and is available to
    // the exception message.
    int id;
    missingId: {
      id = R.id.imageLottie;
      ProgressBar imageLottie = ViewBindings.findChildViewById(rootView, id);
      if (imageLottie == null) {
        break missingId;
      }

      id = R.id.imageLottieLayout;
      RelativeLayout imageLottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLottieLayout == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvFreeLimit;
      TextView tvFreeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeLimit == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // All six lookups succeeded; the root is cast to ConstraintLayout, so bind must be given
      // this layout's root rather than a child or wrapper.
      return new ItemIllustrateTemplateSelectBinding((ConstraintLayout) rootView, imageLottie,
          imageLottieLayout, ivShare, tvFreeLimit, tvVip, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
