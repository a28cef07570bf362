/*
 * Binds the tailor-settings dialog layout, whose only required child is an included top bar
 * wrapped by its own binding class. inflate creates the tree and calls bind, which finds
 * toolbar_layout, binds it through DLayoutSettingsDialogTopBarCenterBinding.bind and stores the
 * result with the FrameLayout root.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentTailorSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DLayoutSettingsDialogTopBarCenterBinding toolbarLayout;

  private DDialogFragmentTailorSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull DLayoutSettingsDialogTopBarCenterBinding toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentTailorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentTailorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true, the view is added below and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_tailor_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentTailorSettingsBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar_layout;
    // With a single required view no labeled block is needed; a missing toolbar_layout throws at
    // once with its full resource name.
    View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
    if (toolbarLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // The found view becomes the nested binding's root, so callers reach the top bar through
    // toolbarLayout rather than a raw View.
    DLayoutSettingsDialogTopBarCenterBinding binding_toolbarLayout = DLayoutSettingsDialogTopBarCenterBinding.bind(toolbarLayout);

    // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException.
    return new DDialogFragmentTailorSettingsBinding((FrameLayout) rootView, binding_toolbarLayout);
  }
}
