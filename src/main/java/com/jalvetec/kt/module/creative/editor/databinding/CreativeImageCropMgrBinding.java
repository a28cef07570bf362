/*
 * Binds the creative_image_crop_mgr layout to typed view references. inflate builds the tree from
 * that resource and calls bind, which runs eleven ID lookups in a fixed order under the root. When
 * all succeed, bind passes them with the root to the private constructor; otherwise it throws a
 * NullPointerException naming the first missing ID. Several of the views are typed only as View,
 * so the binding exposes just the View API for them.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.image.EditImageCropMaskView;

public final class CreativeImageCropMgrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup, and callers get no
   * subclass methods without casting.
   */
  @NonNull
  public final View editImageCropMaskTopBarView;

  @NonNull
  public final EditImageCropMaskView editImageCropMaskView;

  /**
   * A Guideline only positions other views, yet it is still a required lookup, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final RecyclerView rvImageCropList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final ConstraintLayout vBottomPanel;

  @NonNull
  public final View vPanelClose;

  @NonNull
  public final View vPanelCloseBg;

  @NonNull
  public final View vPanelFinish;

  @NonNull
  public final View vPanelFinishBg;

  /**
   * Six parameters share the plain View type, so swapping two of them in the call from bind still
   * compiles but wires the wrong views to the fields; the argument order there must match this
   * signature.
   */
  private CreativeImageCropMgrBinding(@NonNull ConstraintLayout rootView,
      @NonNull View editImageCropMaskTopBarView,
      @NonNull EditImageCropMaskView editImageCropMaskView, @NonNull Guideline guideline3,
      @NonNull RecyclerView rvImageCropList, @NonNull TextView tvTitle, @NonNull View vBg,
      @NonNull ConstraintLayout vBottomPanel, @NonNull View vPanelClose,
      @NonNull View vPanelCloseBg, @NonNull View vPanelFinish, @NonNull View vPanelFinishBg) {
    this.rootView = rootView;
    this.editImageCropMaskTopBarView = editImageCropMaskTopBarView;
    this.editImageCropMaskView = editImageCropMaskView;
    this.guideline3 = guideline3;
    this.rvImageCropList = rvImageCropList;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vBottomPanel = vBottomPanel;
    this.vPanelClose = vPanelClose;
    this.vPanelCloseBg = vPanelCloseBg;
    this.vPanelFinish = vPanelFinish;
    this.vPanelFinishBg = vPanelFinishBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreativeImageCropMgrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreativeImageCropMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root, not the parent; attaching, if
    // requested, happens separately below.
    View root = inflater.inflate(R.layout.creative_image_crop_mgr, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreativeImageCropMgrBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.editImageCropMaskTopBarView;
      View editImageCropMaskTopBarView = ViewBindings.findChildViewById(rootView, id);
      if (editImageCropMaskTopBarView == null) {
        break missingId;
      }

      id = R.id.editImageCropMaskView;
      // A view with this ID whose class is not EditImageCropMaskView fails with ClassCastException
      // on this assignment instead of the missing-ID exception.
      EditImageCropMaskView editImageCropMaskView = ViewBindings.findChildViewById(rootView, id);
      if (editImageCropMaskView == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.rvImageCropList;
      RecyclerView rvImageCropList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageCropList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBottomPanel;
      ConstraintLayout vBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPanel == null) {
        break missingId;
      }

      id = R.id.vPanelClose;
      View vPanelClose = ViewBindings.findChildViewById(rootView, id);
      if (vPanelClose == null) {
        break missingId;
      }

      id = R.id.vPanelCloseBg;
      View vPanelCloseBg = ViewBindings.findChildViewById(rootView, id);
      if (vPanelCloseBg == null) {
        break missingId;
      }

      id = R.id.vPanelFinish;
      View vPanelFinish = ViewBindings.findChildViewById(rootView, id);
      if (vPanelFinish == null) {
        break missingId;
      }

      id = R.id.vPanelFinishBg;
      View vPanelFinishBg = ViewBindings.findChildViewById(rootView, id);
      if (vPanelFinishBg == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout. Arguments are positional, so their
      // order must track the constructor's parameter list.
      return new CreativeImageCropMgrBinding((ConstraintLayout) rootView,
          editImageCropMaskTopBarView, editImageCropMaskView, guideline3, rvImageCropList, tvTitle,
          vBg, vBottomPanel, vPanelClose, vPanelCloseBg, vPanelFinish, vPanelFinishBg);
    }
    // With vPanelFinish absent but vPanelFinishBg present, id still holds R.id.vPanelFinish, so
    // the message ends in id/vPanelFinish and the remaining lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
