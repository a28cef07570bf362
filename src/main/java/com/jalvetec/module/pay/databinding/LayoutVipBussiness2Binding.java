/*
 * Inflates or wraps the layout_vip_bussiness_2 layout and keeps typed references to eight of its
 * descendant views, so callers avoid repeated id lookups. Both inflate overloads end in bind. bind
 * looks up each view by id in a fixed order and throws if any is absent, so a returned object has
 * every field non-null. The ConstraintLayout root is held privately and exposed through getRoot.
 * The public fields are final and set once in the private constructor.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutVipBussiness2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg1;

  @NonNull
  public final ImageView bg2;

  @NonNull
  public final View bgAll;

  @NonNull
  public final HorizontalScrollView hScroll;

  @NonNull
  public final ImageView icHat;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final ImageView vipCenterBgBusinessContact;

  @NonNull
  public final TextView vipCenterBusinessURL;

  private LayoutVipBussiness2Binding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
      @NonNull ImageView bg2, @NonNull View bgAll, @NonNull HorizontalScrollView hScroll,
      @NonNull ImageView icHat, @NonNull TextView tvCardTitle,
      @NonNull ImageView vipCenterBgBusinessContact, @NonNull TextView vipCenterBusinessURL) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bgAll = bgAll;
    this.hScroll = hScroll;
    this.icHat = icHat;
    this.tvCardTitle = tvCardTitle;
    this.vipCenterBgBusinessContact = vipCenterBgBusinessContact;
    this.vipCenterBusinessURL = vipCenterBusinessURL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipBussiness2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipBussiness2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand below means the inflater always returns the
    // inflated root itself, never the parent, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_vip_bussiness_2, parent, false);
    if (attachToParent) {
      // If this flag is true and the parent is null, addView throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipBussiness2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view. For
    // example, if bg1 and bg2 are found but bgAll is not, id ends as R.id.bgAll and the later
    // lookups never run.
    missingId: {
      id = R.id.bg1;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      // The lookup result is assigned to the declared type, so a view with this id but of another
      // class throws ClassCastException instead of breaking out.
      ImageView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bgAll;
      View bgAll = ViewBindings.findChildViewById(rootView, id);
      if (bgAll == null) {
        break missingId;
      }

      id = R.id.h_scroll;
      HorizontalScrollView hScroll = ViewBindings.findChildViewById(rootView, id);
      if (hScroll == null) {
        break missingId;
      }

      id = R.id.ic_hat;
      ImageView icHat = ViewBindings.findChildViewById(rootView, id);
      if (icHat == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.vipCenterBgBusinessContact;
      ImageView vipCenterBgBusinessContact = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBgBusinessContact == null) {
        break missingId;
      }

      id = R.id.vipCenterBusinessURL;
      TextView vipCenterBusinessURL = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBusinessURL == null) {
        break missingId;
      }

      // This root cast runs only after all eight lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new LayoutVipBussiness2Binding((ConstraintLayout) rootView, bg1, bg2, bgAll,
          hScroll, icHat, tvCardTitle, vipCenterBgBusinessContact, vipCenterBusinessURL);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
