/*
 * Binds the fragment_vip layout, a LinearLayout root with three required child views. Each child
 * is itself passed to the bind method of another binding class, and this class keeps those nested
 * bindings rather than the raw views. bind finds and wraps the children one at a time in a fixed
 * order, and throws with the resource name of the first child id it cannot find.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class FragmentVipBinding implements ViewBinding {
  /**
   * Returned by getRoot as the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as nested binding objects, so the views inside each sublayout are reached through these
   * fields.
   */
  @NonNull
  public final LayoutVipBussiness2Binding layoutVip2;

  @NonNull
  public final LayoutVipRight1Binding layoutVipRight1;

  @NonNull
  public final LayoutVipListBinding vipCenterType1;

  private FragmentVipBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutVipBussiness2Binding layoutVip2,
      @NonNull LayoutVipRight1Binding layoutVipRight1,
      @NonNull LayoutVipListBinding vipCenterType1) {
    this.rootView = rootView;
    this.layoutVip2 = layoutVip2;
    this.layoutVipRight1 = layoutVipRight1;
    this.vipCenterType1 = vipCenterType1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no parent afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the new root and not the parent; attaching, if
    // requested, happens next and throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.layout_vip_2;
      // Found as a plain View; its type is only checked by the nested bind that follows.
      View layoutVip2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip2 == null) {
        break missingId;
      }
      // Runs before layout_vip_right_1 is looked up, so whatever the nested bind does on failure
      // happens before the remaining ids are checked.
      LayoutVipBussiness2Binding binding_layoutVip2 = LayoutVipBussiness2Binding.bind(layoutVip2);

      id = R.id.layout_vip_right_1;
      View layoutVipRight1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipRight1 == null) {
        break missingId;
      }
      LayoutVipRight1Binding binding_layoutVipRight1 = LayoutVipRight1Binding.bind(layoutVipRight1);

      id = R.id.vipCenterType1;
      View vipCenterType1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterType1 == null) {
        break missingId;
      }
      LayoutVipListBinding binding_vipCenterType1 = LayoutVipListBinding.bind(vipCenterType1);

      // All three children were found and wrapped; the cast requires the inflated root to be a
      // LinearLayout.
      return new FragmentVipBinding((LinearLayout) rootView, binding_layoutVip2,
          binding_layoutVipRight1, binding_vipCenterType1);
    }
    // Names the last id tried, for example package:id/vipCenterType1 when the third lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
