/*
 * Binds the template-use dialog layout, a ConstraintLayout root, to twelve typed child views:
 * nested ConstraintLayouts, a CardView, four ImageViews and four TextViews. Callers get a binding
 * only through the static methods. The two inflate overloads both inflate the layout and pass the
 * root to bind. bind resolves each id in field order, then hands every found view to the private
 * constructor, and the results stay as final non-null fields for the life of that view tree. If a
 * child is missing, no binding is returned; bind throws with the name of the first id that could
 * not be found.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;

public final class DDialogTemplateUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreview;

  /**
   * Declared as a ConstraintLayout despite the cv prefix, so the layout element with cv_bottom
   * must be a ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout cvBottom;

  /**
   * Needs the androidx cardview library, since the cv_template_preview element is typed as a
   * CardView.
   */
  @NonNull
  public final CardView cvTemplatePreview;

  @NonNull
  public final ImageView ivLimit;

  @NonNull
  public final ImageView ivMultiCanvas;

  @NonNull
  public final ImageView ivTemplateClose;

  @NonNull
  public final ImageView ivTemplatePreview;

  @NonNull
  public final ConstraintLayout layoutFrame;

  @NonNull
  public final TextView tvTemplateCollect;

  @NonNull
  public final TextView tvTemplateShare;

  @NonNull
  public final TextView tvTemplateUse;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance has passed the full set of lookups in bind; each argument here has
   * already been checked against null.
   */
  private DDialogTemplateUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreview, @NonNull ConstraintLayout cvBottom,
      @NonNull CardView cvTemplatePreview, @NonNull ImageView ivLimit,
      @NonNull ImageView ivMultiCanvas, @NonNull ImageView ivTemplateClose,
      @NonNull ImageView ivTemplatePreview, @NonNull ConstraintLayout layoutFrame,
      @NonNull TextView tvTemplateCollect, @NonNull TextView tvTemplateShare,
      @NonNull TextView tvTemplateUse, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPreview = clPreview;
    this.cvBottom = cvBottom;
    this.cvTemplatePreview = cvTemplatePreview;
    this.ivLimit = ivLimit;
    this.ivMultiCanvas = ivMultiCanvas;
    this.ivTemplateClose = ivTemplateClose;
    this.ivTemplatePreview = ivTemplatePreview;
    this.layoutFrame = layoutFrame;
    this.tvTemplateCollect = tvTemplateCollect;
    this.tvTemplateShare = tvTemplateShare;
    this.tvTemplateUse = tvTemplateUse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogTemplateUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_ attributes are not applied until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogTemplateUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching is left to the explicit
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.d_dialog_template_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogTemplateUseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Twelve lookups, each preceded by setting id, so the first null jumps out with id naming that
    // view and skips the remaining checks.
    missingId: {
      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.cv_bottom;
      // findChildViewById is generic, so the assignment casts to ConstraintLayout; if cv_bottom
      // were some other class, this line would throw ClassCastException rather than the
      // missing-view error.
      ConstraintLayout cvBottom = ViewBindings.findChildViewById(rootView, id);
      if (cvBottom == null) {
        break missingId;
      }

      id = R.id.cv_template_preview;
      CardView cvTemplatePreview = ViewBindings.findChildViewById(rootView, id);
      if (cvTemplatePreview == null) {
        break missingId;
      }

      id = R.id.iv_limit;
      ImageView ivLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivLimit == null) {
        break missingId;
      }

      id = R.id.iv_multi_canvas;
      ImageView ivMultiCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiCanvas == null) {
        break missingId;
      }

      id = R.id.iv_template_close;
      ImageView ivTemplateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateClose == null) {
        break missingId;
      }

      id = R.id.iv_template_preview;
      ImageView ivTemplatePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplatePreview == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      ConstraintLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.tv_template_collect;
      TextView tvTemplateCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateCollect == null) {
        break missingId;
      }

      id = R.id.tv_template_share;
      TextView tvTemplateShare = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateShare == null) {
        break missingId;
      }

      id = R.id.tv_template_use;
      TextView tvTemplateUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateUse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DDialogTemplateUseBinding((ConstraintLayout) rootView, clPreview, cvBottom,
          cvTemplatePreview, ivLimit, ivMultiCanvas, ivTemplateClose, ivTemplatePreview,
          layoutFrame, tvTemplateCollect, tvTemplateShare, tvTemplateUse, tvTitle);
    }
    // Only a break reaches this line; a layout that has everything up to iv_limit but no
    // iv_multi_canvas produces a message ending in id/iv_multi_canvas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
