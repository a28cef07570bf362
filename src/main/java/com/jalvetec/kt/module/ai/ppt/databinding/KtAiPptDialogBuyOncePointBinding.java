/*
 * Binds the kt_ai_ppt_dialog_buy_once_point layout to ten public TextView fields plus a private
 * ConstraintLayout root. The two inflate methods create the view hierarchy and then pass the root
 * to bind; bind can also be called on its own for a view that already has this layout. bind
 * resolves each id in the order the fields are declared and hands the results to the private
 * constructor, which stores them unchanged. If any id resolves to null, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptDialogBuyOncePointBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is a TextView; a view with one of these ids that is not a TextView fails
   * with ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextView dialogBuyPointBuy;

  @NonNull
  public final TextView dialogBuyPointCancel;

  @NonNull
  public final TextView dialogBuyPointInfo;

  @NonNull
  public final TextView dialogBuyPointPoint;

  @NonNull
  public final TextView dialogBuyPointPrice;

  @NonNull
  public final TextView dialogBuyPointPriceValue;

  @NonNull
  public final TextView dialogBuyPointTime;

  @NonNull
  public final TextView dialogBuyPointTitle;

  @NonNull
  public final TextView dialogBuyPointType;

  @NonNull
  public final TextView dialogBuyPointValue;

  /**
   * Only bind calls this constructor, and only after all ten lookups returned non-null views, so
   * no field can be null.
   */
  private KtAiPptDialogBuyOncePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogBuyPointBuy, @NonNull TextView dialogBuyPointCancel,
      @NonNull TextView dialogBuyPointInfo, @NonNull TextView dialogBuyPointPoint,
      @NonNull TextView dialogBuyPointPrice, @NonNull TextView dialogBuyPointPriceValue,
      @NonNull TextView dialogBuyPointTime, @NonNull TextView dialogBuyPointTitle,
      @NonNull TextView dialogBuyPointType, @NonNull TextView dialogBuyPointValue) {
    this.rootView = rootView;
    this.dialogBuyPointBuy = dialogBuyPointBuy;
    this.dialogBuyPointCancel = dialogBuyPointCancel;
    this.dialogBuyPointInfo = dialogBuyPointInfo;
    this.dialogBuyPointPoint = dialogBuyPointPoint;
    this.dialogBuyPointPrice = dialogBuyPointPrice;
    this.dialogBuyPointPriceValue = dialogBuyPointPriceValue;
    this.dialogBuyPointTime = dialogBuyPointTime;
    this.dialogBuyPointTitle = dialogBuyPointTitle;
    this.dialogBuyPointType = dialogBuyPointType;
    this.dialogBuyPointValue = dialogBuyPointValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view object for the life of the binding; it is the view passed to
    // bind, not a copy.
    return rootView;
  }

  @NonNull
  public static KtAiPptDialogBuyOncePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a container or
    // hand it to a dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptDialogBuyOncePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument makes inflate return the layout root itself; attaching is done
    // below only on request.
    View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_buy_once_point, parent, false);
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failing lookup leaves the root already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static KtAiPptDialogBuyOncePointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block stands in for a chain of early exits: every null result breaks out, and id
    // still holds the id that failed, which the code after the block uses for the message.
    missingId: {
      id = R.id.dialogBuyPointBuy;
      // The search covers views below rootView only, so this id must not be the root's own id.
      TextView dialogBuyPointBuy = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointBuy == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointCancel;
      TextView dialogBuyPointCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointCancel == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointInfo;
      TextView dialogBuyPointInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointInfo == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointPoint;
      TextView dialogBuyPointPoint = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointPoint == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointPrice;
      TextView dialogBuyPointPrice = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointPrice == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointPriceValue;
      TextView dialogBuyPointPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointPriceValue == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointTime;
      TextView dialogBuyPointTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointTime == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointTitle;
      TextView dialogBuyPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointTitle == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointType;
      TextView dialogBuyPointType = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointType == null) {
        break missingId;
      }

      id = R.id.dialogBuyPointValue;
      TextView dialogBuyPointValue = ViewBindings.findChildViewById(rootView, id);
      if (dialogBuyPointValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException if the layout root is another class.
      return new KtAiPptDialogBuyOncePointBinding((ConstraintLayout) rootView, dialogBuyPointBuy,
          dialogBuyPointCancel, dialogBuyPointInfo, dialogBuyPointPoint, dialogBuyPointPrice,
          dialogBuyPointPriceValue, dialogBuyPointTime, dialogBuyPointTitle, dialogBuyPointType,
          dialogBuyPointValue);
    }
    // getResourceName maps the integer id to its package:id/name form, so for example a failure on
    // the first lookup produces a message naming dialogBuyPointBuy.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
