/*
 * Binds the kt_template_item_template_new layout, exposing its ConstraintLayout root and nine
 * children: a ConstraintLayout Group, three ImageViews, three TextViews and two plain Views. Both
 * inflate overloads load the layout and pass its root to bind. bind resolves the children one by
 * one in declaration order and, at the first id not found, throws with that id's resource name, so
 * a binding exists only when all nine children are present.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

/**
 * A view Binding object for the kt_template_item_template_new.xml
 * layout file.
 */
public final class KtTemplateItemTemplateNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references, so it can
   * override visibility set directly on those children.
   */
  @NonNull
  public final Group gpReview;

  @NonNull
  public final ImageView ivCover;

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

  /**
   * vBg and vReview are typed as plain View, so any widget with those ids is accepted.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vReview;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private KtTemplateItemTemplateNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpReview, @NonNull ImageView ivCover, @NonNull ImageView ivPrice,
      @NonNull ImageView ivReview, @NonNull TextView tvPrice, @NonNull TextView tvReview,
      @NonNull TextView tvTitle, @NonNull View vBg, @NonNull View vReview) {
    this.rootView = rootView;
    this.gpReview = gpReview;
    this.ivCover = ivCover;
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
  public static KtTemplateItemTemplateNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemTemplateNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root for bind rather than the parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kt_template_item_template_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemTemplateNewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookups run in constructor argument order; example: with gpReview, ivCover and ivPrice
    // present but ivReview absent, the fourth lookup breaks out with id R.id.ivReview, and the
    // five later ids are never checked.
    missingId: {
      id = R.id.gpReview;
      // The search covers the root's children and their descendants, not the root, so the Group
      // must sit below the root.
      Group gpReview = ViewBindings.findChildViewById(rootView, id);
      if (gpReview == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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
      // tvTitle here is resolved against this layout's own view tree, separate from any other
      // binding that uses the same id name.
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

      // Reached only when all nine lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new KtTemplateItemTemplateNewBinding((ConstraintLayout) rootView, gpReview, ivCover,
          ivPrice, ivReview, tvPrice, tvReview, tvTitle, vBg, vReview);
    }
    // getResourceName turns the failed id into its full "package:id/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
