/*
 * Binds the item_vip_list_price layout, a ConstraintLayout root with four TextViews and one
 * ImageView, to public final fields. The inflate overloads create the tree and pass it to bind.
 * bind resolves each child by id in a fixed order and either returns a fully populated binding or
 * throws naming the first child it could not find. Instances are only made through bind, since the
 * constructor is private.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ItemVipListPriceBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot as ConstraintLayout, the type the layout root must
   * have.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listPriceName;

  @NonNull
  public final TextView listPriceOldTv;

  @NonNull
  public final ImageView listPriceSelect;

  @NonNull
  public final TextView listPriceSymbol;

  @NonNull
  public final TextView listPriceTv;

  private ItemVipListPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listPriceName, @NonNull TextView listPriceOldTv,
      @NonNull ImageView listPriceSelect, @NonNull TextView listPriceSymbol,
      @NonNull TextView listPriceTv) {
    this.rootView = rootView;
    this.listPriceName = listPriceName;
    this.listPriceOldTv = listPriceOldTv;
    this.listPriceSelect = listPriceSelect;
    this.listPriceSymbol = listPriceSymbol;
    this.listPriceTv = listPriceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the item is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is a separate step so bind gets the
    // inflated root rather than the container.
    View root = inflater.inflate(R.layout.item_vip_list_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListPriceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // findChildViewById searches the descendants of the root, not the root itself. An id placed on
    // the root element would therefore not satisfy any of these lookups.
    missingId: {
      id = R.id.listPriceName;
      TextView listPriceName = ViewBindings.findChildViewById(rootView, id);
      if (listPriceName == null) {
        break missingId;
      }

      id = R.id.listPriceOldTv;
      TextView listPriceOldTv = ViewBindings.findChildViewById(rootView, id);
      if (listPriceOldTv == null) {
        break missingId;
      }

      id = R.id.listPriceSelect;
      ImageView listPriceSelect = ViewBindings.findChildViewById(rootView, id);
      if (listPriceSelect == null) {
        break missingId;
      }

      id = R.id.listPriceSymbol;
      TextView listPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (listPriceSymbol == null) {
        break missingId;
      }

      // Last lookup: if only listPriceTv is missing, id still equals R.id.listPriceTv when the
      // block is left, and that name is reported.
      id = R.id.listPriceTv;
      TextView listPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (listPriceTv == null) {
        break missingId;
      }

      // Reached only when all five children were found. A root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      return new ItemVipListPriceBinding((ConstraintLayout) rootView, listPriceName, listPriceOldTv,
          listPriceSelect, listPriceSymbol, listPriceTv);
    }
    // getResourceName maps the id to its "package:type/entry" name, for example one ending in
    // id/listPriceSymbol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
