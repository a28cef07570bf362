/*
 * Binds an inflated page-selection item: a FrameLayout root with one checkbox. The root is also
 * exposed as flContainer, so both references point to the same view. inflate produces the root and
 * delegates to bind, which requires the checkbox and throws a NullPointerException naming its ID
 * if it is absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemSelectPagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbPage;

  @NonNull
  public final FrameLayout flContainer;

  private DItemSelectPagesBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbPage,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.cbPage = cbPage;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemSelectPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemSelectPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_select_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemSelectPagesBinding bind(@NonNull View rootView) {
    int id = R.id.cb_page;
    // The checkbox is the only child that must be found; a null result ends binding before any
    // object is built.
    CheckBox cbPage = ViewBindings.findChildViewById(rootView, id);
    if (cbPage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // flContainer is the root view itself, so flContainer and getRoot return the same FrameLayout,
    // and no lookup can fail for it.
    FrameLayout flContainer = (FrameLayout) rootView;

    // Both casts require the layout root to be a FrameLayout.
    return new DItemSelectPagesBinding((FrameLayout) rootView, cbPage, flContainer);
  }
}
