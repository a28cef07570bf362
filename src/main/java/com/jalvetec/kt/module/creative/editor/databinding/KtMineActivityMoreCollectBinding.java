/*
 * Wraps the more-collect activity layout, whose only exposed view is its LinearLayout root; no
 * child view is looked up. inflate builds the tree and passes it to bind, which only checks for
 * null and casts.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.creative.editor.R;

public final class KtMineActivityMoreCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private KtMineActivityMoreCollectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityMoreCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityMoreCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params; attaching is done below, and
    // then only when asked.
    View root = inflater.inflate(R.layout.kt_mine_activity_more_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityMoreCollectBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case checked; the exception carries the
    // parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new KtMineActivityMoreCollectBinding((LinearLayout) rootView);
  }
}
