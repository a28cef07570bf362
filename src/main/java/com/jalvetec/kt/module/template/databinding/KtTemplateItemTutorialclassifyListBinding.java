/*
 * Holds the views of one list-item layout so callers reach its two images, three plain views and
 * one text view through final fields instead of repeated id lookups. Both inflate overloads build
 * the tree from R.layout.kt_template_item_tutorialclassify_list and pass its root to bind. bind
 * resolves each child by id in a fixed order and either returns a complete binding or throws on
 * the first id it can't find.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtTemplateItemTutorialclassifyListBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ConstraintLayout, so binding a view
   * whose root is another type fails with ClassCastException and no instance is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollegeItemImg;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final View spaceL;

  @NonNull
  public final View spaceR;

  @NonNull
  public final TextView tvHotNum;

  @NonNull
  public final View vhotBg;

  private KtTemplateItemTutorialclassifyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollegeItemImg, @NonNull ImageView ivHot, @NonNull View spaceL,
      @NonNull View spaceR, @NonNull TextView tvHotNum, @NonNull View vhotBg) {
    this.rootView = rootView;
    this.ivCollegeItemImg = ivCollegeItemImg;
    this.ivHot = ivHot;
    this.spaceL = spaceL;
    this.spaceR = spaceR;
    this.tvHotNum = tvHotNum;
    this.vhotBg = vhotBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemTutorialclassifyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes from XML, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemTutorialclassifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater derive layout params for that parent
    // type, but leaves attaching to the addView call below. If attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.kt_template_item_tutorialclassify_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemTutorialclassifyListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.iv_college_item_img;
      ImageView ivCollegeItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCollegeItemImg == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.spaceL;
      View spaceL = ViewBindings.findChildViewById(rootView, id);
      if (spaceL == null) {
        break missingId;
      }

      id = R.id.spaceR;
      View spaceR = ViewBindings.findChildViewById(rootView, id);
      if (spaceR == null) {
        break missingId;
      }

      id = R.id.tv_hot_num;
      TextView tvHotNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum == null) {
        break missingId;
      }

      id = R.id.vhot_bg;
      View vhotBg = ViewBindings.findChildViewById(rootView, id);
      if (vhotBg == null) {
        break missingId;
      }

      return new KtTemplateItemTutorialclassifyListBinding((ConstraintLayout) rootView,
          ivCollegeItemImg, ivHot, spaceL, spaceR, tvHotNum, vhotBg);
    }
    // Reached only after a break. getResourceName turns the int id into its full resource name for
    // the message, so when several children are absent only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
