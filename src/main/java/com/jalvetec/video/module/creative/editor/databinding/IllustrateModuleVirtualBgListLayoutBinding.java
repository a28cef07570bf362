/*
 * Inflates the illustrate_module_virtual_bg_list_layout resource, or wraps a view already inflated
 * from it, and holds typed references to its RecyclerView and refresh-layout children. The inflate
 * overloads create the root view and pass it to bind. bind finds each required child below the
 * root and returns the binding, or throws a NullPointerException naming the first child it could
 * not find. The fields are final, so a binding always refers to the views that were found when it
 * was built.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class IllustrateModuleVirtualBgListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvVirtualBg;

  @NonNull
  public final SmartRefreshLayout virtualBgRefreshLayout;

  private IllustrateModuleVirtualBgListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvVirtualBg, @NonNull SmartRefreshLayout virtualBgRefreshLayout) {
    this.rootView = rootView;
    this.rcvVirtualBg = rcvVirtualBg;
    this.virtualBgRefreshLayout = virtualBgRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleVirtualBgListLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params for any
    // container, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleVirtualBgListLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view; adding happens in the next step, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.illustrate_module_virtual_bg_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleVirtualBgListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and leaves id holding the lookup that
    // failed; rcvVirtualBg is checked first, so if both children are absent only rcvVirtualBg is
    // reported.
    missingId: {
      id = R.id.rcvVirtualBg;
      RecyclerView rcvVirtualBg = ViewBindings.findChildViewById(rootView, id);
      if (rcvVirtualBg == null) {
        break missingId;
      }

      id = R.id.virtual_bg_refresh_layout;
      SmartRefreshLayout virtualBgRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (virtualBgRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new IllustrateModuleVirtualBgListLayoutBinding((ConstraintLayout) rootView, rcvVirtualBg,
          virtualBgRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
