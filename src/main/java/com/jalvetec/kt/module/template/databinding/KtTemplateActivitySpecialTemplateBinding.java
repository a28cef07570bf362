/*
 * Binds one inflated screen layout to typed references for its root ConstraintLayout and seventeen
 * child views, so callers reach them through fields instead of repeated ID lookups. Both inflate
 * overloads build the view tree from R.layout.kt_template_activity_special_template and hand its
 * root to bind, which looks up every required ID in a fixed order. Only when all of them are found
 * does bind call the private constructor. Otherwise it throws a NullPointerException naming the
 * first ID that was not found.
 */
package com.jalvetec.kt.module.template.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.template.R;
import com.jalvetec.kt.module.template.widget.SelectCard;
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * or from the inflate overloads that end in bind.
 */
public final class KtTemplateActivitySpecialTemplateBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it receives to ConstraintLayout, so a root of any
   * other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found at hobby_tip must be a ShadowConstraintLayout or a subclass of it. The generic
   * lookup casts on assignment in bind and would otherwise throw a ClassCastException.
   */
  @NonNull
  public final ShadowConstraintLayout hobbyTip;

  @NonNull
  public final ImageView hobbyTipIcon;

  @NonNull
  public final ImageView specialBack;

  @NonNull
  public final ImageView specialBg;

  @NonNull
  public final View specialGuideLine1;

  @NonNull
  public final View specialSearch;

  @NonNull
  public final ImageView specialTemplateArrow1;

  @NonNull
  public final ImageView specialTemplateArrow2;

  @NonNull
  public final View specialTemplateLine1;

  @NonNull
  public final TextView specialTemplateOrientation;

  @NonNull
  public final TextView specialTemplatePayType;

  @NonNull
  public final LinearLayout specialTemplateSelect;

  @NonNull
  public final SelectCard specialTemplateSelectCard1;

  @NonNull
  public final SelectCard specialTemplateSelectCard2;

  @NonNull
  public final ViewPager2 specialTemplateVp;

  @NonNull
  public final TextView specialTitle;

  @NonNull
  public final BindVp2RecyclerView specialTypeRcl;

  private KtTemplateActivitySpecialTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowConstraintLayout hobbyTip, @NonNull ImageView hobbyTipIcon,
      @NonNull ImageView specialBack, @NonNull ImageView specialBg, @NonNull View specialGuideLine1,
      @NonNull View specialSearch, @NonNull ImageView specialTemplateArrow1,
      @NonNull ImageView specialTemplateArrow2, @NonNull View specialTemplateLine1,
      @NonNull TextView specialTemplateOrientation, @NonNull TextView specialTemplatePayType,
      @NonNull LinearLayout specialTemplateSelect, @NonNull SelectCard specialTemplateSelectCard1,
      @NonNull SelectCard specialTemplateSelectCard2, @NonNull ViewPager2 specialTemplateVp,
      @NonNull TextView specialTitle, @NonNull BindVp2RecyclerView specialTypeRcl) {
    this.rootView = rootView;
    this.hobbyTip = hobbyTip;
    this.hobbyTipIcon = hobbyTipIcon;
    this.specialBack = specialBack;
    this.specialBg = specialBg;
    this.specialGuideLine1 = specialGuideLine1;
    this.specialSearch = specialSearch;
    this.specialTemplateArrow1 = specialTemplateArrow1;
    this.specialTemplateArrow2 = specialTemplateArrow2;
    this.specialTemplateLine1 = specialTemplateLine1;
    this.specialTemplateOrientation = specialTemplateOrientation;
    this.specialTemplatePayType = specialTemplatePayType;
    this.specialTemplateSelect = specialTemplateSelect;
    this.specialTemplateSelectCard1 = specialTemplateSelectCard1;
    this.specialTemplateSelectCard2 = specialTemplateSelectCard2;
    this.specialTemplateVp = specialTemplateVp;
    this.specialTitle = specialTitle;
    this.specialTypeRcl = specialTypeRcl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams derived from a parent and stays detached
   * until the caller places it.
   */
  @NonNull
  public static KtTemplateActivitySpecialTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateActivitySpecialTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build the root's LayoutParams
    // from that parent without attaching it. This way the returned view is always the layout root
    // and never the parent, and the attaching is done explicitly below.
    View root = inflater.inflate(R.layout.kt_template_activity_special_template, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout, for example one set as an activity's
   * content.
   */
  @NonNull
  public static KtTemplateActivitySpecialTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. Breaking out of this labelled block
    // therefore leaves id pointing at the first ID, in this order, whose lookup returned null.
    missingId: {
      id = R.id.hobby_tip;
      // findChildViewById searches the root's descendants but not the root itself. The view type
      // is inferred from the variable it is assigned to.
      ShadowConstraintLayout hobbyTip = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTip == null) {
        break missingId;
      }

      id = R.id.hobby_tip_icon;
      ImageView hobbyTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTipIcon == null) {
        break missingId;
      }

      id = R.id.special_back;
      ImageView specialBack = ViewBindings.findChildViewById(rootView, id);
      if (specialBack == null) {
        break missingId;
      }

      id = R.id.special_bg;
      ImageView specialBg = ViewBindings.findChildViewById(rootView, id);
      if (specialBg == null) {
        break missingId;
      }

      id = R.id.special_guide_line_1;
      View specialGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (specialGuideLine1 == null) {
        break missingId;
      }

      id = R.id.special_search;
      View specialSearch = ViewBindings.findChildViewById(rootView, id);
      if (specialSearch == null) {
        break missingId;
      }

      id = R.id.special_template_arrow_1;
      ImageView specialTemplateArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateArrow1 == null) {
        break missingId;
      }

      id = R.id.special_template_arrow_2;
      ImageView specialTemplateArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateArrow2 == null) {
        break missingId;
      }

      id = R.id.special_template_line_1;
      View specialTemplateLine1 = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateLine1 == null) {
        break missingId;
      }

      id = R.id.special_template_orientation;
      TextView specialTemplateOrientation = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateOrientation == null) {
        break missingId;
      }

      id = R.id.special_template_pay_type;
      TextView specialTemplatePayType = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplatePayType == null) {
        break missingId;
      }

      id = R.id.special_template_select;
      LinearLayout specialTemplateSelect = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateSelect == null) {
        break missingId;
      }

      id = R.id.special_template_select_card_1;
      SelectCard specialTemplateSelectCard1 = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateSelectCard1 == null) {
        break missingId;
      }

      id = R.id.special_template_select_card_2;
      SelectCard specialTemplateSelectCard2 = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateSelectCard2 == null) {
        break missingId;
      }

      id = R.id.special_template_vp;
      ViewPager2 specialTemplateVp = ViewBindings.findChildViewById(rootView, id);
      if (specialTemplateVp == null) {
        break missingId;
      }

      id = R.id.special_title;
      TextView specialTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialTitle == null) {
        break missingId;
      }

      id = R.id.special_type_rcl;
      BindVp2RecyclerView specialTypeRcl = ViewBindings.findChildViewById(rootView, id);
      if (specialTypeRcl == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded. The cast of rootView is the one
      // check made on the root's own class.
      return new KtTemplateActivitySpecialTemplateBinding((ConstraintLayout) rootView, hobbyTip,
          hobbyTipIcon, specialBack, specialBg, specialGuideLine1, specialSearch,
          specialTemplateArrow1, specialTemplateArrow2, specialTemplateLine1,
          specialTemplateOrientation, specialTemplatePayType, specialTemplateSelect,
          specialTemplateSelectCard1, specialTemplateSelectCard2, specialTemplateVp, specialTitle,
          specialTypeRcl);
    }
    // getResourceName returns the package:type/entry form. For example, if special_bg is absent,
    // hobby_tip, hobby_tip_icon and special_back are found first, and the message ends in
    // ":id/special_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
