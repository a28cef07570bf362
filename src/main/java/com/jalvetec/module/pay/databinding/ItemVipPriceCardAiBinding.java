/*
 * Binds the item_vip_price_card_ai layout, a ConstraintLayout root holding ten bound views. These
 * include a divider, a constraint Barrier, a SelectAbleCardView, a LinearLayout, a TagCardTextView
 * and several TextViews. The inflate overloads build the tree and delegate to bind. bind resolves
 * the ten ids one by one and returns a binding only if every lookup succeeds. Otherwise it throws
 * a NullPointerException naming the first id it could not find, and no binding is created.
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

public final class ItemVipPriceCardAiBinding implements ViewBinding {
  /**
   * The layout's top element, returned by getRoot. The bound children are found somewhere beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemAiVipDivider1;

  /**
   * A Barrier is a ConstraintLayout helper but is still a View with its own id, so bind finds it
   * by the same lookup as the visible children.
   */
  @NonNull
  public final Barrier itemAiVipPriceBarrier;

  /**
   * Bound as a child here, unlike item_vip_price, where SelectAbleCardView is the root itself.
   */
  @NonNull
  public final SelectAbleCardView itemAiVipPriceCard;

  @NonNull
  public final TextView itemAiVipPriceName;

  @NonNull
  public final TextView itemAiVipPriceNow;

  @NonNull
  public final LinearLayout itemAiVipPriceNowParent;

  @NonNull
  public final TextView itemAiVipPriceNowSymbol;

  @NonNull
  public final TextView itemAiVipPriceOld;

  @NonNull
  public final TagCardTextView itemAiVipPriceTag;

  @NonNull
  public final TextView itemAiVipPriceTime;

  private ItemVipPriceCardAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemAiVipDivider1, @NonNull Barrier itemAiVipPriceBarrier,
      @NonNull SelectAbleCardView itemAiVipPriceCard, @NonNull TextView itemAiVipPriceName,
      @NonNull TextView itemAiVipPriceNow, @NonNull LinearLayout itemAiVipPriceNowParent,
      @NonNull TextView itemAiVipPriceNowSymbol, @NonNull TextView itemAiVipPriceOld,
      @NonNull TagCardTextView itemAiVipPriceTag, @NonNull TextView itemAiVipPriceTime) {
    this.rootView = rootView;
    this.itemAiVipDivider1 = itemAiVipDivider1;
    this.itemAiVipPriceBarrier = itemAiVipPriceBarrier;
    this.itemAiVipPriceCard = itemAiVipPriceCard;
    this.itemAiVipPriceName = itemAiVipPriceName;
    this.itemAiVipPriceNow = itemAiVipPriceNow;
    this.itemAiVipPriceNowParent = itemAiVipPriceNowParent;
    this.itemAiVipPriceNowSymbol = itemAiVipPriceNowSymbol;
    this.itemAiVipPriceOld = itemAiVipPriceOld;
    this.itemAiVipPriceTag = itemAiVipPriceTag;
    this.itemAiVipPriceTime = itemAiVipPriceTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceCardAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the item is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceCardAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is the inflated item; a requested attach is done
    // afterwards through addView on the parent.
    View root = inflater.inflate(R.layout.item_vip_price_card_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceCardAiBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // findChildViewById walks nested view groups, so a view found here may sit inside another
    // bound view rather than directly under the root. Lookups run in field order, and the first
    // missing one ends the block.
    missingId: {
      id = R.id.itemAiVipDivider1;
      View itemAiVipDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipDivider1 == null) {
        break missingId;
      }

      id = R.id.itemAiVipPriceBarrier;
      Barrier itemAiVipPriceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceBarrier == null) {
        break missingId;
      }

      id = R.id.itemAiVipPriceCard;
      SelectAbleCardView itemAiVipPriceCard = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceCard == null) {
        break missingId;
      }

      id = R.id.itemAiVipPriceName;
      TextView itemAiVipPriceName = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceName == null) {
        break missingId;
      }

      id = R.id.itemAiVipPriceNow;
      TextView itemAiVipPriceNow = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceNow == null) {
        break missingId;
      }

      // The LinearLayout is looked up like any leaf view. If it is absent, the id reported is
      // itemAiVipPriceNowParent, even when views after it in the order are missing too.
      id = R.id.itemAiVipPriceNowParent;
      LinearLayout itemAiVipPriceNowParent = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceNowParent == null) {
        break missingId;
      }

      id = R.id.itemAiVipPriceNowSymbol;
      TextView itemAiVipPriceNowSymbol = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceNowSymbol == null) {
        break missingId;
      }

      id = R.id.itemAiVipPriceOld;
      TextView itemAiVipPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceOld == null) {
        break missingId;
      }

      // TagCardTextView is a custom type, and the lookup result is cast to it. A different view
      // type carrying this id would raise ClassCastException rather than take the missing-id path.
      id = R.id.itemAiVipPriceTag;
      TagCardTextView itemAiVipPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceTag == null) {
        break missingId;
      }

      // Tenth and final lookup. If it fails, id is still R.id.itemAiVipPriceTime when control
      // leaves the block.
      id = R.id.itemAiVipPriceTime;
      TextView itemAiVipPriceTime = ViewBindings.findChildViewById(rootView, id);
      if (itemAiVipPriceTime == null) {
        break missingId;
      }

      // All ten references are non-null here. The root must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new ItemVipPriceCardAiBinding((ConstraintLayout) rootView, itemAiVipDivider1,
          itemAiVipPriceBarrier, itemAiVipPriceCard, itemAiVipPriceName, itemAiVipPriceNow,
          itemAiVipPriceNowParent, itemAiVipPriceNowSymbol, itemAiVipPriceOld, itemAiVipPriceTag,
          itemAiVipPriceTime);
    }
    // Turns the failed id into its "package:type/entry" name, for example one ending in
    // id/itemAiVipPriceBarrier, so the exception message says which of the ten views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
