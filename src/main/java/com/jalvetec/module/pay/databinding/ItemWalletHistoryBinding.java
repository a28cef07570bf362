/*
 * Wraps the item_wallet_history layout, a LinearLayout root holding one ConstraintLayout and
 * eleven text views. The text views come in pairs of a title view and a value view, plus price,
 * time and title views. inflate reads the layout and passes its root to bind. bind resolves all
 * twelve children in field order and stops at the first absent one. Every field is final and
 * public, so callers fill the views directly after binding.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ItemWalletHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clWalletHistoryDetails;

  @NonNull
  public final TextView tvWalletHistoryCreateTime;

  @NonNull
  public final TextView tvWalletHistoryCreateTimeTitle;

  @NonNull
  public final TextView tvWalletHistoryName;

  @NonNull
  public final TextView tvWalletHistoryNameTitle;

  @NonNull
  public final TextView tvWalletHistoryOrderNo;

  @NonNull
  public final TextView tvWalletHistoryOrderNoTitle;

  @NonNull
  public final TextView tvWalletHistoryPayType;

  @NonNull
  public final TextView tvWalletHistoryPayTypeTitle;

  @NonNull
  public final TextView tvWalletHistoryPrice;

  @NonNull
  public final TextView tvWalletHistoryTime;

  @NonNull
  public final TextView tvWalletHistoryTitle;

  /**
   * Private and called only from bind with twelve non-null children, in the same order they are
   * looked up.
   */
  private ItemWalletHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clWalletHistoryDetails,
      @NonNull TextView tvWalletHistoryCreateTime,
      @NonNull TextView tvWalletHistoryCreateTimeTitle, @NonNull TextView tvWalletHistoryName,
      @NonNull TextView tvWalletHistoryNameTitle, @NonNull TextView tvWalletHistoryOrderNo,
      @NonNull TextView tvWalletHistoryOrderNoTitle, @NonNull TextView tvWalletHistoryPayType,
      @NonNull TextView tvWalletHistoryPayTypeTitle, @NonNull TextView tvWalletHistoryPrice,
      @NonNull TextView tvWalletHistoryTime, @NonNull TextView tvWalletHistoryTitle) {
    this.rootView = rootView;
    this.clWalletHistoryDetails = clWalletHistoryDetails;
    this.tvWalletHistoryCreateTime = tvWalletHistoryCreateTime;
    this.tvWalletHistoryCreateTimeTitle = tvWalletHistoryCreateTimeTitle;
    this.tvWalletHistoryName = tvWalletHistoryName;
    this.tvWalletHistoryNameTitle = tvWalletHistoryNameTitle;
    this.tvWalletHistoryOrderNo = tvWalletHistoryOrderNo;
    this.tvWalletHistoryOrderNoTitle = tvWalletHistoryOrderNoTitle;
    this.tvWalletHistoryPayType = tvWalletHistoryPayType;
    this.tvWalletHistoryPayTypeTitle = tvWalletHistoryPayTypeTitle;
    this.tvWalletHistoryPrice = tvWalletHistoryPrice;
    this.tvWalletHistoryTime = tvWalletHistoryTime;
    this.tvWalletHistoryTitle = tvWalletHistoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params. Passing true here would be invalid,
    // since parent is null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's top element, which bind needs.
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_wallet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletHistoryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The lookups run in the order of the constructor's parameters. The first null one breaks out
    // with id still set to that view's id, and later views are not checked.
    missingId: {
      // These ids use the snake_case names from the layout, while the fields use camelCase.
      // Renaming an id in the layout changes both this constant and the field name.
      id = R.id.cl_wallet_history_details;
      ConstraintLayout clWalletHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (clWalletHistoryDetails == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_create_time;
      TextView tvWalletHistoryCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_create_time_title;
      TextView tvWalletHistoryCreateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryCreateTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_name;
      TextView tvWalletHistoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryName == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_name_title;
      TextView tvWalletHistoryNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_order_no;
      TextView tvWalletHistoryOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_order_no_title;
      TextView tvWalletHistoryOrderNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryOrderNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_pay_type;
      TextView tvWalletHistoryPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryPayType == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_pay_type_title;
      TextView tvWalletHistoryPayTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryPayTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_price;
      TextView tvWalletHistoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryPrice == null) {
        break missingId;
      }

      id = R.id.tv_wallet_history_time;
      TextView tvWalletHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryTime == null) {
        break missingId;
      }

      // This last lookup guards the only path to the return. For example, if the other eleven
      // exist and this one does not, the thrown message names R.id.tv_wallet_history_title.
      id = R.id.tv_wallet_history_title;
      TextView tvWalletHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHistoryTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is some other
      // type.
      return new ItemWalletHistoryBinding((LinearLayout) rootView, clWalletHistoryDetails,
          tvWalletHistoryCreateTime, tvWalletHistoryCreateTimeTitle, tvWalletHistoryName,
          tvWalletHistoryNameTitle, tvWalletHistoryOrderNo, tvWalletHistoryOrderNoTitle,
          tvWalletHistoryPayType, tvWalletHistoryPayTypeTitle, tvWalletHistoryPrice,
          tvWalletHistoryTime, tvWalletHistoryTitle);
    }
    // Uses the id left by the break to build a readable package:type/entry name for the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
