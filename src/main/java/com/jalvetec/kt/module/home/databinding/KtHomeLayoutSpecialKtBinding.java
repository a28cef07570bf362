/*
 * Binds a layout whose root is a FrameLayout holding a single RecyclerView. inflate either creates
 * a detached root or adds it to a given parent. bind then finds the RecyclerView by ID and throws,
 * naming that ID, if it is absent.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeLayoutSpecialKtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView specialRcl;

  private KtHomeLayoutSpecialKtBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView specialRcl) {
    this.rootView = rootView;
    this.specialRcl = specialRcl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeLayoutSpecialKtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeLayoutSpecialKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching leaves the add to attachToParent; true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.kt_home_layout_special_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeLayoutSpecialKtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.special_rcl;
      RecyclerView specialRcl = ViewBindings.findChildViewById(rootView, id);
      if (specialRcl == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; the RecyclerView lookup must succeed
      // first, so a missing child is reported before a wrong root type.
      return new KtHomeLayoutSpecialKtBinding((FrameLayout) rootView, specialRcl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
