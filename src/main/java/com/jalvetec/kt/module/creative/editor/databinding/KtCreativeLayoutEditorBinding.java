/*
 * Holds typed references to the editor layout's root FrameLayout and eight views inside it, so
 * callers can use them without their own id lookups. Both inflate overloads end in bind, which
 * looks up each view by id in a fixed order. It builds the instance only when all eight are found
 * and otherwise throws before any object exists. Every field is final and set once in the private
 * constructor, so a binding never points at a different view later.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.MaterialScaleLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.ElementControllerView;
import com.jalvetec.kt.module.creative.editor.widget.editor.MaterialLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.PathMaskView;
import com.jalvetec.kt.module.creative.editor.widget.editor.ReplaceMaskView;

public final class KtCreativeLayoutEditorBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout; getRoot hands it out with that narrower type instead of
   * the plain View the interface declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialLayout creativeMaterialLayout;

  @NonNull
  public final ElementControllerView elementControllerView;

  @NonNull
  public final ImageView icDelete;

  /**
   * Holds the stub itself. An inflated ViewStub removes itself from its parent, so binding a root
   * after the stub has been inflated can fail at this lookup.
   */
  @NonNull
  public final ViewStub layoutEditorFontSizeTip;

  @NonNull
  public final PathMaskView pathMaskView;

  @NonNull
  public final ReplaceMaskView replaceMaskView;

  @NonNull
  public final MaterialScaleLayout scaleLayout;

  @NonNull
  public final View viewEditorThumb;

  private KtCreativeLayoutEditorBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialLayout creativeMaterialLayout,
      @NonNull ElementControllerView elementControllerView, @NonNull ImageView icDelete,
      @NonNull ViewStub layoutEditorFontSizeTip, @NonNull PathMaskView pathMaskView,
      @NonNull ReplaceMaskView replaceMaskView, @NonNull MaterialScaleLayout scaleLayout,
      @NonNull View viewEditorThumb) {
    this.rootView = rootView;
    this.creativeMaterialLayout = creativeMaterialLayout;
    this.elementControllerView = elementControllerView;
    this.icDelete = icDelete;
    this.layoutEditorFontSizeTip = layoutEditorFontSizeTip;
    this.pathMaskView = pathMaskView;
    this.replaceMaskView = replaceMaskView;
    this.scaleLayout = scaleLayout;
    this.viewEditorThumb = viewEditorThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativeLayoutEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativeLayoutEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params. Attaching is done by hand below,
    // so inflate returns the inflated root rather than the parent, and bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.kt_creative_layout_editor, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativeLayoutEditorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from any check below skips the return and lands on the throw, with id still holding
    // the view that was not found. For example, if ic_delete is absent, the two earlier lookups
    // succeed and the error names ic_delete; the lookups after it never run.
    missingId: {
      id = R.id.creative_material_layout;
      MaterialLayout creativeMaterialLayout = ViewBindings.findChildViewById(rootView, id);
      if (creativeMaterialLayout == null) {
        break missingId;
      }

      id = R.id.elementControllerView;
      ElementControllerView elementControllerView = ViewBindings.findChildViewById(rootView, id);
      if (elementControllerView == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      ImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.layout_editor_font_size_tip;
      ViewStub layoutEditorFontSizeTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorFontSizeTip == null) {
        break missingId;
      }

      id = R.id.path_mask_view;
      PathMaskView pathMaskView = ViewBindings.findChildViewById(rootView, id);
      if (pathMaskView == null) {
        break missingId;
      }

      id = R.id.replace_mask_view;
      ReplaceMaskView replaceMaskView = ViewBindings.findChildViewById(rootView, id);
      if (replaceMaskView == null) {
        break missingId;
      }

      id = R.id.scaleLayout;
      MaterialScaleLayout scaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scaleLayout == null) {
        break missingId;
      }

      id = R.id.view_editor_thumb;
      View viewEditorThumb = ViewBindings.findChildViewById(rootView, id);
      if (viewEditorThumb == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the layout's root to be a
      // FrameLayout; any other root type throws ClassCastException here.
      return new KtCreativeLayoutEditorBinding((FrameLayout) rootView, creativeMaterialLayout,
          elementControllerView, icDelete, layoutEditorFontSizeTip, pathMaskView, replaceMaskView,
          scaleLayout, viewEditorThumb);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
