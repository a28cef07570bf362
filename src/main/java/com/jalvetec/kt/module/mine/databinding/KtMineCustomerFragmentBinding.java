/*
 * Wraps the customer layout so callers reach its background view, close icon and QR image through
 * typed fields instead of repeated id lookups. Callers either inflate the layout, which passes
 * through bind, or hand an existing root view straight to bind. bind resolves each child once, and
 * the resulting object holds those references for as long as it lives.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineCustomerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View customerBg;

  @NonNull
  public final ImageView customerClose;

  @NonNull
  public final ImageView customerQr;

  /**
   * Private, so instances come only from bind, which has already checked that all three children
   * and the root are present.
   */
  private KtMineCustomerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View customerBg, @NonNull ImageView customerClose, @NonNull ImageView customerQr) {
    this.rootView = rootView;
    this.customerBg = customerBg;
    this.customerClose = customerClose;
    this.customerQr = customerQr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineCustomerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineCustomerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it. The false keeps attaching
    // under the flag below, so the view is added at most once.
    View root = inflater.inflate(R.layout.kt_mine_customer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineCustomerFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so when a lookup fails the code after the labelled
    // block can name exactly that id.
    int id;
    missingId: {
      id = R.id.customerBg;
      View customerBg = ViewBindings.findChildViewById(rootView, id);
      if (customerBg == null) {
        break missingId;
      }

      id = R.id.customerClose;
      ImageView customerClose = ViewBindings.findChildViewById(rootView, id);
      if (customerClose == null) {
        break missingId;
      }

      id = R.id.customerQr;
      ImageView customerQr = ViewBindings.findChildViewById(rootView, id);
      if (customerQr == null) {
        break missingId;
      }

      return new KtMineCustomerFragmentBinding((ConstraintLayout) rootView, customerBg,
          customerClose, customerQr);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
