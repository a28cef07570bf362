/*
 * Binds the kt_pay_activity_lessons_buy layout: it checks 17 child views under a ConstraintLayout
 * root and exposes them through public final fields. Control runs from either inflate overload
 * into bind, or straight into bind for a view inflated elsewhere. bind checks the ids one at a
 * time in the order listed and throws on the first one that is absent. The toolbarLayout id points
 * to an included layout, so it is stored as a LayoutCommonTopbarBinding, and the other 16 are
 * plain view references. After construction the object holds no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.databinding.LayoutCommonTopbarBinding;
import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView;

/**
 * Each field is final and checked for null in bind, so the references stay valid and unchanged for
 * as long as this object lives.
 */
public final class KtPayActivityLessonsBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  /**
   * Typed LinearLayout even though the id is cl; bind throws ClassCastException if the view under
   * R.id.cl is of another class.
   */
  @NonNull
  public final LinearLayout cl;

  @NonNull
  public final ConstraintLayout clLessonsOriginPrice;

  @NonNull
  public final ImageView ivLessonsBuyBg;

  @NonNull
  public final ImageView ivLessonsLine;

  @NonNull
  public final ImageView ivLessonsOriginPriceIcon;

  @NonNull
  public final ImageView ivLessonsPriceIcon;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final PayTypeView pvLessonBuy;

  /**
   * Holds the nested binding for the included toolbar layout, so its child views are read through
   * this object and not through a View field.
   */
  @NonNull
  public final LayoutCommonTopbarBinding toolbarLayout;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLessonsBuy;

  @NonNull
  public final TextView tvLessonsBuyDesc;

  @NonNull
  public final TextView tvLessonsBuyPrice;

  @NonNull
  public final TextView tvLessonsBuyTitle;

  @NonNull
  public final TextView tvLessonsOriginPrice;

  @NonNull
  public final TextView tvLessonsPrice;

  /**
   * Private, so callers must use bind or inflate, which only pass it references already checked
   * for null.
   */
  private KtPayActivityLessonsBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull LinearLayout cl,
      @NonNull ConstraintLayout clLessonsOriginPrice, @NonNull ImageView ivLessonsBuyBg,
      @NonNull ImageView ivLessonsLine, @NonNull ImageView ivLessonsOriginPriceIcon,
      @NonNull ImageView ivLessonsPriceIcon, @NonNull LinearLayout llPrice,
      @NonNull PayTypeView pvLessonBuy, @NonNull LayoutCommonTopbarBinding toolbarLayout,
      @NonNull TextView tvLeft, @NonNull TextView tvLessonsBuy, @NonNull TextView tvLessonsBuyDesc,
      @NonNull TextView tvLessonsBuyPrice, @NonNull TextView tvLessonsBuyTitle,
      @NonNull TextView tvLessonsOriginPrice, @NonNull TextView tvLessonsPrice) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cl = cl;
    this.clLessonsOriginPrice = clLessonsOriginPrice;
    this.ivLessonsBuyBg = ivLessonsBuyBg;
    this.ivLessonsLine = ivLessonsLine;
    this.ivLessonsOriginPriceIcon = ivLessonsOriginPriceIcon;
    this.ivLessonsPriceIcon = ivLessonsPriceIcon;
    this.llPrice = llPrice;
    this.pvLessonBuy = pvLessonBuy;
    this.toolbarLayout = toolbarLayout;
    this.tvLeft = tvLeft;
    this.tvLessonsBuy = tvLessonsBuy;
    this.tvLessonsBuyDesc = tvLessonsBuyDesc;
    this.tvLessonsBuyPrice = tvLessonsBuyPrice;
    this.tvLessonsBuyTitle = tvLessonsBuyTitle;
    this.tvLessonsOriginPrice = tvLessonsOriginPrice;
    this.tvLessonsPrice = tvLessonsPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root view bind was given, unchanged, so the caller attaches or shows this view.
    return rootView;
  }

  @NonNull
  public static KtPayActivityLessonsBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached, and the root's layout params
    // come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPayActivityLessonsBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root stays the layout's top view, since bind casts
    // it to ConstraintLayout.
    View root = inflater.inflate(R.layout.kt_pay_activity_lessons_buy, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same checks run whether or not the root was attached to a parent.
    return bind(root);
  }

  @NonNull
  public static KtPayActivityLessonsBuyBinding bind(@NonNull View rootView) {
    // Updated just before each lookup so that, once the labeled block is left, it names the view
    // that was not found.
    int id;
    // A break from any check below jumps past the return to the error code after this block, so
    // the first missing id in this order is the one reported.
    missingId: {
      id = R.id.bottom;
      // The result is cast to the local's type, so a view of another class under the same id
      // throws ClassCastException rather than counting as missing.
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cl;
      LinearLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.cl_lessons_origin_price;
      ConstraintLayout clLessonsOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (clLessonsOriginPrice == null) {
        break missingId;
      }

      id = R.id.iv_lessons_buy_bg;
      ImageView ivLessonsBuyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLessonsBuyBg == null) {
        break missingId;
      }

      id = R.id.iv_lessons_line;
      ImageView ivLessonsLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLessonsLine == null) {
        break missingId;
      }

      id = R.id.iv_lessons_origin_price_icon;
      ImageView ivLessonsOriginPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLessonsOriginPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_lessons_price_icon;
      ImageView ivLessonsPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLessonsPriceIcon == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.pv_lesson_buy;
      PayTypeView pvLessonBuy = ViewBindings.findChildViewById(rootView, id);
      if (pvLessonBuy == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View first, because the included layout is wrapped in its own binding
      // class below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // LayoutCommonTopbarBinding.bind checks the views inside the toolbar and may throw for one
      // of them before the checks below run.
      LayoutCommonTopbarBinding binding_toolbarLayout = LayoutCommonTopbarBinding.bind(toolbarLayout);

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_lessons_buy;
      TextView tvLessonsBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonsBuy == null) {
        break missingId;
      }

      id = R.id.tv_lessons_buy_desc;
      TextView tvLessonsBuyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonsBuyDesc == null) {
        break missingId;
      }

      id = R.id.tv_lessons_buy_price;
      TextView tvLessonsBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonsBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_lessons_buy_title;
      TextView tvLessonsBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonsBuyTitle == null) {
        break missingId;
      }

      id = R.id.tv_lessons_origin_price;
      TextView tvLessonsOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonsOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_lessons_price;
      TextView tvLessonsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonsPrice == null) {
        break missingId;
      }

      // Reaching this point means all 17 lookups passed; the cast requires the top element of the
      // layout to be a ConstraintLayout.
      return new KtPayActivityLessonsBuyBinding((ConstraintLayout) rootView, bottom, cl,
          clLessonsOriginPrice, ivLessonsBuyBg, ivLessonsLine, ivLessonsOriginPriceIcon,
          ivLessonsPriceIcon, llPrice, pvLessonBuy, binding_toolbarLayout, tvLeft, tvLessonsBuy,
          tvLessonsBuyDesc, tvLessonsBuyPrice, tvLessonsBuyTitle, tvLessonsOriginPrice,
          tvLessonsPrice);
    }
    // getResourceName gives the package:id/name form for the saved id; for example, with bottom
    // and cl present but cl_lessons_origin_price absent, the name ends in
    // id/cl_lessons_origin_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends with the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
