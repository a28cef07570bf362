/*
 * Binds the template more-tab activity layout: a ConstraintLayout root and nine views, including a
 * TabLayout, a ViewPager, a search EditText and a toolbar. inflate creates the tree, and bind
 * looks up each of the nine ids in a fixed order. bind returns a binding only when all nine are
 * present and otherwise throws with the resource name of the first missing one. Eight ids come
 * from this module's R class, while the toolbar id comes from the base module's R, so the layout
 * must contain a view with that id.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.kt.module.creative.editor.R;

public final class KtTemplateActivityMoreTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only stores this reference; nothing here connects the tab layout to materialViewpager.
   */
  @NonNull
  public final TabLayout materialTab;

  @NonNull
  public final ImageView materialUploadImg;

  @NonNull
  public final ViewPager materialViewpager;

  @NonNull
  public final ImageView moreMaterialBackImg;

  @NonNull
  public final ImageView moreSearchImg;

  @NonNull
  public final TextView moreTabCancelTv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final FrameLayout searchLayout;

  /**
   * Found by an id from the base module's R class rather than this module's.
   */
  @NonNull
  public final LinearLayout toolbarLayout;

  private KtTemplateActivityMoreTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout materialTab, @NonNull ImageView materialUploadImg,
      @NonNull ViewPager materialViewpager, @NonNull ImageView moreMaterialBackImg,
      @NonNull ImageView moreSearchImg, @NonNull TextView moreTabCancelTv,
      @NonNull EditText searchEt, @NonNull FrameLayout searchLayout,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.materialTab = materialTab;
    this.materialUploadImg = materialUploadImg;
    this.materialViewpager = materialViewpager;
    this.moreMaterialBackImg = moreMaterialBackImg;
    this.moreSearchImg = moreSearchImg;
    this.moreTabCancelTv = moreTabCancelTv;
    this.searchEt = searchEt;
    this.searchLayout = searchLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateActivityMoreTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateActivityMoreTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, so the inflated root, not the
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.kt_template_activity_more_tab, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateActivityMoreTabBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order, and the first failed check breaks out to the throw. For example,
    // if both search_et and toolbarLayout are missing, only search_et is reported, because its
    // break comes first and the toolbar lookup never runs.
    missingId: {
      id = R.id.material_tab;
      TabLayout materialTab = ViewBindings.findChildViewById(rootView, id);
      if (materialTab == null) {
        break missingId;
      }

      id = R.id.material_upload_img;
      ImageView materialUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (materialUploadImg == null) {
        break missingId;
      }

      id = R.id.material_viewpager;
      ViewPager materialViewpager = ViewBindings.findChildViewById(rootView, id);
      if (materialViewpager == null) {
        break missingId;
      }

      id = R.id.more_material_back_img;
      ImageView moreMaterialBackImg = ViewBindings.findChildViewById(rootView, id);
      if (moreMaterialBackImg == null) {
        break missingId;
      }

      id = R.id.more_search_img;
      ImageView moreSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (moreSearchImg == null) {
        break missingId;
      }

      id = R.id.more_tab_cancel_tv;
      TextView moreTabCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTabCancelTv == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_layout;
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The only id taken from another module's R class; if that view is absent, id keeps this
      // constant and the message reports it.
      id = com.jalvetec.kt.module.base.R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new KtTemplateActivityMoreTabBinding((ConstraintLayout) rootView, materialTab,
          materialUploadImg, materialViewpager, moreMaterialBackImg, moreSearchImg, moreTabCancelTv,
          searchEt, searchLayout, toolbarLayout);
    }
    // Reached only through a break, with id holding the lookup that failed, which may be the
    // base-module toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
