/*
 * Wraps the widget_edit_scene_layout layout, holding its ConstraintLayout root and seven children:
 * three plain Views, a Guideline, an ImageView, a RecyclerView and a TextView. inflate builds the
 * tree and passes it to bind, which finds each child by id in a fixed order. When every child is
 * found, bind returns a fully populated binding; otherwise it throws, naming the first missing id.
 * Two fields differ in spelling from their resource ids: btnBack comes from btn_back and
 * rvScenesListAnimation from rv_scenes_list_animation.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetEditSceneLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class at btn_back satisfies the lookup.
   */
  @NonNull
  public final View btnBack;

  /**
   * A Guideline is itself a View inside the ConstraintLayout, so bind finds it by id like the
   * other children.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivScenesAnimShow;

  @NonNull
  public final RecyclerView rvScenesListAnimation;

  @NonNull
  public final TextView tvTitleTop;

  @NonNull
  public final View vCancel;

  @NonNull
  public final View vPanelCloseBg;

  private WidgetEditSceneLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack,
      @NonNull Guideline guideline3, @NonNull ImageView ivScenesAnimShow,
      @NonNull RecyclerView rvScenesListAnimation, @NonNull TextView tvTitleTop,
      @NonNull View vCancel, @NonNull View vPanelCloseBg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.guideline3 = guideline3;
    this.ivScenesAnimShow = ivScenesAnimShow;
    this.rvScenesListAnimation = rvScenesListAnimation;
    this.tvTitleTop = tvTitleTop;
    this.vCancel = vCancel;
    this.vPanelCloseBg = vPanelCloseBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditSceneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent-derived layout params are applied and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so a non-null parent can provide layout params, and adding the
    // view is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.widget_edit_scene_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditSceneLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The resource id is btn_back, so if it is missing, the exception message shows that name
      // rather than the field name btnBack.
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.ivScenesAnimShow;
      ImageView ivScenesAnimShow = ViewBindings.findChildViewById(rootView, id);
      if (ivScenesAnimShow == null) {
        break missingId;
      }

      // Looked up by rv_scenes_list_animation, so an error here reports that snake_case name.
      id = R.id.rv_scenes_list_animation;
      RecyclerView rvScenesListAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rvScenesListAnimation == null) {
        break missingId;
      }

      id = R.id.tvTitleTop;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      id = R.id.vCancel;
      View vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vPanelCloseBg;
      View vPanelCloseBg = ViewBindings.findChildViewById(rootView, id);
      if (vPanelCloseBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, but
      // only after all seven children have been found.
      return new WidgetEditSceneLayoutBinding((ConstraintLayout) rootView, btnBack, guideline3,
          ivScenesAnimShow, rvScenesListAnimation, tvTitleTop, vCancel, vPanelCloseBg);
    }
    // Reached only by a break. For example, if vCancel is absent, the message names vCancel's
    // resource and vPanelCloseBg is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
