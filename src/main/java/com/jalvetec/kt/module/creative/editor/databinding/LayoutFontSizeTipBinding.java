/*
 * Binds a tip layout whose root is a ConstraintLayout containing one LinearLayout. The
 * one-argument inflate delegates with no parent and no attachment. The three-argument form
 * inflates, adds the root to parent if asked, then binds. The root is exposed twice, through
 * getRoot and through layoutEditorFontSizeTip.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class LayoutFontSizeTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutEditorFontSizeTip;

  @NonNull
  public final LinearLayout linearLayout;

  private LayoutFontSizeTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutEditorFontSizeTip, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.layoutEditorFontSizeTip = layoutEditorFontSizeTip;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontSizeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontSizeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_font_size_tip, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontSizeTipBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException instead of the missing-view error; it and rootView are the same object.
    ConstraintLayout layoutEditorFontSizeTip = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new LayoutFontSizeTipBinding((ConstraintLayout) rootView, layoutEditorFontSizeTip,
          linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
