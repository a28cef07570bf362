/*
 * Inflates or binds the kt_home_layout_hot layout and exposes its RecyclerView rcv_hot and
 * TextView tv_hot with the ConstraintLayout root. bind resolves both IDs in order, building the
 * binding only when both exist and otherwise throwing with the resource name of the first missing
 * one.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeLayoutHotBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rcvHot;

  public final TextView tvHot;

  private KtHomeLayoutHotBinding(ConstraintLayout rootView, RecyclerView rcvHot, TextView tvHot) {
    this.rootView = rootView;
    this.rcvHot = rcvHot;
    this.tvHot = tvHot;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KtHomeLayoutHotBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeLayoutHotBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach; addView attaches afterwards
    // only when requested, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_home_layout_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeLayoutHotBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_hot;
      RecyclerView rcvHot = ViewBindings.findChildViewById(rootView, id);
      if (rcvHot == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      // rootView is cast only after both children are found, so a missing child is reported before
      // any type mismatch of the root.
      return new KtHomeLayoutHotBinding((ConstraintLayout) rootView, rcvHot, tvHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
