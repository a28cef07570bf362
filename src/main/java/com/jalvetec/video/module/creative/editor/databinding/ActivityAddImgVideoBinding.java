/*
 * Holds typed references to the seven required child views of the activity_add_img_video layout,
 * so callers can reach them without repeated lookups. A view tree enters either through inflate,
 * which inflates the layout resource and passes its root to bind, or through bind called on a tree
 * inflated elsewhere. bind looks up each id in a fixed order and then either builds the binding or
 * throws on the first missing view. Every field is final, so each instance stays tied to the one
 * tree it was built from.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.laihuabase.widget.ScrollControlViewPager;
import com.jalvetec.video.module.creative.editor.R;

public final class ActivityAddImgVideoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is typed as ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final View deadLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScrollControlViewPager vp;

  private ActivityAddImgVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull View deadLine, @NonNull ImageView ivBack,
      @NonNull TabLayout tabLayout, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull ScrollControlViewPager vp) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.deadLine = deadLine;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static ActivityAddImgVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddImgVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from parent but
    // leaves attaching to the next step, so root is always the layout's own root view.
    View root = inflater.inflate(R.layout.activity_add_img_video, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddImgVideoBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error message below relies on that.
    int id;
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.deadLine;
      View deadLine = ViewBindings.findChildViewById(rootView, id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp;
      ScrollControlViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even if
      // every child id was found.
      return new ActivityAddImgVideoBinding((ConstraintLayout) rootView, clTop, deadLine, ivBack,
          tabLayout, tvTips, tvTitle, vp);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // so a missing vp gives a message ending in id/vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
