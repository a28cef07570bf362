/*
 * Binds the d_layout_guide_home layout, a ConstraintLayout root with a single guide text view. The
 * inflate overloads delegate to bind, which requires that view.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DLayoutGuideHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGuide;

  private DLayoutGuideHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutGuideHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is returned detached and without parent-generated layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutGuideHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false; addView below attaches on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.d_layout_guide_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutGuideHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before the search so that the code after the block can name it.
    missingId: {
      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DLayoutGuideHomeBinding((ConstraintLayout) rootView, tvGuide);
    }
    // Only reached when tv_guide is missing; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
