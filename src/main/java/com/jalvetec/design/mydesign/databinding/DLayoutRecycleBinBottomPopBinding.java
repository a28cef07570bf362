/*
 * Holds typed references to the views of the recycle bin's bottom bar. inflate creates the layout
 * and passes its root to bind. bind looks up each required child by id and builds the holder, or
 * throws if a child is absent.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.mydesign.R;

/**
 * Binding for d_layout_recycle_bin_bottom_pop, the recycle bin's bottom bar (cancel, recover, delete).
 */
public final class DLayoutRecycleBinBottomPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout popBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecovery;

  private DLayoutRecycleBinBottomPopBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout popBottom,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvRecovery) {
    this.rootView = rootView;
    this.popBottom = popBottom;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvRecovery = tvRecovery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutRecycleBinBottomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the layout root, not the parent, goes to bind. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.d_layout_recycle_bin_bottom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutRecycleBinBottomPopBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving the block by break leaves id at the first view that
    // was not found.
    missingId: {
      id = R.id.pop_bottom;
      LinearLayout popBottom = ViewBindings.findChildViewById(rootView, id);
      if (popBottom == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }
      id = R.id.tv_recovery;
      TextView tvRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvRecovery == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, and any other root type throws ClassCastException.
      return new DLayoutRecycleBinBottomPopBinding((FrameLayout) rootView, popBottom, tvCancel, tvDelete, tvRecovery);
    }
    // This line is reached only by a break, and the message names the missing view by its
    // package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
