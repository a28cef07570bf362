/*
 * Binds the kt_ai_ppt_dialog_buy_once_point_pay layout to ten typed fields: four TextViews, three
 * LinearLayouts and three ImageViews, plus the private ConstraintLayout root. Inflating goes
 * through inflate, which creates the hierarchy and calls bind; bind also accepts a view that
 * already holds this layout. bind looks up each id in turn and passes all ten results to the
 * private constructor, which only stores them. A null lookup stops the chain at once, and bind
 * throws a NullPointerException built from that id's resource name.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptDialogBuyOncePointPayBinding implements ViewBinding {
  /**
   * The private root is only exposed through getRoot, typed as ConstraintLayout because bind casts
   * the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyOncePay;

  /**
   * The field types differ here, so each id must point to a view of exactly the declared class or
   * a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout buyOncePayAli;

  @NonNull
  public final ImageView buyOncePayAliStatus;

  @NonNull
  public final TextView buyOncePayInfo;

  @NonNull
  public final TextView buyOncePayPrice;

  @NonNull
  public final LinearLayout buyOncePayPriceLL;

  @NonNull
  public final TextView buyOncePayTitle;

  @NonNull
  public final LinearLayout buyOncePayWechat;

  @NonNull
  public final ImageView buyOncePayWechatStatus;

  @NonNull
  public final ImageView pptTextContentClose;

  /**
   * Private, reached only from bind after all ten views are found, so each stored field is
   * non-null.
   */
  private KtAiPptDialogBuyOncePointPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyOncePay, @NonNull LinearLayout buyOncePayAli,
      @NonNull ImageView buyOncePayAliStatus, @NonNull TextView buyOncePayInfo,
      @NonNull TextView buyOncePayPrice, @NonNull LinearLayout buyOncePayPriceLL,
      @NonNull TextView buyOncePayTitle, @NonNull LinearLayout buyOncePayWechat,
      @NonNull ImageView buyOncePayWechatStatus, @NonNull ImageView pptTextContentClose) {
    this.rootView = rootView;
    this.buyOncePay = buyOncePay;
    this.buyOncePayAli = buyOncePayAli;
    this.buyOncePayAliStatus = buyOncePayAliStatus;
    this.buyOncePayInfo = buyOncePayInfo;
    this.buyOncePayPrice = buyOncePayPrice;
    this.buyOncePayPriceLL = buyOncePayPriceLL;
    this.buyOncePayTitle = buyOncePayTitle;
    this.buyOncePayWechat = buyOncePayWechat;
    this.buyOncePayWechatStatus = buyOncePayWechatStatus;
    this.pptTextContentClose = pptTextContentClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptDialogBuyOncePointPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attach; the root's
    // layout params are then left for the container that later receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptDialogBuyOncePointPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root; the optional attach is
    // done explicitly right after.
    View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_buy_once_point_pay, parent, false);
    // addView is called on parent only in this branch, so a null parent is acceptable only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so the root may already be in parent when a lookup fails.
    return bind(root);
  }

  @NonNull
  public static KtAiPptDialogBuyOncePointPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so when a null result breaks out of the labeled block,
    // id identifies the view not found and execution continues at the throw.
    missingId: {
      id = R.id.buyOncePay;
      // Only views beneath rootView are searched; rootView itself is not matched.
      TextView buyOncePay = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePay == null) {
        break missingId;
      }

      id = R.id.buyOncePayAli;
      LinearLayout buyOncePayAli = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayAli == null) {
        break missingId;
      }

      id = R.id.buyOncePayAliStatus;
      ImageView buyOncePayAliStatus = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayAliStatus == null) {
        break missingId;
      }

      id = R.id.buyOncePayInfo;
      TextView buyOncePayInfo = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayInfo == null) {
        break missingId;
      }

      id = R.id.buyOncePayPrice;
      TextView buyOncePayPrice = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayPrice == null) {
        break missingId;
      }

      id = R.id.buyOncePayPriceLL;
      LinearLayout buyOncePayPriceLL = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayPriceLL == null) {
        break missingId;
      }

      id = R.id.buyOncePayTitle;
      TextView buyOncePayTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayTitle == null) {
        break missingId;
      }

      id = R.id.buyOncePayWechat;
      LinearLayout buyOncePayWechat = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayWechat == null) {
        break missingId;
      }

      id = R.id.buyOncePayWechatStatus;
      ImageView buyOncePayWechatStatus = ViewBindings.findChildViewById(rootView, id);
      if (buyOncePayWechatStatus == null) {
        break missingId;
      }

      // The last lookup; its failure, like any earlier one, skips the constructor entirely.
      id = R.id.pptTextContentClose;
      ImageView pptTextContentClose = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentClose == null) {
        break missingId;
      }

      // Runs only after all ten lookups returned views; the cast to ConstraintLayout throws
      // ClassCastException if the layout's root is another class.
      return new KtAiPptDialogBuyOncePointPayBinding((ConstraintLayout) rootView, buyOncePay,
          buyOncePayAli, buyOncePayAliStatus, buyOncePayInfo, buyOncePayPrice, buyOncePayPriceLL,
          buyOncePayTitle, buyOncePayWechat, buyOncePayWechatStatus, pptTextContentClose);
    }
    // Converts the integer id into its package:id/name string, so the message names, for example,
    // buyOncePayWechatStatus rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
