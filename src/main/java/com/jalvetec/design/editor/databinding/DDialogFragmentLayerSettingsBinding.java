/*
 * Binds the d_dialog_fragment_layer_settings layout: a LinearLayout root with a top bar and four
 * text views. inflate builds the tree and passes its root to bind, which resolves the top bar
 * first and then the four text views. It returns a filled instance, or throws naming the first
 * missing id. The top bar is held as its own binding object, so its inner views are reached
 * through toolbarLayout rather than looked up here.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentLayerSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a view, so callers go through it to reach the top bar's children.
   */
  @NonNull
  public final DLayoutSettingsDialogTopBarCenterBinding toolbarLayout;

  @NonNull
  public final TextView tvMoveBottom;

  @NonNull
  public final TextView tvMoveDown;

  @NonNull
  public final TextView tvMoveTop;

  @NonNull
  public final TextView tvMoveUp;

  private DDialogFragmentLayerSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull DLayoutSettingsDialogTopBarCenterBinding toolbarLayout,
      @NonNull TextView tvMoveBottom, @NonNull TextView tvMoveDown, @NonNull TextView tvMoveTop,
      @NonNull TextView tvMoveUp) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.tvMoveBottom = tvMoveBottom;
    this.tvMoveDown = tvMoveDown;
    this.tvMoveTop = tvMoveTop;
    this.tvMoveUp = tvMoveUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentLayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentLayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's root for bind, while
    // parent still supplies layout params. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.d_dialog_fragment_layer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentLayerSettingsBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // id always holds the current lookup. For example, if toolbar_layout and tv_move_bottom are
    // found but tv_move_down is not, the error names tv_move_down and the last two ids are
    // skipped.
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the four text views are checked, so any failure it raises for
      // its own views surfaces first.
      DLayoutSettingsDialogTopBarCenterBinding binding_toolbarLayout = DLayoutSettingsDialogTopBarCenterBinding.bind(toolbarLayout);

      id = R.id.tv_move_bottom;
      TextView tvMoveBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoveBottom == null) {
        break missingId;
      }

      id = R.id.tv_move_down;
      TextView tvMoveDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoveDown == null) {
        break missingId;
      }

      id = R.id.tv_move_top;
      TextView tvMoveTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoveTop == null) {
        break missingId;
      }

      id = R.id.tv_move_up;
      TextView tvMoveUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoveUp == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout.
      return new DDialogFragmentLayerSettingsBinding((LinearLayout) rootView, binding_toolbarLayout,
          tvMoveBottom, tvMoveDown, tvMoveTop, tvMoveUp);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
