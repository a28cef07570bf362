/*
 * Wraps the item_vip_price_card_digital layout, holding the same children as
 * ItemVipPriceCardBinding plus itemVipPriceTime. Both inflate overloads read that layout and then
 * call bind on its root. bind looks up nine required children in a fixed order and builds the
 * object only when all of them exist. The fields are final and set once in the private
 * constructor, so an existing instance always refers to the same views for as long as it lives.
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

public final class ItemVipPriceCardDigitalBinding implements ViewBinding {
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
   * The one child this binding has that ItemVipPriceCardBinding lacks; bind looks it up last.
   */
  @NonNull
  public final TextView itemVipPriceTime;

  private ItemVipPriceCardDigitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier itemVipPriceBarrier, @NonNull SelectAbleCardView itemVipPriceCard,
      @NonNull TextView itemVipPriceName, @NonNull TextView itemVipPriceNow,
      @NonNull LinearLayout itemVipPriceNowParent, @NonNull TextView itemVipPriceNowSymbol,
      @NonNull TextView itemVipPriceOld, @NonNull TagCardTextView itemVipPriceTag,
      @NonNull TextView itemVipPriceTime) {
    this.rootView = rootView;
    this.itemVipPriceBarrier = itemVipPriceBarrier;
    this.itemVipPriceCard = itemVipPriceCard;
    this.itemVipPriceName = itemVipPriceName;
    this.itemVipPriceNow = itemVipPriceNow;
    this.itemVipPriceNowParent = itemVipPriceNowParent;
    this.itemVipPriceNowSymbol = itemVipPriceNowSymbol;
    this.itemVipPriceOld = itemVipPriceOld;
    this.itemVipPriceTag = itemVipPriceTag;
    this.itemVipPriceTime = itemVipPriceTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceCardDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is built without a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceCardDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step so that root is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.item_vip_price_card_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceCardDigitalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The labeled block acts as a single exit for every failed lookup. A break skips the return,
    // leaving id set to the first view that was not found.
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

      // Because this lookup comes last, a layout that has all the other children but lacks this
      // one still fails here. In that case the message names R.id.itemVipPriceTime.
      id = R.id.itemVipPriceTime;
      TextView itemVipPriceTime = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceTime == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is some other type.
      return new ItemVipPriceCardDigitalBinding((ConstraintLayout) rootView, itemVipPriceBarrier,
          itemVipPriceCard, itemVipPriceName, itemVipPriceNow, itemVipPriceNowParent,
          itemVipPriceNowSymbol, itemVipPriceOld, itemVipPriceTag, itemVipPriceTime);
    }
    // Reached only through a break, with id holding the missing view's id. A NullPointerException
    // carrying its resource name is thrown in place of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
