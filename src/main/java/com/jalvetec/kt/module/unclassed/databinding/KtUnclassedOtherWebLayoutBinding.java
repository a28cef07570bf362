/*
 * Binds the other web layout. Its root ConstraintLayout is exposed both through getRoot and as
 * bottomBar, alongside a Guideline and two TextViews. inflate builds the tree and delegates to
 * bind, which checks the three child ids in order and throws a NullPointerException naming the
 * first one missing.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedOtherWebLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either reference act on one
   * view.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView otherLayoutTvConsult;

  @NonNull
  public final TextView otherLayoutTvSignUp;

  private KtUnclassedOtherWebLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull Guideline guideline,
      @NonNull TextView otherLayoutTvConsult, @NonNull TextView otherLayoutTvSignUp) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.guideline = guideline;
    this.otherLayoutTvConsult = otherLayoutTvConsult;
    this.otherLayoutTvSignUp = otherLayoutTvSignUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedOtherWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedOtherWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_unclassed_other_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedOtherWebLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The root cast happens before any lookup, so a root of another type fails with a
    // ClassCastException before any id is checked.
    missingId: {
      // The root layout itself is the bottom bar
      ConstraintLayout bottomBar = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // The view with id guideline must be a Guideline or a subclass, or the assignment throws a
      // ClassCastException.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.other_layout_tv_consult;
      TextView otherLayoutTvConsult = ViewBindings.findChildViewById(rootView, id);
      if (otherLayoutTvConsult == null) {
        break missingId;
      }

      id = R.id.other_layout_tv_sign_up;
      TextView otherLayoutTvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (otherLayoutTvSignUp == null) {
        break missingId;
      }

      // bottomBar and the cast root are one instance, passed twice to fill both fields.
      return new KtUnclassedOtherWebLayoutBinding((ConstraintLayout) rootView, bottomBar, guideline,
          otherLayoutTvConsult, otherLayoutTvSignUp);
    }
    // id still holds the last attempted lookup, so the message names whichever of the three child
    // ids was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
