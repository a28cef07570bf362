/*
 * Binds the VIP business layout, whose root is a TouchControlConstraintLayout, to sixteen typed
 * children. These include a contact QR image and save image, six numbered rights images, a
 * RecyclerView, detail and tip text with icons, and a plain View. Callers use inflate to create
 * the hierarchy or bind to attach to an existing one, and inflate always ends in bind. bind looks
 * up each child in a fixed order and stops at the first null with a NullPointerException naming
 * that id, so every returned binding has all fields set. Because the fields are public and final,
 * callers change these views in place for as long as they keep the binding.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.common.widget.TouchControlConstraintLayout;

public final class LayoutVipBusinessBinding implements ViewBinding {
  @NonNull
  private final TouchControlConstraintLayout rootView;

  /**
   * A plain View, so any view type under this id is accepted.
   */
  @NonNull
  public final View vipCenterBgBusinessContact;

  @NonNull
  public final ImageView vipCenterBusinessContactQR;

  @NonNull
  public final ImageView vipCenterBusinessContactSavePic;

  @NonNull
  public final TextView vipCenterBusinessContactTv;

  /**
   * The same id is used in LayoutVipAiQuestionBinding. Lookups are confined to each binding's
   * root, so each holds its own TextView.
   */
  @NonNull
  public final TextView vipCenterBusinessURL;

  /**
   * The six rights images are separate fields, each with its own id and check. All six must exist,
   * and a layout with five would make bind throw for the sixth.
   */
  @NonNull
  public final ImageView vipCenterIvBusinessRights1;

  @NonNull
  public final ImageView vipCenterIvBusinessRights2;

  @NonNull
  public final ImageView vipCenterIvBusinessRights3;

  @NonNull
  public final ImageView vipCenterIvBusinessRights4;

  @NonNull
  public final ImageView vipCenterIvBusinessRights5;

  @NonNull
  public final ImageView vipCenterIvBusinessRights6;

  /**
   * Stored as found; the adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView vipCenterRclRights;

  @NonNull
  public final TextView vipCenterSeeDetail;

  @NonNull
  public final ImageView vipCenterSeeDetailIcon;

  @NonNull
  public final TextView vipCenterTip1;

  @NonNull
  public final ImageView vipCenterTipIcon;

  /**
   * Private, so instances come only from bind, after all sixteen children were found non-null.
   */
  private LayoutVipBusinessBinding(@NonNull TouchControlConstraintLayout rootView,
      @NonNull View vipCenterBgBusinessContact, @NonNull ImageView vipCenterBusinessContactQR,
      @NonNull ImageView vipCenterBusinessContactSavePic,
      @NonNull TextView vipCenterBusinessContactTv, @NonNull TextView vipCenterBusinessURL,
      @NonNull ImageView vipCenterIvBusinessRights1,
      @NonNull ImageView vipCenterIvBusinessRights2,
      @NonNull ImageView vipCenterIvBusinessRights3,
      @NonNull ImageView vipCenterIvBusinessRights4,
      @NonNull ImageView vipCenterIvBusinessRights5,
      @NonNull ImageView vipCenterIvBusinessRights6, @NonNull RecyclerView vipCenterRclRights,
      @NonNull TextView vipCenterSeeDetail, @NonNull ImageView vipCenterSeeDetailIcon,
      @NonNull TextView vipCenterTip1, @NonNull ImageView vipCenterTipIcon) {
    this.rootView = rootView;
    this.vipCenterBgBusinessContact = vipCenterBgBusinessContact;
    this.vipCenterBusinessContactQR = vipCenterBusinessContactQR;
    this.vipCenterBusinessContactSavePic = vipCenterBusinessContactSavePic;
    this.vipCenterBusinessContactTv = vipCenterBusinessContactTv;
    this.vipCenterBusinessURL = vipCenterBusinessURL;
    this.vipCenterIvBusinessRights1 = vipCenterIvBusinessRights1;
    this.vipCenterIvBusinessRights2 = vipCenterIvBusinessRights2;
    this.vipCenterIvBusinessRights3 = vipCenterIvBusinessRights3;
    this.vipCenterIvBusinessRights4 = vipCenterIvBusinessRights4;
    this.vipCenterIvBusinessRights5 = vipCenterIvBusinessRights5;
    this.vipCenterIvBusinessRights6 = vipCenterIvBusinessRights6;
    this.vipCenterRclRights = vipCenterRclRights;
    this.vipCenterSeeDetail = vipCenterSeeDetail;
    this.vipCenterSeeDetailIcon = vipCenterSeeDetailIcon;
    this.vipCenterTip1 = vipCenterTip1;
    this.vipCenterTipIcon = vipCenterTipIcon;
  }

  /**
   * Returns the stored root itself; callers add this view to their own container.
   */
  @Override
  @NonNull
  public TouchControlConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout parameters for the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind casts; attaching
    // happens below instead.
    View root = inflater.inflate(R.layout.layout_vip_business, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipBusinessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor. The lookups run in
    // field order, so if both vipCenterIvBusinessRights3 and vipCenterTipIcon are missing, the
    // exception names vipCenterIvBusinessRights3.
    missingId: {
      id = R.id.vipCenterBgBusinessContact;
      View vipCenterBgBusinessContact = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBgBusinessContact == null) {
        break missingId;
      }

      id = R.id.vipCenterBusinessContactQR;
      ImageView vipCenterBusinessContactQR = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBusinessContactQR == null) {
        break missingId;
      }

      id = R.id.vipCenterBusinessContactSavePic;
      ImageView vipCenterBusinessContactSavePic = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBusinessContactSavePic == null) {
        break missingId;
      }

      id = R.id.vipCenterBusinessContactTv;
      TextView vipCenterBusinessContactTv = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBusinessContactTv == null) {
        break missingId;
      }

      id = R.id.vipCenterBusinessURL;
      TextView vipCenterBusinessURL = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBusinessURL == null) {
        break missingId;
      }

      id = R.id.vipCenterIvBusinessRights1;
      ImageView vipCenterIvBusinessRights1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterIvBusinessRights1 == null) {
        break missingId;
      }

      id = R.id.vipCenterIvBusinessRights2;
      ImageView vipCenterIvBusinessRights2 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterIvBusinessRights2 == null) {
        break missingId;
      }

      id = R.id.vipCenterIvBusinessRights3;
      ImageView vipCenterIvBusinessRights3 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterIvBusinessRights3 == null) {
        break missingId;
      }

      id = R.id.vipCenterIvBusinessRights4;
      ImageView vipCenterIvBusinessRights4 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterIvBusinessRights4 == null) {
        break missingId;
      }

      id = R.id.vipCenterIvBusinessRights5;
      ImageView vipCenterIvBusinessRights5 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterIvBusinessRights5 == null) {
        break missingId;
      }

      id = R.id.vipCenterIvBusinessRights6;
      ImageView vipCenterIvBusinessRights6 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterIvBusinessRights6 == null) {
        break missingId;
      }

      // The list is checked like the other children, so a layout without it cannot be bound.
      id = R.id.vipCenterRclRights;
      RecyclerView vipCenterRclRights = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterRclRights == null) {
        break missingId;
      }

      id = R.id.vipCenterSeeDetail;
      TextView vipCenterSeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterSeeDetail == null) {
        break missingId;
      }

      id = R.id.vipCenterSeeDetailIcon;
      ImageView vipCenterSeeDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterSeeDetailIcon == null) {
        break missingId;
      }

      id = R.id.vipCenterTip1;
      TextView vipCenterTip1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTip1 == null) {
        break missingId;
      }

      id = R.id.vipCenterTipIcon;
      ImageView vipCenterTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTipIcon == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass. A root of any other type throws a
      // ClassCastException here instead of the missing-view error.
      return new LayoutVipBusinessBinding((TouchControlConstraintLayout) rootView,
          vipCenterBgBusinessContact, vipCenterBusinessContactQR, vipCenterBusinessContactSavePic,
          vipCenterBusinessContactTv, vipCenterBusinessURL, vipCenterIvBusinessRights1,
          vipCenterIvBusinessRights2, vipCenterIvBusinessRights3, vipCenterIvBusinessRights4,
          vipCenterIvBusinessRights5, vipCenterIvBusinessRights6, vipCenterRclRights,
          vipCenterSeeDetail, vipCenterSeeDetailIcon, vipCenterTip1, vipCenterTipIcon);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
