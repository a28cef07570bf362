/*
 * Binds the VIP plan list screen to typed view references. inflate builds the tree from
 * R.layout.activity_vip_list and hands its root to bind. bind looks up fifteen required
 * descendants in a fixed order and passes them to the private constructor, which stores them in
 * final fields. If any id is missing, bind stops there and throws with that id's resource name, so
 * no partly filled binding ever escapes. Callers use the fields for the coupon row, the agreement
 * texts, the pay button and the two lists, and getRoot for the container that holds them.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.module.pay.R;

/**
 * Exposes the layout's views as final fields; every field is set once, in the constructor, and
 * never changes afterwards.
 */
public final class ActivityVipListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvUserAgreementKey;

  @NonNull
  public final LinearLayout vipCenterCoupon;

  @NonNull
  public final TextView vipCenterCouponUseReduce;

  @NonNull
  public final ImageView vipCenterCouponUseReduceIcon;

  @NonNull
  public final LinearLayout vipListAgreement;

  @NonNull
  public final TextView vipListAutoAgreement;

  @NonNull
  public final ImageView vipListBack;

  @NonNull
  public final TextView vipListPayBtn;

  /**
   * vipListRcl and vipListRight are separate RecyclerViews found by different ids. No adapter or
   * layout manager is attached here, so the caller must set both before either shows items.
   */
  @NonNull
  public final RecyclerView vipListRcl;

  @NonNull
  public final RecyclerView vipListRight;

  @NonNull
  public final TextView vipListRightTv;

  @NonNull
  public final ImageView vipListStart;

  /**
   * Declared with a class from the framework module. If the XML puts a different view type under
   * this id, the generic lookup's implicit cast fails with ClassCastException when bind assigns
   * it.
   */
  @NonNull
  public final ShadowConstraintLayout vipListTitle;

  @NonNull
  public final TextView vipListTitleTv;

  @NonNull
  public final TextView vipListVipAgreement;

  /**
   * Takes the views in the same order as the lookups in bind; reordering parameters here means
   * changing the call at the end of bind too.
   */
  private ActivityVipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvUserAgreementKey, @NonNull LinearLayout vipCenterCoupon,
      @NonNull TextView vipCenterCouponUseReduce, @NonNull ImageView vipCenterCouponUseReduceIcon,
      @NonNull LinearLayout vipListAgreement, @NonNull TextView vipListAutoAgreement,
      @NonNull ImageView vipListBack, @NonNull TextView vipListPayBtn,
      @NonNull RecyclerView vipListRcl, @NonNull RecyclerView vipListRight,
      @NonNull TextView vipListRightTv, @NonNull ImageView vipListStart,
      @NonNull ShadowConstraintLayout vipListTitle, @NonNull TextView vipListTitleTv,
      @NonNull TextView vipListVipAgreement) {
    this.rootView = rootView;
    this.tvUserAgreementKey = tvUserAgreementKey;
    this.vipCenterCoupon = vipCenterCoupon;
    this.vipCenterCouponUseReduce = vipCenterCouponUseReduce;
    this.vipCenterCouponUseReduceIcon = vipCenterCouponUseReduceIcon;
    this.vipListAgreement = vipListAgreement;
    this.vipListAutoAgreement = vipListAutoAgreement;
    this.vipListBack = vipListBack;
    this.vipListPayBtn = vipListPayBtn;
    this.vipListRcl = vipListRcl;
    this.vipListRight = vipListRight;
    this.vipListRightTv = vipListRightTv;
    this.vipListStart = vipListStart;
    this.vipListTitle = vipListTitle;
    this.vipListTitleTv = vipListTitleTv;
    this.vipListVipAgreement = vipListVipAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so LayoutInflater returns this layout's root; the optional addView
   * comes afterwards. A null parent with attachToParent set to true fails at addView.
   */
  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id only has to exist somewhere below the root, at any depth, since the search recurses
   * through every child subtree. vipListTitleTv, for instance, is found the same way whether or
   * not it sits inside vipListTitle.
   */
  @NonNull
  public static ActivityVipListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is left either by the return at its end or by a break. A break skips
    // straight to the throw, with id still holding the failing lookup's value.
    missingId: {
      id = R.id.tvUserAgreementKey;
      TextView tvUserAgreementKey = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreementKey == null) {
        break missingId;
      }

      id = R.id.vipCenterCoupon;
      LinearLayout vipCenterCoupon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCoupon == null) {
        break missingId;
      }

      id = R.id.vipCenterCouponUseReduce;
      TextView vipCenterCouponUseReduce = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCouponUseReduce == null) {
        break missingId;
      }

      id = R.id.vipCenterCouponUseReduceIcon;
      ImageView vipCenterCouponUseReduceIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCouponUseReduceIcon == null) {
        break missingId;
      }

      id = R.id.vipListAgreement;
      LinearLayout vipListAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipListAgreement == null) {
        break missingId;
      }

      id = R.id.vipListAutoAgreement;
      TextView vipListAutoAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipListAutoAgreement == null) {
        break missingId;
      }

      id = R.id.vipListBack;
      ImageView vipListBack = ViewBindings.findChildViewById(rootView, id);
      if (vipListBack == null) {
        break missingId;
      }

      id = R.id.vipListPayBtn;
      TextView vipListPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipListPayBtn == null) {
        break missingId;
      }

      id = R.id.vipListRcl;
      RecyclerView vipListRcl = ViewBindings.findChildViewById(rootView, id);
      if (vipListRcl == null) {
        break missingId;
      }

      id = R.id.vipListRight;
      RecyclerView vipListRight = ViewBindings.findChildViewById(rootView, id);
      if (vipListRight == null) {
        break missingId;
      }

      id = R.id.vipListRightTv;
      TextView vipListRightTv = ViewBindings.findChildViewById(rootView, id);
      if (vipListRightTv == null) {
        break missingId;
      }

      id = R.id.vipListStart;
      ImageView vipListStart = ViewBindings.findChildViewById(rootView, id);
      if (vipListStart == null) {
        break missingId;
      }

      id = R.id.vipListTitle;
      ShadowConstraintLayout vipListTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipListTitle == null) {
        break missingId;
      }

      id = R.id.vipListTitleTv;
      TextView vipListTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vipListTitleTv == null) {
        break missingId;
      }

      id = R.id.vipListVipAgreement;
      TextView vipListVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipListVipAgreement == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The root cast assumes the
      // layout's top element is a ConstraintLayout.
      return new ActivityVipListBinding((ConstraintLayout) rootView, tvUserAgreementKey,
          vipCenterCoupon, vipCenterCouponUseReduce, vipCenterCouponUseReduceIcon, vipListAgreement,
          vipListAutoAgreement, vipListBack, vipListPayBtn, vipListRcl, vipListRight, vipListRightTv,
          vipListStart, vipListTitle, vipListTitleTv, vipListVipAgreement);
    }
    // Builds the message from the resource name, not the raw int. For example, a missing
    // vipListPayBtn yields a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
