/*
 * Binds the d_layout_business_card_share layout, a LinearLayout root holding three LinearLayout
 * children found by ID. The inflate overloads lead to bind, which resolves the children in a fixed
 * order and throws before construction if any is absent. So all three public fields are non-null
 * once an instance exists.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DLayoutBusinessCardShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the two below are filled only by bind, and the instance keeps no other state.
   */
  @NonNull
  public final LinearLayout itemCircle;

  @NonNull
  public final LinearLayout itemQq;

  @NonNull
  public final LinearLayout itemWechat;

  private DLayoutBusinessCardShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemCircle, @NonNull LinearLayout itemQq,
      @NonNull LinearLayout itemWechat) {
    this.rootView = rootView;
    this.itemCircle = itemCircle;
    this.itemQq = itemQq;
    this.itemWechat = itemWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutBusinessCardShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutBusinessCardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the optional addView below is the only attach
    // step.
    View root = inflater.inflate(R.layout.d_layout_business_card_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutBusinessCardShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three checks run in the order item_circle, item_qq, item_wechat, and the first missing
      // one decides which ID appears in the error.
      id = R.id.item_circle;
      LinearLayout itemCircle = ViewBindings.findChildViewById(rootView, id);
      if (itemCircle == null) {
        break missingId;
      }

      id = R.id.item_qq;
      LinearLayout itemQq = ViewBindings.findChildViewById(rootView, id);
      if (itemQq == null) {
        break missingId;
      }

      id = R.id.item_wechat;
      LinearLayout itemWechat = ViewBindings.findChildViewById(rootView, id);
      if (itemWechat == null) {
        break missingId;
      }

      return new DLayoutBusinessCardShareBinding((LinearLayout) rootView, itemCircle, itemQq,
          itemWechat);
    }
    // getResourceName gives the full resource name for id, and the exception message then includes
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
