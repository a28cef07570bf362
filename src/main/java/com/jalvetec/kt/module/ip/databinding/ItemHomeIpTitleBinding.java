/*
 * Holds a LinearLayout root and its ImageView child icHot for one inflated item layout. The
 * constructor is private, so instances come only from bind; the inflate overloads inflate first
 * and then delegate to bind.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class ItemHomeIpTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icHot;

  private ItemHomeIpTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView icHot) {
    this.rootView = rootView;
    this.icHot = icHot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIpTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIpTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_ip_title, parent, false);
    if (attachToParent) {
      // Adding the view after inflating, instead of letting inflate attach it, means the returned
      // root is always the inflated view itself rather than the parent, which bind needs so it can
      // cast it to LinearLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeIpTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.icHot;
      ImageView icHot = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID exists under rootView; the break skips
      // construction and falls through to the exception below.
      if (icHot == null) {
        break missingId;
      }

      return new ItemHomeIpTitleBinding((LinearLayout) rootView, icHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
