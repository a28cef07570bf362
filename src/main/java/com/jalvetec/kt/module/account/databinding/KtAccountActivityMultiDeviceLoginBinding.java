/*
 * Binds the three TextViews of the kt_account_activity_multi_device_login layout to final fields:
 * inflate builds the tree, bind looks up each child by ID, and a missing one throws with its
 * resource name instead of returning an instance.
 */
package com.jalvetec.kt.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.account.R;

public final class KtAccountActivityMultiDeviceLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoginAgain;

  @NonNull
  public final TextView tvTitle;

  private KtAccountActivityMultiDeviceLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvLoginAgain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvLoginAgain = tvLoginAgain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityMultiDeviceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityMultiDeviceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, and a non-null parent only supplies
    // layout params. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.kt_account_activity_multi_device_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityMultiDeviceLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the first view that was not
    // found.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLoginAgain;
      TextView tvLoginAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAgain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if tvContent, tvLoginAgain and tvTitle were all found; rootView must be a
      // ConstraintLayout for the cast.
      return new KtAccountActivityMultiDeviceLoginBinding((ConstraintLayout) rootView, tvContent,
          tvLoginAgain, tvTitle);
    }
    // For example, if tvLoginAgain is missing, id holds its ID and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
