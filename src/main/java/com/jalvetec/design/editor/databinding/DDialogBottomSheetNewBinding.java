/*
 * Binds the three child views of R.layout.d_dialog_bottom_sheet_new, under a ConstraintLayout
 * root, to final fields. The inflate overloads build the hierarchy and delegate to bind, which
 * looks up fl_fragment, title_bar and top_shadow in that order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogBottomSheetNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  /**
   * Typed as FrameLayout here, so the view under title_bar must be a FrameLayout or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final ImageView topShadow;

  private DDialogBottomSheetNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull FrameLayout titleBar,
      @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.titleBar = titleBar;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are ignored until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_dialog_bottom_sheet_new, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogBottomSheetNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set, so the throw below reports which
    // of the three ids is missing.
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new DDialogBottomSheetNewBinding((ConstraintLayout) rootView, flFragment, titleBar,
          topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
