/*
 * Wraps the item_vip_price_card layout so callers get its views as typed fields instead of looking
 * them up by id. Either inflate overload builds the view tree and then passes its root to bind.
 * bind finds eight required children by id and stores them, with the root, in final fields. The
 * constructor is private and bind either returns a complete object or throws, so every field of an
 * existing instance is set.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.common.widget.SelectAbleCardView;
import com.jalvetec.standard.ui.widget.TagCardTextView;

public final class ItemVipPriceCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier itemVipPriceBarrier;

  @NonNull
  public final SelectAbleCardView itemVipPriceCard;

  @NonNull
  public final TextView itemVipPriceName;

  @NonNull
  public final TextView itemVipPriceNow;

  @NonNull
  public final LinearLayout itemVipPriceNowParent;

  @NonNull
  public final TextView itemVipPriceNowSymbol;

  @NonNull
  public final TextView itemVipPriceOld;

  @NonNull
  public final TagCardTextView itemVipPriceTag;

  /**
   * Only bind calls this, and only after every lookup found its view, so no argument is null.
   */
  private ItemVipPriceCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier itemVipPriceBarrier, @NonNull SelectAbleCardView itemVipPriceCard,
      @NonNull TextView itemVipPriceName, @NonNull TextView itemVipPriceNow,
      @NonNull LinearLayout itemVipPriceNowParent, @NonNull TextView itemVipPriceNowSymbol,
      @NonNull TextView itemVipPriceOld, @NonNull TagCardTextView itemVipPriceTag) {
    this.rootView = rootView;
    this.itemVipPriceBarrier = itemVipPriceBarrier;
    this.itemVipPriceCard = itemVipPriceCard;
    this.itemVipPriceName = itemVipPriceName;
    this.itemVipPriceNow = itemVipPriceNow;
    this.itemVipPriceNowParent = itemVipPriceNowParent;
    this.itemVipPriceNowSymbol = itemVipPriceNowSymbol;
    this.itemVipPriceOld = itemVipPriceOld;
    this.itemVipPriceTag = itemVipPriceTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's root rather than parent;
    // attaching is then done by hand. When attachToParent is true, parent must be non-null or the
    // addView call fails.
    View root = inflater.inflate(R.layout.item_vip_price_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each step sets id before its lookup and breaks out on the first null, so control reaches the
    // throw with id naming that view. For example, if the barrier and card are found but
    // itemVipPriceName is not, the message names R.id.itemVipPriceName and no later lookup runs.
    missingId: {
      id = R.id.itemVipPriceBarrier;
      Barrier itemVipPriceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceBarrier == null) {
        break missingId;
      }

      id = R.id.itemVipPriceCard;
      SelectAbleCardView itemVipPriceCard = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceCard == null) {
        break missingId;
      }

      id = R.id.itemVipPriceName;
      TextView itemVipPriceName = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceName == null) {
        break missingId;
      }

      id = R.id.itemVipPriceNow;
      TextView itemVipPriceNow = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceNow == null) {
        break missingId;
      }

      id = R.id.itemVipPriceNowParent;
      LinearLayout itemVipPriceNowParent = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceNowParent == null) {
        break missingId;
      }

      id = R.id.itemVipPriceNowSymbol;
      TextView itemVipPriceNowSymbol = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceNowSymbol == null) {
        break missingId;
      }

      id = R.id.itemVipPriceOld;
      TextView itemVipPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceOld == null) {
        break missingId;
      }

      id = R.id.itemVipPriceTag;
      TagCardTextView itemVipPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemVipPriceCardBinding((ConstraintLayout) rootView, itemVipPriceBarrier,
          itemVipPriceCard, itemVipPriceName, itemVipPriceNow, itemVipPriceNowParent,
          itemVipPriceNowSymbol, itemVipPriceOld, itemVipPriceTag);
    }
    // getResourceName turns the int id into its package:type/entry form so the message names the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
