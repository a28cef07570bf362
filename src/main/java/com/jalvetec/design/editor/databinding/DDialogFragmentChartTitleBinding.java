/*
 * Binds the chart title dialog: an edit field plus a toolbar that is itself wrapped by a nested
 * top-bar binding. inflate produces the root and hands it to bind. bind finds the edit field,
 * finds the toolbar's root view and passes that view to the nested binding's bind. It then stores
 * both results with the root.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentChartTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChartTitleEdit;

  /**
   * Holds a binding object, not a view, so the toolbar's own children are reached through this
   * field.
   */
  @NonNull
  public final DLayoutSettingsDialogTopBarCenterBinding toolbarLayout;

  private DDialogFragmentChartTitleBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etChartTitleEdit,
      @NonNull DLayoutSettingsDialogTopBarCenterBinding toolbarLayout) {
    this.rootView = rootView;
    this.etChartTitleEdit = etChartTitleEdit;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentChartTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentChartTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached below, only if requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_chart_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentChartTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_chart_title_edit;
      EditText etChartTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (etChartTitleEdit == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Typed as plain View because it serves only as the root handed to the nested bind below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method directly rather than through
      // the missing-id message below.
      DLayoutSettingsDialogTopBarCenterBinding binding_toolbarLayout = DLayoutSettingsDialogTopBarCenterBinding.bind(toolbarLayout);

      return new DDialogFragmentChartTitleBinding((LinearLayout) rootView, etChartTitleEdit,
          binding_toolbarLayout);
    }
    // Reached only when the edit field or the toolbar view itself is absent. The message names
    // whichever one was checked first and missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
