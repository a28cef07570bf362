/*
 * Holds typed references into the render popup layout, a LinearLayout root with two FrameLayout
 * children. inflate loads the layout and calls bind, which looks up both children by id in order.
 * bind throws naming the first one missing, so a holder only exists when both are present.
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

public final class DLayoutRenderMorePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout clipHorizontal;

  @NonNull
  public final FrameLayout clipVertical;

  private DLayoutRenderMorePopupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout clipHorizontal, @NonNull FrameLayout clipVertical) {
    this.rootView = rootView;
    this.clipHorizontal = clipHorizontal;
    this.clipVertical = clipVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutRenderMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutRenderMorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_render_more_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutRenderMorePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clip_horizontal;
      // findChildViewById searches the views below rootView, not rootView itself.
      FrameLayout clipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (clipHorizontal == null) {
        break missingId;
      }

      id = R.id.clip_vertical;
      FrameLayout clipVertical = ViewBindings.findChildViewById(rootView, id);
      if (clipVertical == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DLayoutRenderMorePopupBinding((LinearLayout) rootView, clipHorizontal, clipVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
