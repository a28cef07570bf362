/*
 * Binds the special card view layout, which is inflated straight into a caller-supplied parent, so
 * the parent becomes the binding root. inflate adds the layout's children to the parent and passes
 * that parent to bind. bind looks up eight views in a fixed order: a ConstraintLayout, two
 * ImageViews, two TextViews, a plain View, a BindVp2RecyclerView and a ViewPager2. It builds the
 * binding only if all eight are present. The fields are final references into the parent's view
 * tree, so the binding shares those views with anything else that holds them.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView;

public final class KtHomeLayoutSpecialCardViewBinding implements ViewBinding {
  /**
   * Set to the view given to bind, which after inflate is the caller's parent, so getRoot does not
   * return a view created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cvUserPreference;

  @NonNull
  public final ImageView cvUserPreferenceIcon;

  @NonNull
  public final ImageView specialCardArrow;

  @NonNull
  public final TextView specialCardMore;

  @NonNull
  public final TextView specialCardTitle;

  /**
   * Declared as a plain View, so bind accepts a view of any type under this ID, and callers get no
   * type-specific methods on it.
   */
  @NonNull
  public final View specialCardTitleTag;

  @NonNull
  public final BindVp2RecyclerView specialCardTypeList;

  @NonNull
  public final ViewPager2 specialCardVp;

  private KtHomeLayoutSpecialCardViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout cvUserPreference, @NonNull ImageView cvUserPreferenceIcon,
      @NonNull ImageView specialCardArrow, @NonNull TextView specialCardMore,
      @NonNull TextView specialCardTitle, @NonNull View specialCardTitleTag,
      @NonNull BindVp2RecyclerView specialCardTypeList, @NonNull ViewPager2 specialCardVp) {
    this.rootView = rootView;
    this.cvUserPreference = cvUserPreference;
    this.cvUserPreferenceIcon = cvUserPreferenceIcon;
    this.specialCardArrow = specialCardArrow;
    this.specialCardMore = specialCardMore;
    this.specialCardTitle = specialCardTitle;
    this.specialCardTitleTag = specialCardTitleTag;
    this.specialCardTypeList = specialCardTypeList;
    this.specialCardVp = specialCardVp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeLayoutSpecialCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails fast with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_home_layout_special_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KtHomeLayoutSpecialCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, the break leaves it on the first missing ID;
    // for instance, a layout lacking special_card_more but holding the first three views reports
    // that name, even if later views are missing too.
    missingId: {
      id = R.id.cvUserPreference;
      ConstraintLayout cvUserPreference = ViewBindings.findChildViewById(rootView, id);
      if (cvUserPreference == null) {
        break missingId;
      }

      id = R.id.cvUserPreferenceIcon;
      ImageView cvUserPreferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvUserPreferenceIcon == null) {
        break missingId;
      }

      id = R.id.special_card_arrow;
      ImageView specialCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (specialCardArrow == null) {
        break missingId;
      }

      id = R.id.special_card_more;
      TextView specialCardMore = ViewBindings.findChildViewById(rootView, id);
      if (specialCardMore == null) {
        break missingId;
      }

      id = R.id.special_card_title;
      TextView specialCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialCardTitle == null) {
        break missingId;
      }

      id = R.id.special_card_title_tag;
      View specialCardTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (specialCardTitleTag == null) {
        break missingId;
      }

      id = R.id.special_card_type_list;
      BindVp2RecyclerView specialCardTypeList = ViewBindings.findChildViewById(rootView, id);
      if (specialCardTypeList == null) {
        break missingId;
      }

      id = R.id.special_card_vp;
      ViewPager2 specialCardVp = ViewBindings.findChildViewById(rootView, id);
      if (specialCardVp == null) {
        break missingId;
      }

      // Unlike the bindings that cast their root, rootView is stored uncast, so any view
      // containing the eight IDs is accepted as the root.
      return new KtHomeLayoutSpecialCardViewBinding(rootView, cvUserPreference, cvUserPreferenceIcon,
          specialCardArrow, specialCardMore, specialCardTitle, specialCardTitleTag,
          specialCardTypeList, specialCardVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
