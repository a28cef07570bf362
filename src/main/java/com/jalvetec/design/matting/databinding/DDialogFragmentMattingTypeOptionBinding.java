/*
 * Wraps the layout d_dialog_fragment_matting_type_option, whose FrameLayout root must contain a
 * RadioGroup. inflate builds the tree and passes it to bind, which looks up rg_option under the
 * root and either wraps root and group in a new instance or throws a NullPointerException naming
 * the id.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DDialogFragmentMattingTypeOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioGroup rgOption;

  private DDialogFragmentMattingTypeOptionBinding(@NonNull FrameLayout rootView,
      @NonNull RadioGroup rgOption) {
    this.rootView = rootView;
    this.rgOption = rgOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentMattingTypeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentMattingTypeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the FrameLayout root, not parent; addView attaches
    // it afterwards when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_matting_type_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentMattingTypeOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup the only id the exception can name is rg_option.
    missingId: {
      id = R.id.rg_option;
      RadioGroup rgOption = ViewBindings.findChildViewById(rootView, id);
      if (rgOption == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new DDialogFragmentMattingTypeOptionBinding((FrameLayout) rootView, rgOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
