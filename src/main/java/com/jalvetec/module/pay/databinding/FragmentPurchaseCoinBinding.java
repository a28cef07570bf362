/*
 * Holds typed references to the eleven required child views of the fragment_purchase_coin layout,
 * whose root must be a ConstraintLayout. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up every child by id in a fixed order, and either returns an instance
 * with every field filled or throws at the first child it cannot find. An instance never changes
 * after that, since the private constructor is the only place its final fields are set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView;

public final class FragmentPurchaseCoinBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyCoinAgreement;

  @NonNull
  public final TextView buyCoinAgreementTip;

  @NonNull
  public final TextView buyCoinBalance;

  @NonNull
  public final ImageView buyCoinClose;

  @NonNull
  public final TextView buyCoinConfirm;

  /**
   * Typed as PreviewMaskView, so the view under buy_coin_mask must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PreviewMaskView buyCoinMask;

  @NonNull
  public final TextView buyCoinTip;

  @NonNull
  public final TextView buyCoinTitle;

  @NonNull
  public final View buyCoinTitleBg;

  @NonNull
  public final ImageView buyCoinTitleIc;

  /**
   * Looked up under the plain id rcv, the same id name the role and time purchase bindings use, so
   * each of those layouts must keep a child with that id.
   */
  @NonNull
  public final RecyclerView rcv;

  /**
   * Private so that instances come only from bind, after every one of the eleven lookups has
   * returned a non-null view.
   */
  private FragmentPurchaseCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyCoinAgreement, @NonNull TextView buyCoinAgreementTip,
      @NonNull TextView buyCoinBalance, @NonNull ImageView buyCoinClose,
      @NonNull TextView buyCoinConfirm, @NonNull PreviewMaskView buyCoinMask,
      @NonNull TextView buyCoinTip, @NonNull TextView buyCoinTitle, @NonNull View buyCoinTitleBg,
      @NonNull ImageView buyCoinTitleIc, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.buyCoinAgreement = buyCoinAgreement;
    this.buyCoinAgreementTip = buyCoinAgreementTip;
    this.buyCoinBalance = buyCoinBalance;
    this.buyCoinClose = buyCoinClose;
    this.buyCoinConfirm = buyCoinConfirm;
    this.buyCoinMask = buyCoinMask;
    this.buyCoinTip = buyCoinTip;
    this.buyCoinTitle = buyCoinTitle;
    this.buyCoinTitleBg = buyCoinTitleBg;
    this.buyCoinTitleIc = buyCoinTitleIc;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_ attributes are dropped and the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater would return the
    // parent rather than the new root, and bind needs the root itself; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_purchase_coin, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; with attachToParent true and a null parent this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseCoinBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.buy_coin_agreement;
      // The generic result is cast to TextView on assignment, so a view of another class under
      // this id fails with ClassCastException rather than with the missing-view message.
      TextView buyCoinAgreement = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinAgreement == null) {
        break missingId;
      }

      id = R.id.buy_coin_agreement_tip;
      TextView buyCoinAgreementTip = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinAgreementTip == null) {
        break missingId;
      }

      id = R.id.buy_coin_balance;
      TextView buyCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinBalance == null) {
        break missingId;
      }

      id = R.id.buy_coin_close;
      ImageView buyCoinClose = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinClose == null) {
        break missingId;
      }

      id = R.id.buy_coin_confirm;
      TextView buyCoinConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinConfirm == null) {
        break missingId;
      }

      id = R.id.buy_coin_mask;
      PreviewMaskView buyCoinMask = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinMask == null) {
        break missingId;
      }

      id = R.id.buy_coin_tip;
      TextView buyCoinTip = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinTip == null) {
        break missingId;
      }

      id = R.id.buy_coin_title;
      TextView buyCoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinTitle == null) {
        break missingId;
      }

      id = R.id.buy_coin_title_bg;
      View buyCoinTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinTitleBg == null) {
        break missingId;
      }

      id = R.id.buy_coin_title_ic;
      ImageView buyCoinTitleIc = ViewBindings.findChildViewById(rootView, id);
      if (buyCoinTitleIc == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentPurchaseCoinBinding((ConstraintLayout) rootView, buyCoinAgreement,
          buyCoinAgreementTip, buyCoinBalance, buyCoinClose, buyCoinConfirm, buyCoinMask, buyCoinTip,
          buyCoinTitle, buyCoinTitleBg, buyCoinTitleIc, rcv);
    }
    // Turns the numeric id into its full resource name, for example package:id/buy_coin_balance
    // when the third lookup fails, so the message names the layout entry and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull contract of bind; ids earlier in the order were found, later ones
    // were never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
