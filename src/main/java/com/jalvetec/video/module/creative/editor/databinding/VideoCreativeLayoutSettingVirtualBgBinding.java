/*
 * Holds typed references to the views of the virtual background settings layout, built either by
 * inflating that layout or by binding a root that is already inflated. Both inflate overloads end
 * in bind, which finds seven required child views by id and throws with the resource name of the
 * first one that is missing. Every field is final and set once in the private constructor, and
 * getRoot returns the ConstraintLayout under which the lookups ran.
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
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.video.module.creative.editor.R;
import com.jalvetec.video.module.creative.editor.widget.setting.InterceptContains;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class VideoCreativeLayoutSettingVirtualBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageVirtualBgNone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvVirtualBgKey;

  @NonNull
  public final View vOther;

  @NonNull
  public final InterceptContains view;

  @NonNull
  public final MagicIndicator virtualBgFragmentTab;

  @NonNull
  public final ViewPager virtualBgFragmentViewpager;

  /**
   * Private, so instances come only from bind, after each of the seven lookups has returned a
   * non-null view.
   */
  private VideoCreativeLayoutSettingVirtualBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageVirtualBgNone, @NonNull ImageView ivBack,
      @NonNull TextView tvVirtualBgKey, @NonNull View vOther, @NonNull InterceptContains view,
      @NonNull MagicIndicator virtualBgFragmentTab, @NonNull ViewPager virtualBgFragmentViewpager) {
    this.rootView = rootView;
    this.imageVirtualBgNone = imageVirtualBgNone;
    this.ivBack = ivBack;
    this.tvVirtualBgKey = tvVirtualBgKey;
    this.vOther = vOther;
    this.view = view;
    this.virtualBgFragmentTab = virtualBgFragmentTab;
    this.virtualBgFragmentViewpager = virtualBgFragmentViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingVirtualBgBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingVirtualBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params, and attaching is done
    // by addView below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_virtual_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingVirtualBgBinding bind(@NonNull View rootView) {
    // Each required view sets id before its lookup so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding that view's id; only a run
    // in which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.imageVirtualBgNone;
      ImageView imageVirtualBgNone = ViewBindings.findChildViewById(rootView, id);
      if (imageVirtualBgNone == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvVirtualBgKey;
      TextView tvVirtualBgKey = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualBgKey == null) {
        break missingId;
      }

      id = R.id.vOther;
      View vOther = ViewBindings.findChildViewById(rootView, id);
      if (vOther == null) {
        break missingId;
      }

      id = R.id.view;
      InterceptContains view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.virtualBgFragmentTab;
      MagicIndicator virtualBgFragmentTab = ViewBindings.findChildViewById(rootView, id);
      if (virtualBgFragmentTab == null) {
        break missingId;
      }

      id = R.id.virtualBgFragmentViewpager;
      ViewPager virtualBgFragmentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (virtualBgFragmentViewpager == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast requires the bound root to be a
      // ConstraintLayout.
      return new VideoCreativeLayoutSettingVirtualBgBinding((ConstraintLayout) rootView,
          imageVirtualBgNone, ivBack, tvVirtualBgKey, vOther, view, virtualBgFragmentTab,
          virtualBgFragmentViewpager);
    }
    // Runs only after a break: if ivBack is absent, id holds R.id.ivBack, the message names that
    // resource, and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
