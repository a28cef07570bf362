/*
 * Binds the digital VIP tip dialog layout to typed fields for its two text views and its
 * ConstraintLayout root. Callers either inflate the layout through inflate or pass an existing
 * root to bind. Both paths check that both children are present and throw otherwise.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class DialogDigitalVipTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView digitalVipTipConfirm;

  @NonNull
  public final TextView digitalVipTipContent;

  private DialogDigitalVipTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView digitalVipTipConfirm, @NonNull TextView digitalVipTipContent) {
    this.rootView = rootView;
    this.digitalVipTipConfirm = digitalVipTipConfirm;
    this.digitalVipTipContent = digitalVipTipContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDigitalVipTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated with no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDigitalVipTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_digital_vip_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDigitalVipTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first missing view stops the block with id still set to
    // its ID. So digitalVipTipContent is reported only when digitalVipTipConfirm was found.
    missingId: {
      id = R.id.digitalVipTipConfirm;
      TextView digitalVipTipConfirm = ViewBindings.findChildViewById(rootView, id);
      if (digitalVipTipConfirm == null) {
        break missingId;
      }

      id = R.id.digitalVipTipContent;
      TextView digitalVipTipContent = ViewBindings.findChildViewById(rootView, id);
      if (digitalVipTipContent == null) {
        break missingId;
      }

      return new DialogDigitalVipTipBinding((ConstraintLayout) rootView, digitalVipTipConfirm,
          digitalVipTipContent);
    }
    // getResourceName turns the remembered numeric ID into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
