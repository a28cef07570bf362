/*
 * Binds the creative entry item: a ConstraintLayout root with four ConstraintLayout entry
 * containers, a LinearLayoutCompat tab row, a title TextView and four plain Views. The container
 * ids match those in the choose-entry-type binding, but this layout has ll_tab and view_ani,
 * view_freedom, view_ppt and view_template in place of the popup container, images and centre
 * view. inflate builds the tree and hands it to bind, which finds the ten children in a fixed
 * order and throws on the first missing one, so every field of a returned binding is non-null.
 */
package com.jalvetec.kt.module.video.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video.home.R;

public final class KtHomeVideoItemCreativeEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so the layout root must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCreativeAnimDraft;

  @NonNull
  public final ConstraintLayout clCreativeAnimFreedom;

  @NonNull
  public final ConstraintLayout clCreativeAnimPpt;

  @NonNull
  public final ConstraintLayout clCreativeAnimTemplate;

  @NonNull
  public final LinearLayoutCompat llTab;

  @NonNull
  public final TextView tvCreativeEntryTitle;

  @NonNull
  public final View viewAni;

  @NonNull
  public final View viewFreedom;

  @NonNull
  public final View viewPpt;

  @NonNull
  public final View viewTemplate;

  /**
   * Called only by bind, after all ten lookups have succeeded.
   */
  private KtHomeVideoItemCreativeEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCreativeAnimDraft,
      @NonNull ConstraintLayout clCreativeAnimFreedom,
      @NonNull ConstraintLayout clCreativeAnimPpt,
      @NonNull ConstraintLayout clCreativeAnimTemplate,
      @NonNull LinearLayoutCompat llTab, @NonNull TextView tvCreativeEntryTitle,
      @NonNull View viewAni, @NonNull View viewFreedom, @NonNull View viewPpt,
      @NonNull View viewTemplate) {
    this.rootView = rootView;
    this.clCreativeAnimDraft = clCreativeAnimDraft;
    this.clCreativeAnimFreedom = clCreativeAnimFreedom;
    this.clCreativeAnimPpt = clCreativeAnimPpt;
    this.clCreativeAnimTemplate = clCreativeAnimTemplate;
    this.llTab = llTab;
    this.tvCreativeEntryTitle = tvCreativeEntryTitle;
    this.viewAni = viewAni;
    this.viewFreedom = viewFreedom;
    this.viewPpt = viewPpt;
    this.viewTemplate = viewTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeVideoItemCreativeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view is left detached and the root element's layout params are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeVideoItemCreativeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the ConstraintLayout rather than parent; when
    // attachToParent is true the view is added afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.kt_home_video_item_creative_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeVideoItemCreativeEntryBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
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

      // ll_tab is checked after the four containers, so a layout lacking both ll_tab and view_ani
      // reports ll_tab.
      id = R.id.ll_tab;
      LinearLayoutCompat llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tv_creative_entry_title;
      TextView tvCreativeEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreativeEntryTitle == null) {
        break missingId;
      }

      id = R.id.view_ani;
      View viewAni = ViewBindings.findChildViewById(rootView, id);
      if (viewAni == null) {
        break missingId;
      }

      id = R.id.view_freedom;
      View viewFreedom = ViewBindings.findChildViewById(rootView, id);
      if (viewFreedom == null) {
        break missingId;
      }

      id = R.id.view_ppt;
      View viewPpt = ViewBindings.findChildViewById(rootView, id);
      if (viewPpt == null) {
        break missingId;
      }

      id = R.id.view_template;
      View viewTemplate = ViewBindings.findChildViewById(rootView, id);
      if (viewTemplate == null) {
        break missingId;
      }

      // The returned binding holds exactly the views found at bind time; views replaced in the
      // tree later are not reflected.
      return new KtHomeVideoItemCreativeEntryBinding((ConstraintLayout) rootView,
          clCreativeAnimDraft, clCreativeAnimFreedom, clCreativeAnimPpt, clCreativeAnimTemplate,
          llTab, tvCreativeEntryTitle, viewAni, viewFreedom, viewPpt, viewTemplate);
    }
    // Converts the failing id into its resource name for the exception text, so a missing view_ppt
    // is reported by that name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
