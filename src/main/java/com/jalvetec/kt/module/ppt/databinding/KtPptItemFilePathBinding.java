/*
 * Wraps kt_ppt_item_file_path, a ConstraintLayout root holding one TextView, tvPath. bind checks
 * that it exists and throws with its resource name if it is absent.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptItemFilePathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPath;

  private KtPptItemFilePathBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPath) {
    this.rootView = rootView;
    this.tvPath = tvPath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptItemFilePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptItemFilePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ppt_item_file_path, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptItemFilePathBinding bind(@NonNull View rootView) {
    // With a single view there is no chain of lookups, so the null check and throw sit inline
    // instead of in a labeled block.
    int id = R.id.tvPath;
    TextView tvPath = ViewBindings.findChildViewById(rootView, id);
    if (tvPath == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message ends with :id/tvPath, taken from the package:type/entry resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root element must be a ConstraintLayout for this cast.
    return new KtPptItemFilePathBinding((ConstraintLayout) rootView, tvPath);
  }
}
