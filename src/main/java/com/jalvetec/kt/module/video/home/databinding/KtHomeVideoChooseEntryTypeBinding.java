/*
 * Holds typed references to the views of the choose-entry-type layout: a FrameLayout root, five
 * ConstraintLayout containers, four ImageViews, a title TextView and a centre View. Callers either
 * inflate the layout through one of the inflate overloads, which both end in bind, or pass an
 * already inflated view to bind directly. bind looks up every child by id in a fixed order and
 * fails on the first one that is absent, so an instance exists only when all eleven child views
 * were found. The fields are final and set once by the private constructor, so the binding
 * reflects the view tree as it was at bind time.
 */
package com.jalvetec.kt.module.video.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video.home.R;

public final class KtHomeVideoChooseEntryTypeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to FrameLayout,
   * so a layout with a different root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clCreativeAnimDraft;

  @NonNull
  public final ConstraintLayout clCreativeAnimFreedom;

  @NonNull
  public final ConstraintLayout clCreativeAnimPpt;

  @NonNull
  public final ConstraintLayout clCreativeAnimTemplate;

  @NonNull
  public final ConstraintLayout clPopupChoose;

  @NonNull
  public final ImageView ivAni;

  @NonNull
  public final ImageView ivFreedom;

  @NonNull
  public final ImageView ivPpt;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final TextView tvCreativeEntryTitle;

  @NonNull
  public final View viewCenter;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private KtHomeVideoChooseEntryTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clCreativeAnimDraft,
      @NonNull ConstraintLayout clCreativeAnimFreedom,
      @NonNull ConstraintLayout clCreativeAnimPpt,
      @NonNull ConstraintLayout clCreativeAnimTemplate,
      @NonNull ConstraintLayout clPopupChoose, @NonNull ImageView ivAni,
      @NonNull ImageView ivFreedom, @NonNull ImageView ivPpt, @NonNull ImageView ivTemplate,
      @NonNull TextView tvCreativeEntryTitle, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.clCreativeAnimDraft = clCreativeAnimDraft;
    this.clCreativeAnimFreedom = clCreativeAnimFreedom;
    this.clCreativeAnimPpt = clCreativeAnimPpt;
    this.clCreativeAnimTemplate = clCreativeAnimTemplate;
    this.clPopupChoose = clPopupChoose;
    this.ivAni = ivAni;
    this.ivFreedom = ivFreedom;
    this.ivPpt = ivPpt;
    this.ivTemplate = ivTemplate;
    this.tvCreativeEntryTitle = tvCreativeEntryTitle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeVideoChooseEntryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view stays detached and the root element's layout params
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeVideoChooseEntryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; attaching is done separately below, which lets bind receive the FrameLayout itself.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.kt_home_video_choose_entry_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeVideoChooseEntryTypeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, which the code below turns into a resource name.
    int id;
    // Labeled block: each lookup breaks out on null and skips the return, so control reaches the
    // throw only when a required view is absent.
    missingId: {
      // Lookups run in field order; if several views are absent, the first in this order (for
      // example cl_creative_anim_draft before iv_ani) is the one reported.
      id = R.id.cl_creative_anim_draft;
      ConstraintLayout clCreativeAnimDraft = ViewBindings.findChildViewById(rootView, id);
      if (clCreativeAnimDraft == null) {
        break missingId;
      }

      id = R.id.cl_creative_anim_freedom;
      ConstraintLayout clCreativeAnimFreedom = ViewBindings.findChildViewById(rootView, id);
      if (clCreativeAnimFreedom == null) {
        break missingId;
      }

      id = R.id.cl_creative_anim_ppt;
      ConstraintLayout clCreativeAnimPpt = ViewBindings.findChildViewById(rootView, id);
      if (clCreativeAnimPpt == null) {
        break missingId;
      }

      id = R.id.cl_creative_anim_template;
      ConstraintLayout clCreativeAnimTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clCreativeAnimTemplate == null) {
        break missingId;
      }

      id = R.id.cl_popup_choose;
      ConstraintLayout clPopupChoose = ViewBindings.findChildViewById(rootView, id);
      if (clPopupChoose == null) {
        break missingId;
      }

      id = R.id.iv_ani;
      ImageView ivAni = ViewBindings.findChildViewById(rootView, id);
      if (ivAni == null) {
        break missingId;
      }

      id = R.id.iv_freedom;
      ImageView ivFreedom = ViewBindings.findChildViewById(rootView, id);
      if (ivFreedom == null) {
        break missingId;
      }

      id = R.id.iv_ppt;
      ImageView ivPpt = ViewBindings.findChildViewById(rootView, id);
      if (ivPpt == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.tv_creative_entry_title;
      TextView tvCreativeEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreativeEntryTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new KtHomeVideoChooseEntryTypeBinding((FrameLayout) rootView, clCreativeAnimDraft,
          clCreativeAnimFreedom, clCreativeAnimPpt, clCreativeAnimTemplate, clPopupChoose, ivAni,
          ivFreedom, ivPpt, ivTemplate, tvCreativeEntryTitle, viewCenter);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing centre
    // view is reported by the name view_center rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
