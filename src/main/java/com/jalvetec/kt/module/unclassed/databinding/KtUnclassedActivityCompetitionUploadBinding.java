/*
 * Wraps the competition upload layout, whose root is a LinearLayout and which exposes no child
 * views, so binding amounts to a null check and a cast.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.unclassed.R;

/**
 * Only the root is kept, since no child of this layout has a field here.
 */
public final class KtUnclassedActivityCompetitionUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private KtUnclassedActivityCompetitionUploadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityCompetitionUploadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityCompetitionUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_unclassed_activity_competition_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityCompetitionUploadBinding bind(@NonNull View rootView) {
    // The explicit null check stands in for the per-id lookups other bindings do, turning a null
    // root into a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new KtUnclassedActivityCompetitionUploadBinding((LinearLayout) rootView);
  }
}
