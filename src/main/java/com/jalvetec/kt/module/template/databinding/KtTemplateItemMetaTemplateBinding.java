/*
 * Binds the kt_template_item_meta_template layout and exposes its ten named children, from the
 * cover and title views to the price and review views, as final fields. inflate builds the tree
 * and defers to bind. bind resolves each ID below the ConstraintLayout root in declaration order
 * and throws a NullPointerException naming the first ID it cannot find. Every field is set once in
 * the private constructor, and all of them come from the one tree whose root getRoot returns.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.template.R;

public final class KtTemplateItemMetaTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * gpReview is a ConstraintLayout Group, which holds no views of its own but applies its
   * visibility to the views it references by ID in the layout.
   */
  @NonNull
  public final Group gpReview;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPayType;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vReview;

  private KtTemplateItemMetaTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpReview, @NonNull ShapeableImageView ivCover,
      @NonNull AppCompatImageView ivPayType, @NonNull ImageView ivPrice,
      @NonNull ImageView ivReview, @NonNull TextView tvPrice, @NonNull TextView tvReview,
      @NonNull TextView tvTitle, @NonNull View vBg, @NonNull View vReview) {
    this.rootView = rootView;
    this.gpReview = gpReview;
    this.ivCover = ivCover;
    this.ivPayType = ivPayType;
    this.ivPrice = ivPrice;
    this.ivReview = ivReview;
    this.tvPrice = tvPrice;
    this.tvReview = tvReview;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vReview = vReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemMetaTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, which leaves the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemMetaTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's own root view; passing the parent still
    // lets the inflater size the layout params for that container.
    View root = inflater.inflate(R.layout.kt_template_item_meta_template, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemMetaTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before every lookup so that, on a break, it still names the view that
    // failed; with ten lookups, a layout missing only vReview runs nine successful steps before it
    // breaks at the last one.
    missingId: {
      id = R.id.gpReview;
      // The lookup result is cast to Group on assignment, so a view with this ID but another class
      // raises a ClassCastException instead of taking the missing-ID path.
      Group gpReview = ViewBindings.findChildViewById(rootView, id);
      if (gpReview == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPayType;
      AppCompatImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ivReview;
      ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
      if (ivReview == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReview;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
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

      id = R.id.vReview;
      View vReview = ViewBindings.findChildViewById(rootView, id);
      if (vReview == null) {
        break missingId;
      }

      return new KtTemplateItemMetaTemplateBinding((ConstraintLayout) rootView, gpReview, ivCover,
          ivPayType, ivPrice, ivReview, tvPrice, tvReview, tvTitle, vBg, vReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
