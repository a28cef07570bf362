/*
 * Binds the transparency settings dialog layout to a seek bar, two text views and the included top
 * bar, the last wrapped in its own DLayoutSettingsDialogTopBarCenterBinding. inflate builds the
 * tree and calls bind, which finds each child in order. bind binds the toolbar as soon as it is
 * found and builds this binding once every lookup has succeeded. A missing view ends the search
 * with an exception naming its id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentTransparencySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The slider and tvTransparency are separate views; keeping the label in step with the seek bar
   * is left to the caller.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView title;

  /**
   * Holds a binding, not a View, so the top bar's own children are reached through it.
   */
  @NonNull
  public final DLayoutSettingsDialogTopBarCenterBinding toolbarLayout;

  @NonNull
  public final TextView tvTransparency;

  private DDialogFragmentTransparencySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekbar, @NonNull TextView title,
      @NonNull DLayoutSettingsDialogTopBarCenterBinding toolbarLayout,
      @NonNull TextView tvTransparency) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.tvTransparency = tvTransparency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentTransparencySettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentTransparencySettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; with attachToParent true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_transparency_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentTransparencySettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup so a break leaves it naming the failed view; seekbar is checked
    // first and is reported when several are missing.
    missingId: {
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before tv_transparency is looked up, so any failure it raises
      // surfaces first even if tv_transparency is also missing.
      DLayoutSettingsDialogTopBarCenterBinding binding_toolbarLayout = DLayoutSettingsDialogTopBarCenterBinding.bind(toolbarLayout);

      id = R.id.tv_transparency;
      TextView tvTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparency == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root class fails here with
      // ClassCastException.
      return new DDialogFragmentTransparencySettingsBinding((LinearLayout) rootView, seekbar, title,
          binding_toolbarLayout, tvTransparency);
    }
    // Runs only after a break; the message gives the full resource name, for example one ending in
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
