/*
 * Wraps the type-selection layout, handing callers a nested ConstraintLayout, an image and five
 * text views through final fields. inflate creates the tree from
 * R.layout.kt_template_layout_template_type_selection, optionally adds it to a parent, and passes
 * it to bind. bind checks each of the seven ids in turn and constructs the binding only when all
 * of them resolve. Otherwise it reports the first missing id.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtTemplateLayoutTemplateTypeSelectionBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView; bind finds it by id rather
   * than by cast.
   */
  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final TextView tvVertical;

  @NonNull
  public final TextView tvVip;

  private KtTemplateLayoutTemplateTypeSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPay, @NonNull ImageView ivTips, @NonNull TextView tvAll,
      @NonNull TextView tvFree, @NonNull TextView tvHorizontal, @NonNull TextView tvVertical,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.ivTips = ivTips;
    this.tvAll = tvAll;
    this.tvFree = tvFree;
    this.tvHorizontal = tvHorizontal;
    this.tvVertical = tvVertical;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateLayoutTemplateTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view whose root layout_ attributes are dropped, because there is no
    // parent to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateLayoutTemplateTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to produce matching layout params. Attaching is done separately
    // below so that bind always receives the inflated root rather than the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.kt_template_layout_template_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateLayoutTemplateTypeSelectionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.clPay;
      // If this id matches a view that isn't a ConstraintLayout, the implicit cast throws
      // ClassCastException here rather than the missing-id error.
      ConstraintLayout clPay = ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvHorizontal;
      TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = R.id.tvVertical;
      TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      return new KtTemplateLayoutTemplateTypeSelectionBinding((ConstraintLayout) rootView, clPay,
          ivTips, tvAll, tvFree, tvHorizontal, tvVertical, tvVip);
    }
    // Every break lands here with id still holding the value of the failed lookup, and
    // getResourceName converts it to text. An id absent from the resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
