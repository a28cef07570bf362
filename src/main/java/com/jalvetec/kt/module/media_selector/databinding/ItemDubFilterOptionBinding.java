/*
 * Gives typed access to the two TextViews of the item_dub_filter_option layout, whose root is a
 * FrameLayout. inflate builds the view tree, adds it to parent only when asked, and then delegates
 * to bind. bind finds filterOptionTv first and filterOptionWrap second. If either is absent, it
 * throws a NullPointerException carrying the resource name of the first view it could not find.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;

public final class ItemDubFilterOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView filterOptionTv;

  @NonNull
  public final TextView filterOptionWrap;

  /**
   * The constructor is private, so an instance comes only from inflate or bind, and both have
   * already checked every argument for null.
   */
  private ItemDubFilterOptionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView filterOptionTv, @NonNull TextView filterOptionWrap) {
    this.rootView = rootView;
    this.filterOptionTv = filterOptionTv;
    this.filterOptionWrap = filterOptionWrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDubFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDubFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind needs, even when a
    // parent is supplied for its layout params.
    View root = inflater.inflate(R.layout.item_dub_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDubFilterOptionBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // filterOptionTv is checked first. If both views are absent, the error names filterOptionTv.
    missingId: {
      id = R.id.filterOptionTv;
      TextView filterOptionTv = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionTv == null) {
        break missingId;
      }

      id = R.id.filterOptionWrap;
      // The found view is cast to TextView by this assignment, so a view of another class under
      // this id throws a ClassCastException instead.
      TextView filterOptionWrap = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionWrap == null) {
        break missingId;
      }

      return new ItemDubFilterOptionBinding((FrameLayout) rootView, filterOptionTv,
          filterOptionWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
