/*
 * Connects the layout R.layout.kt_template_activity_template_center to typed fields for its
 * ConstraintLayout root and twenty-seven descendant views, including a toolbar, tabs, a category
 * list, a ViewPager2 and two SelectCard views. Callers either inflate through one of the two
 * inflate methods, both of which funnel into bind, or pass an existing tree straight to bind. bind
 * resolves the IDs one after another in a fixed sequence and builds the instance only if none is
 * absent. The first absent ID ends the process with a NullPointerException carrying that ID's
 * resource name, so a layout edit that drops or renames a view fails at binding rather than at
 * first use.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.kt.module.template.R;
import com.jalvetec.kt.module.template.widget.SelectCard;
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView;

/**
 * Instances are immutable holders: every reference is final, and the only constructor is private
 * and reached only through bind.
 */
public final class KtTemplateActivityTemplateCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its ConstraintLayout type comes from the cast in bind, so the layout's
   * root element must be a ConstraintLayout or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAllTemplateCategory;

  @NonNull
  public final ConstraintLayout clToolbar;

  /**
   * Here hobby_tip is looked up as a plain ConstraintLayout. Any ConstraintLayout subclass placed
   * at that ID in this layout still satisfies the cast made on assignment.
   */
  @NonNull
  public final ConstraintLayout hobbyTip;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivExpandImg;

  @NonNull
  public final AppCompatImageView ivHobbyEdit;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivVipAllFree;

  /**
   * Held as a plain RecyclerView. Adapter, layout manager and data are left entirely to the
   * caller, since this class only stores the references.
   */
  @NonNull
  public final RecyclerView rcvAllTemplateCategory;

  @NonNull
  public final View specialGuideLine1;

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

  /**
   * Typed as BindVp2RecyclerView, so the view at special_type_rcl must be that class or a subclass
   * of it for the assignment in bind to succeed.
   */
  @NonNull
  public final BindVp2RecyclerView specialTypeRcl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAllTemplate;

  @NonNull
  public final AppCompatTextView tvHobbyEdit;

  @NonNull
  public final AppCompatTextView tvHobbyTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDeliver;

  private KtTemplateActivityTemplateCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAllTemplateCategory, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout hobbyTip, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivExpand, @NonNull ImageView ivExpandImg,
      @NonNull AppCompatImageView ivHobbyEdit, @NonNull ImageView ivSearch,
      @NonNull AppCompatImageView ivVipAllFree, @NonNull RecyclerView rcvAllTemplateCategory,
      @NonNull View specialGuideLine1, @NonNull ImageView specialTemplateArrow1,
      @NonNull ImageView specialTemplateArrow2, @NonNull View specialTemplateLine1,
      @NonNull TextView specialTemplateOrientation, @NonNull TextView specialTemplatePayType,
      @NonNull LinearLayout specialTemplateSelect, @NonNull SelectCard specialTemplateSelectCard1,
      @NonNull SelectCard specialTemplateSelectCard2, @NonNull ViewPager2 specialTemplateVp,
      @NonNull BindVp2RecyclerView specialTypeRcl, @NonNull TabLayout tabLayout,
      @NonNull TextView tvAllTemplate, @NonNull AppCompatTextView tvHobbyEdit,
      @NonNull AppCompatTextView tvHobbyTips, @NonNull TextView tvTitle, @NonNull View vDeliver) {
    this.rootView = rootView;
    this.clAllTemplateCategory = clAllTemplateCategory;
    this.clToolbar = clToolbar;
    this.hobbyTip = hobbyTip;
    this.ivBack = ivBack;
    this.ivExpand = ivExpand;
    this.ivExpandImg = ivExpandImg;
    this.ivHobbyEdit = ivHobbyEdit;
    this.ivSearch = ivSearch;
    this.ivVipAllFree = ivVipAllFree;
    this.rcvAllTemplateCategory = rcvAllTemplateCategory;
    this.specialGuideLine1 = specialGuideLine1;
    this.specialTemplateArrow1 = specialTemplateArrow1;
    this.specialTemplateArrow2 = specialTemplateArrow2;
    this.specialTemplateLine1 = specialTemplateLine1;
    this.specialTemplateOrientation = specialTemplateOrientation;
    this.specialTemplatePayType = specialTemplatePayType;
    this.specialTemplateSelect = specialTemplateSelect;
    this.specialTemplateSelectCard1 = specialTemplateSelectCard1;
    this.specialTemplateSelectCard2 = specialTemplateSelectCard2;
    this.specialTemplateVp = specialTemplateVp;
    this.specialTypeRcl = specialTypeRcl;
    this.tabLayout = tabLayout;
    this.tvAllTemplate = tvAllTemplate;
    this.tvHobbyEdit = tvHobbyEdit;
    this.tvHobbyTips = tvHobbyTips;
    this.tvTitle = tvTitle;
    this.vDeliver = vDeliver;
  }

  /**
   * Returns the same root instance for the life of the binding, with no lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. The root's LayoutParams are then not taken
   * from any parent.
   */
  @NonNull
  public static KtTemplateActivityTemplateCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static KtTemplateActivityTemplateCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false still lets the parent shape the root's
    // LayoutParams. Attaching is then done by hand, so bind receives the layout root instead of
    // the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.kt_template_activity_template_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the lookups see the finished tree whichever way inflate
    // was called.
    return bind(root);
  }

  /**
   * Usable on any tree inflated from this layout. It does no inflating itself and keeps no
   * reference to the inflater or parent.
   */
  @NonNull
  public static KtTemplateActivityTemplateCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after any break it names the view that could not be
    // found. The fixed order decides which ID is reported when several are absent: if ivSearch and
    // tvTitle were both missing, only ivSearch would be named, because it is searched first.
    missingId: {
      id = R.id.clAllTemplateCategory;
      // ViewBindings.findChildViewById looks only below rootView, never at rootView itself, and
      // returns null when nothing carries the ID. A view of the wrong class throws a
      // ClassCastException on this assignment instead of being treated as missing.
      ConstraintLayout clAllTemplateCategory = ViewBindings.findChildViewById(rootView, id);
      if (clAllTemplateCategory == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.hobby_tip;
      ConstraintLayout hobbyTip = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTip == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivExpandImg;
      ImageView ivExpandImg = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandImg == null) {
        break missingId;
      }

      id = R.id.ivHobbyEdit;
      AppCompatImageView ivHobbyEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbyEdit == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivVipAllFree;
      AppCompatImageView ivVipAllFree = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAllFree == null) {
        break missingId;
      }

      id = R.id.rcvAllTemplateCategory;
      RecyclerView rcvAllTemplateCategory = ViewBindings.findChildViewById(rootView, id);
      if (rcvAllTemplateCategory == null) {
        break missingId;
      }

      // From here the IDs use the underscore naming of the special_* set, and special_guide_line_1
      // is searched next. The mixed styles do not affect the order, which follows this sequence of
      // statements.
      id = R.id.special_guide_line_1;
      View specialGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (specialGuideLine1 == null) {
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

      id = R.id.special_type_rcl;
      BindVp2RecyclerView specialTypeRcl = ViewBindings.findChildViewById(rootView, id);
      if (specialTypeRcl == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAllTemplate;
      TextView tvAllTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTemplate == null) {
        break missingId;
      }

      id = R.id.tvHobbyEdit;
      AppCompatTextView tvHobbyEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvHobbyEdit == null) {
        break missingId;
      }

      id = R.id.tvHobbyTips;
      AppCompatTextView tvHobbyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHobbyTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDeliver;
      View vDeliver = ViewBindings.findChildViewById(rootView, id);
      if (vDeliver == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups return a view. Casting rootView here fails
      // with a ClassCastException if the tree's root is not a ConstraintLayout.
      return new KtTemplateActivityTemplateCenterBinding((ConstraintLayout) rootView,
          clAllTemplateCategory, clToolbar, hobbyTip, ivBack, ivExpand, ivExpandImg, ivHobbyEdit,
          ivSearch, ivVipAllFree, rcvAllTemplateCategory, specialGuideLine1, specialTemplateArrow1,
          specialTemplateArrow2, specialTemplateLine1, specialTemplateOrientation,
          specialTemplatePayType, specialTemplateSelect, specialTemplateSelectCard1,
          specialTemplateSelectCard2, specialTemplateVp, specialTypeRcl, tabLayout, tvAllTemplate,
          tvHobbyEdit, tvHobbyTips, tvTitle, vDeliver);
    }
    // Builds the message from the resource name in package:type/entry form. For instance, an
    // absent vDeliver, the last ID searched, yields a message ending in ":id/vDeliver", and only
    // after the other twenty-six were found.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers are not forced to catch
    // it, and a layout that lacks a required view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
