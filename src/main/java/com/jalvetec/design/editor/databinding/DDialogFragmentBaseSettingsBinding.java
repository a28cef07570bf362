/*
 * Binds the d_dialog_fragment_base_settings layout to a FrameLayout container, a Space, and an
 * included top bar wrapped in DLayoutCommonSettingsTopbarBinding. inflate passes the root to bind,
 * which resolves the three IDs in order and throws with the name of the first one that is absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentBaseSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSettings;

  @NonNull
  public final Space space;

  /**
   * Built by DLayoutCommonSettingsTopbarBinding.bind from the view with ID title_bar; it is not a
   * plain view reference.
   */
  @NonNull
  public final DLayoutCommonSettingsTopbarBinding titleBar;

  private DDialogFragmentBaseSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSettings, @NonNull Space space,
      @NonNull DLayoutCommonSettingsTopbarBinding titleBar) {
    this.rootView = rootView;
    this.flSettings = flSettings;
    this.space = space;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentBaseSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentBaseSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the layout root; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.d_dialog_fragment_base_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentBaseSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after an early exit, it identifies the missing
    // view.
    missingId: {
      id = R.id.fl_settings;
      FrameLayout flSettings = ViewBindings.findChildViewById(rootView, id);
      if (flSettings == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs only after title_bar itself was found, and it converts that view into
      // the top-bar binding.
      DLayoutCommonSettingsTopbarBinding binding_titleBar = DLayoutCommonSettingsTopbarBinding.bind(titleBar);

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new DDialogFragmentBaseSettingsBinding((ConstraintLayout) rootView, flSettings, space,
          binding_titleBar);
    }
    // Turns the missing integer ID into its package:id/name form for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
