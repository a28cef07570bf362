/*
 * Binds the kt_unclassed_activity_weilin_wechat layout, whose root is a ConstraintLayout and whose
 * only required child is a ProgressBar with id loading. inflate builds the tree and calls bind.
 * bind finds the ProgressBar among the root's children and throws a NullPointerException naming
 * loading if it is absent.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

@SuppressWarnings("unused")
public final class KtUnclassedActivityWeilinWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  private KtUnclassedActivityWeilinWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityWeilinWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityWeilinWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true. The manual addView below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kt_unclassed_activity_weilin_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityWeilinWechatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the lookup succeeds, so a missing loading view
      // is reported before a wrong root type would surface.
      return new KtUnclassedActivityWeilinWechatBinding((ConstraintLayout) rootView, loading);
    }
    // With only one lookup, the saved id here is always R.id.loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
