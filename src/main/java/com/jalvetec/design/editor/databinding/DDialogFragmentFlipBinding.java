/*
 * Binds the d_dialog_fragment_flip layout: a LinearLayout root holding a top bar and two text
 * views. inflate builds the tree and hands its root to bind. bind checks three child ids in order
 * and either returns a filled instance or throws, naming the first missing id. The top bar is
 * exposed as its own binding object, not as a raw view, so its inner views are reached through
 * toolbarLayout.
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

public final class DDialogFragmentFlipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DLayoutSettingsDialogTopBarCenterBinding toolbarLayout;

  @NonNull
  public final TextView tvFlipHorizontal;

  @NonNull
  public final TextView tvFlipVertical;

  private DDialogFragmentFlipBinding(@NonNull LinearLayout rootView,
      @NonNull DLayoutSettingsDialogTopBarCenterBinding toolbarLayout,
      @NonNull TextView tvFlipHorizontal, @NonNull TextView tvFlipVertical) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.tvFlipHorizontal = tvFlipHorizontal;
    this.tvFlipVertical = tvFlipVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentFlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens afterwards, so the view passed to
    // bind is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_flip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentFlipBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // Left as a plain View because it is handed to the nested binding's bind instead of being
      // stored.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as toolbar_layout is found. Anything its bind raises
      // for its own views therefore surfaces before tv_flip_horizontal and tv_flip_vertical are
      // looked up.
      DLayoutSettingsDialogTopBarCenterBinding binding_toolbarLayout = DLayoutSettingsDialogTopBarCenterBinding.bind(toolbarLayout);

      id = R.id.tv_flip_horizontal;
      TextView tvFlipHorizontal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_flip_vertical;
      TextView tvFlipVertical = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFlipVertical == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout.
      return new DDialogFragmentFlipBinding((LinearLayout) rootView, binding_toolbarLayout,
          tvFlipHorizontal, tvFlipVertical);
    }
    // id still holds whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
