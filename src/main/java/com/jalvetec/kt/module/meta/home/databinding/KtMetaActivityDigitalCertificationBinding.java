/*
 * Wraps the views of the kt_meta_activity_digital_certification layout in typed final fields so
 * callers can reach each child without doing their own lookups. Either inflate overload builds the
 * layout and hands the root to bind. bind finds every listed child by id and fails fast, naming
 * the first one that is absent; otherwise it passes them all to the private constructor. Each
 * field is set once there, and getRoot returns the top ConstraintLayout, which is the view to put
 * on screen.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

/**
 * Holds one reference per required child view. Instances come only from bind, because the
 * constructor is private.
 */
public final class KtMetaActivityDigitalCertificationBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested ConstraintLayout containers inside the root. Like every public field here, these are
   * never null once an instance exists, because bind refuses to construct one when any lookup
   * fails.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clIDCard;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Editable text inputs. Their content lives in the views themselves, so reading it means calling
   * getText on these fields at the moment it is needed.
   */
  @NonNull
  public final AppCompatEditText etCreatorName;

  @NonNull
  public final AppCompatEditText etRoleName;

  /**
   * Guidelines are invisible ConstraintLayout anchors. Changing one's position through its layout
   * params shifts every view constrained to it, so these fields are the handle for moving sets of
   * views at run time.
   */
  @NonNull
  public final Guideline glHashBottom;

  @NonNull
  public final Guideline glHashTop;

  @NonNull
  public final Guideline glInfoBottomBottom;

  @NonNull
  public final Guideline glInfoLeft;

  @NonNull
  public final Guideline glInfoRight;

  @NonNull
  public final Guideline glInfoTopBottom;

  @NonNull
  public final Guideline glLogoBottom;

  @NonNull
  public final Guideline glLogoRight;

  @NonNull
  public final Guideline glLogoTop;

  @NonNull
  public final Guideline glMid;

  @NonNull
  public final Guideline glNoBottom;

  @NonNull
  public final Guideline glNoLeft;

  @NonNull
  public final Guideline glNoRight;

  @NonNull
  public final Guideline glNoTop;

  @NonNull
  public final Guideline glRoleBottom;

  @NonNull
  public final Guideline glRoleTop;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to every view it references
   * at once. Setting visibility on one of these therefore toggles all its members together.
   */
  @NonNull
  public final Group gpStep1;

  @NonNull
  public final Group gpStep2;

  @NonNull
  public final Group gpStep3;

  /**
   * Image views of the layout. This class sets no images or listeners on them, leaving all
   * behaviour to the code that holds the binding.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivRole;

  @NonNull
  public final AppCompatImageView ivRoleHalf;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * This class sets no adapter or layout manager on it, so the caller must supply both before it
   * shows any items.
   */
  @NonNull
  public final RecyclerView rvRole;

  /**
   * Text views. Their content is set only by whoever holds the binding; nothing here writes to
   * them.
   */
  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvHashCode;

  @NonNull
  public final AppCompatTextView tvInputTips;

  @NonNull
  public final AppCompatTextView tvInputTips3;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvStep4;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserNum;

  /**
   * Reached only from bind, which passes views it has already confirmed are non-null. Each
   * parameter is assigned straight to its same-named field, so the argument order in bind must
   * match this list exactly.
   */
  private KtMetaActivityDigitalCertificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clIDCard,
      @NonNull ConstraintLayout clTop, @NonNull AppCompatEditText etCreatorName,
      @NonNull AppCompatEditText etRoleName, @NonNull Guideline glHashBottom,
      @NonNull Guideline glHashTop, @NonNull Guideline glInfoBottomBottom,
      @NonNull Guideline glInfoLeft, @NonNull Guideline glInfoRight,
      @NonNull Guideline glInfoTopBottom, @NonNull Guideline glLogoBottom,
      @NonNull Guideline glLogoRight, @NonNull Guideline glLogoTop, @NonNull Guideline glMid,
      @NonNull Guideline glNoBottom, @NonNull Guideline glNoLeft, @NonNull Guideline glNoRight,
      @NonNull Guideline glNoTop, @NonNull Guideline glRoleBottom, @NonNull Guideline glRoleTop,
      @NonNull Group gpStep1, @NonNull Group gpStep2, @NonNull Group gpStep3,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivRole, @NonNull AppCompatImageView ivRoleHalf,
      @NonNull AppCompatImageView ivShare, @NonNull RecyclerView rvRole,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvGender, @NonNull AppCompatTextView tvHashCode,
      @NonNull AppCompatTextView tvInputTips, @NonNull AppCompatTextView tvInputTips3,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNext,
      @NonNull AppCompatTextView tvStep4, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUserNum) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clIDCard = clIDCard;
    this.clTop = clTop;
    this.etCreatorName = etCreatorName;
    this.etRoleName = etRoleName;
    this.glHashBottom = glHashBottom;
    this.glHashTop = glHashTop;
    this.glInfoBottomBottom = glInfoBottomBottom;
    this.glInfoLeft = glInfoLeft;
    this.glInfoRight = glInfoRight;
    this.glInfoTopBottom = glInfoTopBottom;
    this.glLogoBottom = glLogoBottom;
    this.glLogoRight = glLogoRight;
    this.glLogoTop = glLogoTop;
    this.glMid = glMid;
    this.glNoBottom = glNoBottom;
    this.glNoLeft = glNoLeft;
    this.glNoRight = glNoRight;
    this.glNoTop = glNoTop;
    this.glRoleBottom = glRoleBottom;
    this.glRoleTop = glRoleTop;
    this.gpStep1 = gpStep1;
    this.gpStep2 = gpStep2;
    this.gpStep3 = gpStep3;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivRole = ivRole;
    this.ivRoleHalf = ivRoleHalf;
    this.ivShare = ivShare;
    this.rvRole = rvRole;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvGender = tvGender;
    this.tvHashCode = tvHashCode;
    this.tvInputTips = tvInputTips;
    this.tvInputTips3 = tvInputTips3;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvStep4 = tvStep4;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUserNum = tvUserNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaActivityDigitalCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaActivityDigitalCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true. Inflating against parent still
    // gives the root layout params generated by that parent. The explicit addView below then
    // attaches it, so bind always receives the layout root rather than the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.kt_meta_activity_digital_certification, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaActivityDigitalCertificationBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, breaks out with its id.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that was being searched for. Reaching the return at the end of the
    // block means every lookup succeeded.
    missingId: {
      id = R.id.clBottom;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the id. The type is inferred from the variable, so a view with the right id
      // but another class fails with ClassCastException here.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clIDCard;
      ConstraintLayout clIDCard = ViewBindings.findChildViewById(rootView, id);
      if (clIDCard == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.etCreatorName;
      AppCompatEditText etCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (etCreatorName == null) {
        break missingId;
      }

      id = R.id.etRoleName;
      AppCompatEditText etRoleName = ViewBindings.findChildViewById(rootView, id);
      if (etRoleName == null) {
        break missingId;
      }

      id = R.id.glHashBottom;
      Guideline glHashBottom = ViewBindings.findChildViewById(rootView, id);
      if (glHashBottom == null) {
        break missingId;
      }

      id = R.id.glHashTop;
      Guideline glHashTop = ViewBindings.findChildViewById(rootView, id);
      if (glHashTop == null) {
        break missingId;
      }

      id = R.id.glInfoBottomBottom;
      Guideline glInfoBottomBottom = ViewBindings.findChildViewById(rootView, id);
      if (glInfoBottomBottom == null) {
        break missingId;
      }

      id = R.id.glInfoLeft;
      Guideline glInfoLeft = ViewBindings.findChildViewById(rootView, id);
      if (glInfoLeft == null) {
        break missingId;
      }

      id = R.id.glInfoRight;
      Guideline glInfoRight = ViewBindings.findChildViewById(rootView, id);
      if (glInfoRight == null) {
        break missingId;
      }

      id = R.id.glInfoTopBottom;
      Guideline glInfoTopBottom = ViewBindings.findChildViewById(rootView, id);
      if (glInfoTopBottom == null) {
        break missingId;
      }

      id = R.id.glLogoBottom;
      Guideline glLogoBottom = ViewBindings.findChildViewById(rootView, id);
      if (glLogoBottom == null) {
        break missingId;
      }

      id = R.id.glLogoRight;
      Guideline glLogoRight = ViewBindings.findChildViewById(rootView, id);
      if (glLogoRight == null) {
        break missingId;
      }

      id = R.id.glLogoTop;
      Guideline glLogoTop = ViewBindings.findChildViewById(rootView, id);
      if (glLogoTop == null) {
        break missingId;
      }

      id = R.id.glMid;
      Guideline glMid = ViewBindings.findChildViewById(rootView, id);
      if (glMid == null) {
        break missingId;
      }

      id = R.id.glNoBottom;
      Guideline glNoBottom = ViewBindings.findChildViewById(rootView, id);
      if (glNoBottom == null) {
        break missingId;
      }

      id = R.id.glNoLeft;
      Guideline glNoLeft = ViewBindings.findChildViewById(rootView, id);
      if (glNoLeft == null) {
        break missingId;
      }

      id = R.id.glNoRight;
      Guideline glNoRight = ViewBindings.findChildViewById(rootView, id);
      if (glNoRight == null) {
        break missingId;
      }

      id = R.id.glNoTop;
      Guideline glNoTop = ViewBindings.findChildViewById(rootView, id);
      if (glNoTop == null) {
        break missingId;
      }

      id = R.id.glRoleBottom;
      Guideline glRoleBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRoleBottom == null) {
        break missingId;
      }

      id = R.id.glRoleTop;
      Guideline glRoleTop = ViewBindings.findChildViewById(rootView, id);
      if (glRoleTop == null) {
        break missingId;
      }

      id = R.id.gpStep1;
      Group gpStep1 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep1 == null) {
        break missingId;
      }

      id = R.id.gpStep2;
      Group gpStep2 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep2 == null) {
        break missingId;
      }

      id = R.id.gpStep3;
      Group gpStep3 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep3 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivRole;
      AppCompatImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.ivRoleHalf;
      AppCompatImageView ivRoleHalf = ViewBindings.findChildViewById(rootView, id);
      if (ivRoleHalf == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rvRole;
      RecyclerView rvRole = ViewBindings.findChildViewById(rootView, id);
      if (rvRole == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGender;
      AppCompatTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvHashCode;
      AppCompatTextView tvHashCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHashCode == null) {
        break missingId;
      }

      id = R.id.tvInputTips;
      AppCompatTextView tvInputTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTips == null) {
        break missingId;
      }

      id = R.id.tvInputTips3;
      AppCompatTextView tvInputTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTips3 == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvStep4;
      AppCompatTextView tvStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4 == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserNum;
      AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a ConstraintLayout. The arguments
      // follow the constructor's parameter order.
      return new KtMetaActivityDigitalCertificationBinding((ConstraintLayout) rootView, clBottom,
          clIDCard, clTop, etCreatorName, etRoleName, glHashBottom, glHashTop, glInfoBottomBottom,
          glInfoLeft, glInfoRight, glInfoTopBottom, glLogoBottom, glLogoRight, glLogoTop, glMid,
          glNoBottom, glNoLeft, glNoRight, glNoTop, glRoleBottom, glRoleTop, gpStep1, gpStep2,
          gpStep3, ivBack, ivLogo, ivRole, ivRoleHalf, ivShare, rvRole, tvAddress, tvDate, tvGender,
          tvHashCode, tvInputTips, tvInputTips3, tvName, tvNext, tvStep4, tvTips, tvTitle,
          tvUserNum);
    }
    // getResourceName turns the stored numeric id into its full name in the form
    // package:type/entry. The exception then says which view the layout lacks; for example, it
    // names tvUserNum when that is the only absent one.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, because the lookups stop there and
    // views later in the list are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
