/*
 * Builds typed access to the item_illustrate_template_select layout. inflate creates the view tree
 * and passes its root to bind. bind looks up six required child views by ID and stores them, with
 * the ConstraintLayout root, in final fields set once by the private constructor. So a binding
 * object exists only when every one of those views was found. Callers can inflate a new row, or
 * call bind on a view that is already inflated.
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

public final class ItemIllustrateTemplateSelectBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar imageLottie;

  public final RelativeLayout imageLottieLayout;

  public final ImageView ivShare;

  public final TextView tvFreeLimit;

  public final TextView tvVip;

  public final View vSelect;

  private ItemIllustrateTemplateSelectBinding(ConstraintLayout rootView, ProgressBar imageLottie,
      RelativeLayout imageLottieLayout, ImageView ivShare, TextView tvFreeLimit, TextView tvVip,
      View vSelect) {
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

  public static ItemIllustrateTemplateSelectBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ItemIllustrateTemplateSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so inflate returns the layout
    // root itself rather than the parent. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_illustrate_template_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIllustrateTemplateSelectBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first missing ID. For
    // example, if tvFreeLimit is absent, the first three lookups succeed and the exception names
    // tvFreeLimit.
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

      // The layout's root element must be a ConstraintLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemIllustrateTemplateSelectBinding((ConstraintLayout) rootView, imageLottie,
          imageLottieLayout, ivShare, tvFreeLimit, tvVip, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
