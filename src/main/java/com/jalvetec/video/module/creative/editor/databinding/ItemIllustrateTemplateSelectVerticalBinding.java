/*
 * Gives typed handles into the item_illustrate_template_select_vertical layout. It holds the same
 * six child views, with the same names and types, as the template-select item binding, so calling
 * code can treat the two layouts alike. inflate builds the view hierarchy and then delegates to
 * bind. bind either returns a fully populated binding or throws, naming the first view it could
 * not find.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class ItemIllustrateTemplateSelectVerticalBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar imageLottie;

  public final RelativeLayout imageLottieLayout;

  public final ImageView ivShare;

  public final TextView tvFreeLimit;

  public final TextView tvVip;

  public final View vSelect;

  private ItemIllustrateTemplateSelectVerticalBinding(ConstraintLayout rootView,
      ProgressBar imageLottie, RelativeLayout imageLottieLayout, ImageView ivShare,
      TextView tvFreeLimit, TextView tvVip, View vSelect) {
    this.rootView = rootView;
    this.imageLottie = imageLottie;
    this.imageLottieLayout = imageLottieLayout;
    this.ivShare = ivShare;
    this.tvFreeLimit = tvFreeLimit;
    this.tvVip = tvVip;
    this.vSelect = vSelect;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemIllustrateTemplateSelectVerticalBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates without any parent, so the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static ItemIllustrateTemplateSelectVerticalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The hierarchy is inflated unattached and then added by hand when requested, so the value
    // handed to bind is always the layout root. A null parent combined with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_illustrate_template_select_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIllustrateTemplateSelectVerticalBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order: imageLottie, imageLottieLayout, ivShare, tvFreeLimit, tvVip,
    // vSelect. The first null jumps past the constructor call with id still set to that view's ID.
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

      // This is reached only when all six lookups returned non-null. The cast assumes the layout's
      // root is a ConstraintLayout.
      return new ItemIllustrateTemplateSelectVerticalBinding((ConstraintLayout) rootView, imageLottie,
          imageLottieLayout, ivShare, tvFreeLimit, tvVip, vSelect);
    }
    // getResourceName turns the numeric ID into its full resource name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
