/*
 * Binds the d_fragment_base_bottom_sheet layout, whose CoordinatorLayoutEx root contains a
 * FrameLayout content container. Both inflate overloads funnel into bind, which checks the one
 * required child and then builds the binding.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;
import com.jalvetec.laihuapublic.view.bottomsheet.CoordinatorLayoutEx;

public final class DFragmentBaseBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayoutEx rootView;

  @NonNull
  public final FrameLayout baseBottomSheetContent;

  @NonNull
  public final CoordinatorLayoutEx coordinator;

  private DFragmentBaseBottomSheetBinding(@NonNull CoordinatorLayoutEx rootView,
      @NonNull FrameLayout baseBottomSheetContent, @NonNull CoordinatorLayoutEx coordinator) {
    this.rootView = rootView;
    this.baseBottomSheetContent = baseBottomSheetContent;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout parameters, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterward, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.d_fragment_base_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentBaseBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_bottom_sheet_content;
      FrameLayout baseBottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (baseBottomSheetContent == null) {
        break missingId;
      }

      // The coordinator field is the root view itself, not a separate child, so coordinator and
      // getRoot return the same object.
      CoordinatorLayoutEx coordinator = (CoordinatorLayoutEx) rootView;

      return new DFragmentBaseBottomSheetBinding((CoordinatorLayoutEx) rootView,
          baseBottomSheetContent, coordinator);
    }
    // Only reached when base_bottom_sheet_content is absent; the id is resolved to its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
