/*
 * Binds the d_layout_meta_resolution_selector layout, a LinearLayout root holding a
 * LinearLayoutCompat and two TextViews. inflate delegates to bind. bind finds the
 * LinearLayoutCompat and both TextViews by id, aliases the root as llRoot, and throws a
 * NullPointerException naming the first child it cannot find.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutMetaResolutionSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayoutCompat, a separate class from LinearLayout, so the view with this id must
   * be that AndroidX type.
   */
  @NonNull
  public final LinearLayoutCompat llResolution1080;

  /**
   * Same object as getRoot(), assigned by casting the root in bind.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvResolution1080;

  @NonNull
  public final TextView tvResolution720;

  private DLayoutMetaResolutionSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llResolution1080, @NonNull LinearLayout llRoot,
      @NonNull TextView tvResolution1080, @NonNull TextView tvResolution720) {
    this.rootView = rootView;
    this.llResolution1080 = llResolution1080;
    this.llRoot = llRoot;
    this.tvResolution1080 = tvResolution1080;
    this.tvResolution720 = tvResolution720;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutMetaResolutionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutMetaResolutionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added manually, so the view passed to bind is the layout
    // root whether or not attaching was requested.
    View root = inflater.inflate(R.layout.d_layout_meta_resolution_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutMetaResolutionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then holds the missing view's id for the message.
    missingId: {
      id = R.id.ll_resolution_1080;
      LinearLayoutCompat llResolution1080 = ViewBindings.findChildViewById(rootView, id);
      if (llResolution1080 == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a LinearLayout throws ClassCastException
      // after ll_resolution_1080 was already found.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_resolution_1080;
      TextView tvResolution1080 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution1080 == null) {
        break missingId;
      }

      id = R.id.tv_resolution_720;
      TextView tvResolution720 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution720 == null) {
        break missingId;
      }

      return new DLayoutMetaResolutionSelectorBinding((LinearLayout) rootView, llResolution1080,
          llRoot, tvResolution1080, tvResolution720);
    }
    // For example, if only tv_resolution_720 is absent, the two earlier lookups pass and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
