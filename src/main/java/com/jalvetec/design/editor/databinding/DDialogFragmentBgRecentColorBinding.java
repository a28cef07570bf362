/*
 * Binds the d_dialog_fragment_bg_recent_color layout, whose root is a LinearLayout, to a
 * FrameLayout and an included top bar wrapped in DLayoutSettingsDialogTopBarCenterBinding. inflate
 * creates the root and hands it to bind. bind checks color_container and then toolbar_layout, and
 * throws naming the first one missing.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentBgRecentColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout colorContainer;

  /**
   * Built by DLayoutSettingsDialogTopBarCenterBinding.bind from the view found under
   * toolbar_layout.
   */
  @NonNull
  public final DLayoutSettingsDialogTopBarCenterBinding toolbarLayout;

  private DDialogFragmentBgRecentColorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout colorContainer,
      @NonNull DLayoutSettingsDialogTopBarCenterBinding toolbarLayout) {
    this.rootView = rootView;
    this.colorContainer = colorContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout because bind casts its argument to that type.
    return rootView;
  }

  @NonNull
  public static DDialogFragmentBgRecentColorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without LayoutParams until it is added to
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentBgRecentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout root; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_bg_recent_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentBgRecentColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets the code after the block report which view was missing.
    missingId: {
      id = R.id.color_container;
      FrameLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Converts the included top bar's outer view into its own binding once that view is known to
      // exist.
      DLayoutSettingsDialogTopBarCenterBinding binding_toolbarLayout = DLayoutSettingsDialogTopBarCenterBinding.bind(toolbarLayout);

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DDialogFragmentBgRecentColorBinding((LinearLayout) rootView, colorContainer,
          binding_toolbarLayout);
    }
    // The resource name replaces the bare integer ID in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
