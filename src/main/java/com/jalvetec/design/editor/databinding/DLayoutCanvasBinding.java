/*
 * Binds the d_layout_canvas layout, whose FrameLayout root carries its own ID and so is exposed
 * twice. bind finds the magnifier, page label and ViewPager2 under the root, and takes
 * designMainCanvas from the root itself. It builds the binding only after all lookups succeed, and
 * the inflate overloads inflate the layout and delegate to bind.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;
import com.jalvetec.laihuapublic.view.ColorMagnifierView;

public final class DLayoutCanvasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorMagnifierView colorMagnifierView;

  /**
   * Refers to the same FrameLayout object as rootView, because bind assigns it from the root
   * rather than by lookup.
   */
  @NonNull
  public final FrameLayout designMainCanvas;

  @NonNull
  public final TextView tvMultiPage;

  @NonNull
  public final ViewPager2 vpMultiCanvas;

  private DLayoutCanvasBinding(@NonNull FrameLayout rootView,
      @NonNull ColorMagnifierView colorMagnifierView, @NonNull FrameLayout designMainCanvas,
      @NonNull TextView tvMultiPage, @NonNull ViewPager2 vpMultiCanvas) {
    this.rootView = rootView;
    this.colorMagnifierView = colorMagnifierView;
    this.designMainCanvas = designMainCanvas;
    this.tvMultiPage = tvMultiPage;
    this.vpMultiCanvas = vpMultiCanvas;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent fails at the addView call below.
    View root = inflater.inflate(R.layout.d_layout_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutCanvasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order color_magnifier_view, tv_multi_page, vp_multi_canvas. id always
      // holds the latest ID tried, so it names the first one that is absent.
      id = R.id.color_magnifier_view;
      ColorMagnifierView colorMagnifierView = ViewBindings.findChildViewById(rootView, id);
      if (colorMagnifierView == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because the root is the view itself. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout designMainCanvas = (FrameLayout) rootView;

      id = R.id.tv_multi_page;
      TextView tvMultiPage = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiPage == null) {
        break missingId;
      }

      id = R.id.vp_multi_canvas;
      ViewPager2 vpMultiCanvas = ViewBindings.findChildViewById(rootView, id);
      if (vpMultiCanvas == null) {
        break missingId;
      }

      return new DLayoutCanvasBinding((FrameLayout) rootView, colorMagnifierView, designMainCanvas,
          tvMultiPage, vpMultiCanvas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
