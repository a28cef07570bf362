/*
 * Binds a single-child item layout whose ConstraintLayout root holds one TextView, add_text. The
 * inflate overloads create the view and call bind, and bind needs no label or running id variable
 * because only one lookup can fail.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedItemCompetitionAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addText;

  private KtUnclassedItemCompetitionAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addText) {
    this.rootView = rootView;
    this.addText = addText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedItemCompetitionAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedItemCompetitionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root, not parent, depends on attachToRoot being false. Attachment
    // follows only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.kt_unclassed_item_competition_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedItemCompetitionAddBinding bind(@NonNull View rootView) {
    // Yields null when add_text is not found under rootView. A view of the wrong class under that
    // id throws ClassCastException at this assignment instead.
    TextView addText = ViewBindings.findChildViewById(rootView, R.id.add_text);
    if (addText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.add_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws.
    return new KtUnclassedItemCompetitionAddBinding((ConstraintLayout) rootView, addText);
  }
}
