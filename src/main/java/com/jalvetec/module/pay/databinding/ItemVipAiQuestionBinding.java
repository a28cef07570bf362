/*
 * Binds the item_vip_ai_question layout, whose root is a LinearLayout, to four typed child views.
 * Either inflate overload builds the tree and hands it to bind, which resolves every child by id
 * before it constructs the binding. Because all views are resolved once and kept in final fields,
 * repeated access through the fields costs no further lookups.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ItemVipAiQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vipAiQuestionAsk;

  @NonNull
  public final ImageView vipAiQuestionIcExpand;

  @NonNull
  public final LinearLayout vipAiQuestionTitle;

  @NonNull
  public final TextView vipAiQuestionTitleTv;

  private ItemVipAiQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vipAiQuestionAsk, @NonNull ImageView vipAiQuestionIcExpand,
      @NonNull LinearLayout vipAiQuestionTitle, @NonNull TextView vipAiQuestionTitleTv) {
    this.rootView = rootView;
    this.vipAiQuestionAsk = vipAiQuestionAsk;
    this.vipAiQuestionIcExpand = vipAiQuestionIcExpand;
    this.vipAiQuestionTitle = vipAiQuestionTitle;
    this.vipAiQuestionTitleTv = vipAiQuestionTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipAiQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipAiQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately so that bind
    // receives the inflated view itself.
    View root = inflater.inflate(R.layout.item_vip_ai_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipAiQuestionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Children are resolved in a fixed order: vipAiQuestionAsk first and vipAiQuestionTitleTv
    // last. A layout missing several of them fails on the earliest in that order.
    missingId: {
      id = R.id.vipAiQuestionAsk;
      TextView vipAiQuestionAsk = ViewBindings.findChildViewById(rootView, id);
      if (vipAiQuestionAsk == null) {
        break missingId;
      }

      id = R.id.vipAiQuestionIcExpand;
      ImageView vipAiQuestionIcExpand = ViewBindings.findChildViewById(rootView, id);
      if (vipAiQuestionIcExpand == null) {
        break missingId;
      }

      id = R.id.vipAiQuestionTitle;
      LinearLayout vipAiQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipAiQuestionTitle == null) {
        break missingId;
      }

      id = R.id.vipAiQuestionTitleTv;
      TextView vipAiQuestionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vipAiQuestionTitleTv == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemVipAiQuestionBinding((LinearLayout) rootView, vipAiQuestionAsk,
          vipAiQuestionIcExpand, vipAiQuestionTitle, vipAiQuestionTitleTv);
    }
    // Only reached after a break, so id still holds the value of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
