/*
 * Binds the item_vip_price layout, whose root is a SelectAbleCardView, to six typed child views.
 * inflate builds and optionally attaches the tree, then bind finds each child by id and keeps them
 * with the root in final fields. Any missing child aborts binding with a NullPointerException that
 * names it, so a returned binding always has every field set.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.common.widget.SelectAbleCardView;

public final class ItemVipPriceBinding implements ViewBinding {
  /**
   * Typed as SelectAbleCardView so getRoot returns that type directly, without a cast by the
   * caller.
   */
  @NonNull
  private final SelectAbleCardView rootView;

  @NonNull
  public final TextView itemVipPriceName;

  @NonNull
  public final TextView itemVipPriceNow;

  @NonNull
  public final TextView itemVipPriceNowSymbol;

  @NonNull
  public final TextView itemVipPriceOld;

  @NonNull
  public final ImageView itemVipPriceSelStatus;

  @NonNull
  public final TextView itemVipPriceTag;

  private ItemVipPriceBinding(@NonNull SelectAbleCardView rootView,
      @NonNull TextView itemVipPriceName, @NonNull TextView itemVipPriceNow,
      @NonNull TextView itemVipPriceNowSymbol, @NonNull TextView itemVipPriceOld,
      @NonNull ImageView itemVipPriceSelStatus, @NonNull TextView itemVipPriceTag) {
    this.rootView = rootView;
    this.itemVipPriceName = itemVipPriceName;
    this.itemVipPriceNow = itemVipPriceNow;
    this.itemVipPriceNowSymbol = itemVipPriceNowSymbol;
    this.itemVipPriceOld = itemVipPriceOld;
    this.itemVipPriceSelStatus = itemVipPriceSelStatus;
    this.itemVipPriceTag = itemVipPriceTag;
  }

  @Override
  @NonNull
  public SelectAbleCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. When attaching is requested it is done afterwards
    // by addView, so bind receives the item's own root.
    View root = inflater.inflate(R.layout.item_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Six lookups run in field order, from itemVipPriceName to itemVipPriceTag. The first null one
    // stops the rest, so for example a missing itemVipPriceOld means itemVipPriceSelStatus and
    // itemVipPriceTag are never looked up.
    missingId: {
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

      // This is the one ImageView child; the others here are TextViews. findChildViewById returns
      // the view cast to the declared type, so a layout giving this id to a different type would
      // fail with a ClassCastException rather than return null.
      id = R.id.itemVipPriceSelStatus;
      ImageView itemVipPriceSelStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceSelStatus == null) {
        break missingId;
      }

      id = R.id.itemVipPriceTag;
      TextView itemVipPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceTag == null) {
        break missingId;
      }

      // Reached only with all six children present. The root cast requires the layout's top
      // element to be a SelectAbleCardView.
      return new ItemVipPriceBinding((SelectAbleCardView) rootView, itemVipPriceName,
          itemVipPriceNow, itemVipPriceNowSymbol, itemVipPriceOld, itemVipPriceSelStatus,
          itemVipPriceTag);
    }
    // id holds the value of the failed lookup, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
