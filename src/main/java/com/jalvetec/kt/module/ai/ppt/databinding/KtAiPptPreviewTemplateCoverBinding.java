/*
 * Binds six child views of the kt_ai_ppt_preview_template_cover layout, among them a
 * PPTGenInputWidget and two LinearLayouts, to typed fields. Both inflate overloads create the tree
 * and pass its root to bind. bind looks up each child by ID in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first ID it could not find. Every field
 * points into that single tree, and getRoot returns its top ConstraintLayout.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.kt.module.ai.ppt.widget.PPTGenInputWidget;

public final class KtAiPptPreviewTemplateCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout pptTemplateCoverBottom;

  @NonNull
  public final TextView pptTemplateCoverPreview;

  @NonNull
  public final ImageView pptTemplateCoverPreviewBack;

  @NonNull
  public final PPTGenInputWidget pptTemplateCoverPreviewInput;

  @NonNull
  public final LinearLayout pptTemplateCoverPreviewLL;

  /**
   * Uses the same ID name, pptTemplatePreviewTip, as the template-video binding. Each bind
   * searches only below its own root, so the two bindings never pick up each other's views.
   */
  @NonNull
  public final LinearLayout pptTemplatePreviewTip;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private KtAiPptPreviewTemplateCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pptTemplateCoverBottom,
      @NonNull TextView pptTemplateCoverPreview,
      @NonNull ImageView pptTemplateCoverPreviewBack,
      @NonNull PPTGenInputWidget pptTemplateCoverPreviewInput,
      @NonNull LinearLayout pptTemplateCoverPreviewLL,
      @NonNull LinearLayout pptTemplatePreviewTip) {
    this.rootView = rootView;
    this.pptTemplateCoverBottom = pptTemplateCoverBottom;
    this.pptTemplateCoverPreview = pptTemplateCoverPreview;
    this.pptTemplateCoverPreviewBack = pptTemplateCoverPreviewBack;
    this.pptTemplateCoverPreviewInput = pptTemplateCoverPreviewInput;
    this.pptTemplateCoverPreviewLL = pptTemplateCoverPreviewLL;
    this.pptTemplatePreviewTip = pptTemplatePreviewTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptPreviewTemplateCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout parameters from the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptPreviewTemplateCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.kt_ai_ppt_preview_template_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptPreviewTemplateCoverBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Lookups go from pptTemplateCoverBottom to pptTemplatePreviewTip. A null breaks out at once,
    // so if both the back button and the tip are absent, only the back button's ID is reported.
    missingId: {
      id = R.id.pptTemplateCoverBottom;
      ConstraintLayout pptTemplateCoverBottom = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateCoverBottom == null) {
        break missingId;
      }

      id = R.id.pptTemplateCoverPreview;
      TextView pptTemplateCoverPreview = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateCoverPreview == null) {
        break missingId;
      }

      id = R.id.pptTemplateCoverPreviewBack;
      ImageView pptTemplateCoverPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateCoverPreviewBack == null) {
        break missingId;
      }

      id = R.id.pptTemplateCoverPreviewInput;
      // The result is assigned to PPTGenInputWidget, so a different view class under this ID makes
      // bind throw ClassCastException.
      PPTGenInputWidget pptTemplateCoverPreviewInput = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateCoverPreviewInput == null) {
        break missingId;
      }

      id = R.id.pptTemplateCoverPreviewLL;
      LinearLayout pptTemplateCoverPreviewLL = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateCoverPreviewLL == null) {
        break missingId;
      }

      id = R.id.pptTemplatePreviewTip;
      LinearLayout pptTemplatePreviewTip = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplatePreviewTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other top element fails here.
      return new KtAiPptPreviewTemplateCoverBinding((ConstraintLayout) rootView,
          pptTemplateCoverBottom, pptTemplateCoverPreview, pptTemplateCoverPreviewBack,
          pptTemplateCoverPreviewInput, pptTemplateCoverPreviewLL, pptTemplatePreviewTip);
    }
    // id still holds the failed lookup, and getResourceName expands it to the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
