/*
 * Wraps one inflated guide overlay layout and exposes its views as typed, final fields, so callers
 * reach each view without their own lookups. Control enters through either inflate overload or
 * through bind directly; inflate creates the view tree and hands its root to bind. bind resolves
 * every required id under that root in a fixed order and calls the private constructor only when
 * all are found. The first id that cannot be found stops the lookup and raises a
 * NullPointerException naming that resource. After construction the binding only holds references
 * and shares no other state, so each bind call produces an independent instance over whatever tree
 * it was given.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

import org.libpag.PAGView;

/**
 * Implements ViewBinding so getRoot returns the top of the tree; there are 57 public view fields
 * besides the private root. Each is assigned once in the constructor and never reassigned, so a
 * field always points at the view found during bind, even if that view is later detached or
 * replaced in the tree.
 */
public final class KtCreativeLayoutCreativeGuideBinding implements ViewBinding {
  /**
   * The same object as clGuide, since bind casts the root into both; getRoot returns this
   * reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the root by a cast rather than by id lookup, because the child search used in bind
   * looks below the root, not at the root itself. Any layout id on the root is therefore never
   * checked.
   */
  @NonNull
  public final ConstraintLayout clGuide;

  /**
   * Nine ConstraintLayout Group fields, one per step 1 to 9. A Group applies its visibility to all
   * the views it references together, which lets the caller toggle one step as a unit.
   */
  @NonNull
  public final Group gpStep1;

  @NonNull
  public final Group gpStep2;

  @NonNull
  public final Group gpStep3;

  @NonNull
  public final Group gpStep4;

  @NonNull
  public final Group gpStep5;

  @NonNull
  public final Group gpStep6;

  @NonNull
  public final Group gpStep7;

  @NonNull
  public final Group gpStep8;

  @NonNull
  public final Group gpStep9;

  /**
   * Field names drop the underscore from the resource id, so R.id.guideLineStep2_1 is stored here
   * as guideLineStep21. Not every step has guideline pairs: steps 2, 5, 6, 8 and 9 have two, step
   * 3 has one.
   */
  @NonNull
  public final Guideline guideLineStep21;

  @NonNull
  public final Guideline guideLineStep22;

  @NonNull
  public final Guideline guideLineStep31;

  @NonNull
  public final Guideline guideLineStep51;

  @NonNull
  public final Guideline guideLineStep52;

  @NonNull
  public final Guideline guideLineStep61;

  @NonNull
  public final Guideline guideLineStep62;

  @NonNull
  public final Guideline guideLineStep81;

  @NonNull
  public final Guideline guideLineStep82;

  @NonNull
  public final Guideline guideLineStep91;

  @NonNull
  public final Guideline guideLineStep92;

  /**
   * Only steps 1, 4 and 7 have a guideStep guideline; these ids have no underscore, so the field
   * names match them unchanged.
   */
  @NonNull
  public final Guideline guideStep1;

  @NonNull
  public final Guideline guideStep4;

  @NonNull
  public final Guideline guideStep7;

  /**
   * Nine image fields, one per step 1 to 9, each resolved and checked in bind like the other
   * required views.
   */
  @NonNull
  public final AppCompatImageView ivStep1Ori;

  @NonNull
  public final AppCompatImageView ivStep2Ori;

  @NonNull
  public final AppCompatImageView ivStep3Ori;

  @NonNull
  public final AppCompatImageView ivStep4Ori;

  @NonNull
  public final AppCompatImageView ivStep5Ori;

  @NonNull
  public final AppCompatImageView ivStep6Ori;

  @NonNull
  public final AppCompatImageView ivStep7Ori;

  @NonNull
  public final AppCompatImageView ivStep8Ori;

  @NonNull
  public final AppCompatImageView ivStep9Ori;

  /**
   * A lottie field declared as JalvetecLottieView; the view with this id in the layout must be that
   * class, otherwise the generic lookup fails with ClassCastException at assignment.
   */
  @NonNull
  public final JalvetecLottieView lottie;

  /**
   * The two PAGView fields are resolved as that exact library class; a view with the same id but
   * another class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final PAGView pagLeftView;

  @NonNull
  public final PAGView pagRightView;

  /**
   * The single text view outside the per-step sets; bind resolves it after the animation views and
   * before the step tips.
   */
  @NonNull
  public final AppCompatTextView tvExit;

  /**
   * Nine tip text views, steps 1 to 9, typed as AppCompatTextView so their layout entries must
   * produce that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvStep1Tips;

  @NonNull
  public final AppCompatTextView tvStep2Tips;

  @NonNull
  public final AppCompatTextView tvStep3Tips;

  @NonNull
  public final AppCompatTextView tvStep4Tips;

  @NonNull
  public final AppCompatTextView tvStep5Tips;

  @NonNull
  public final AppCompatTextView tvStep6Tips;

  @NonNull
  public final AppCompatTextView tvStep7Tips;

  @NonNull
  public final AppCompatTextView tvStep8Tips;

  @NonNull
  public final AppCompatTextView tvStep9Tips;

  /**
   * Cutout fields are typed as plain View, so the layout may use any view class for them without
   * breaking the cast that happens in bind.
   */
  @NonNull
  public final View vStep1Cutout;

  @NonNull
  public final View vStep2Cutout;

  @NonNull
  public final View vStep3Cutout;

  /**
   * Indicators exist only for steps 3 and 4; bind looks each up right after that step's cutout.
   */
  @NonNull
  public final AppCompatImageView vStep3Indicator;

  @NonNull
  public final View vStep4Cutout;

  @NonNull
  public final AppCompatImageView vStep4Indicator;

  @NonNull
  public final View vStep5Cutout;

  @NonNull
  public final View vStep6Cutout;

  @NonNull
  public final View vStep7Cutout;

  @NonNull
  public final View vStep8Cutout;

  @NonNull
  public final View vStep9Cutout;

  /**
   * Private, so bind is the only way to build an instance; it can only receive references that
   * bind has already null-checked. Parameter order must match the argument order in bind exactly,
   * because many neighbours share a type and a swap would still compile.
   */
  private KtCreativeLayoutCreativeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGuide, @NonNull Group gpStep1, @NonNull Group gpStep2,
      @NonNull Group gpStep3, @NonNull Group gpStep4, @NonNull Group gpStep5,
      @NonNull Group gpStep6, @NonNull Group gpStep7, @NonNull Group gpStep8,
      @NonNull Group gpStep9, @NonNull Guideline guideLineStep21,
      @NonNull Guideline guideLineStep22, @NonNull Guideline guideLineStep31,
      @NonNull Guideline guideLineStep51, @NonNull Guideline guideLineStep52,
      @NonNull Guideline guideLineStep61, @NonNull Guideline guideLineStep62,
      @NonNull Guideline guideLineStep81, @NonNull Guideline guideLineStep82,
      @NonNull Guideline guideLineStep91, @NonNull Guideline guideLineStep92,
      @NonNull Guideline guideStep1, @NonNull Guideline guideStep4, @NonNull Guideline guideStep7,
      @NonNull AppCompatImageView ivStep1Ori, @NonNull AppCompatImageView ivStep2Ori,
      @NonNull AppCompatImageView ivStep3Ori, @NonNull AppCompatImageView ivStep4Ori,
      @NonNull AppCompatImageView ivStep5Ori, @NonNull AppCompatImageView ivStep6Ori,
      @NonNull AppCompatImageView ivStep7Ori, @NonNull AppCompatImageView ivStep8Ori,
      @NonNull AppCompatImageView ivStep9Ori, @NonNull JalvetecLottieView lottie,
      @NonNull PAGView pagLeftView, @NonNull PAGView pagRightView,
      @NonNull AppCompatTextView tvExit, @NonNull AppCompatTextView tvStep1Tips,
      @NonNull AppCompatTextView tvStep2Tips, @NonNull AppCompatTextView tvStep3Tips,
      @NonNull AppCompatTextView tvStep4Tips, @NonNull AppCompatTextView tvStep5Tips,
      @NonNull AppCompatTextView tvStep6Tips, @NonNull AppCompatTextView tvStep7Tips,
      @NonNull AppCompatTextView tvStep8Tips, @NonNull AppCompatTextView tvStep9Tips,
      @NonNull View vStep1Cutout, @NonNull View vStep2Cutout, @NonNull View vStep3Cutout,
      @NonNull AppCompatImageView vStep3Indicator, @NonNull View vStep4Cutout,
      @NonNull AppCompatImageView vStep4Indicator, @NonNull View vStep5Cutout,
      @NonNull View vStep6Cutout, @NonNull View vStep7Cutout, @NonNull View vStep8Cutout,
      @NonNull View vStep9Cutout) {
    // Plain field assignment with no copying or further checks; the @NonNull promises rest
    // entirely on the checks done in bind.
    this.rootView = rootView;
    this.clGuide = clGuide;
    this.gpStep1 = gpStep1;
    this.gpStep2 = gpStep2;
    this.gpStep3 = gpStep3;
    this.gpStep4 = gpStep4;
    this.gpStep5 = gpStep5;
    this.gpStep6 = gpStep6;
    this.gpStep7 = gpStep7;
    this.gpStep8 = gpStep8;
    this.gpStep9 = gpStep9;
    this.guideLineStep21 = guideLineStep21;
    this.guideLineStep22 = guideLineStep22;
    this.guideLineStep31 = guideLineStep31;
    this.guideLineStep51 = guideLineStep51;
    this.guideLineStep52 = guideLineStep52;
    this.guideLineStep61 = guideLineStep61;
    this.guideLineStep62 = guideLineStep62;
    this.guideLineStep81 = guideLineStep81;
    this.guideLineStep82 = guideLineStep82;
    this.guideLineStep91 = guideLineStep91;
    this.guideLineStep92 = guideLineStep92;
    this.guideStep1 = guideStep1;
    this.guideStep4 = guideStep4;
    this.guideStep7 = guideStep7;
    this.ivStep1Ori = ivStep1Ori;
    this.ivStep2Ori = ivStep2Ori;
    this.ivStep3Ori = ivStep3Ori;
    this.ivStep4Ori = ivStep4Ori;
    this.ivStep5Ori = ivStep5Ori;
    this.ivStep6Ori = ivStep6Ori;
    this.ivStep7Ori = ivStep7Ori;
    this.ivStep8Ori = ivStep8Ori;
    this.ivStep9Ori = ivStep9Ori;
    this.lottie = lottie;
    this.pagLeftView = pagLeftView;
    this.pagRightView = pagRightView;
    this.tvExit = tvExit;
    this.tvStep1Tips = tvStep1Tips;
    this.tvStep2Tips = tvStep2Tips;
    this.tvStep3Tips = tvStep3Tips;
    this.tvStep4Tips = tvStep4Tips;
    this.tvStep5Tips = tvStep5Tips;
    this.tvStep6Tips = tvStep6Tips;
    this.tvStep7Tips = tvStep7Tips;
    this.tvStep8Tips = tvStep8Tips;
    this.tvStep9Tips = tvStep9Tips;
    this.vStep1Cutout = vStep1Cutout;
    this.vStep2Cutout = vStep2Cutout;
    this.vStep3Cutout = vStep3Cutout;
    this.vStep3Indicator = vStep3Indicator;
    this.vStep4Cutout = vStep4Cutout;
    this.vStep4Indicator = vStep4Indicator;
    this.vStep5Cutout = vStep5Cutout;
    this.vStep6Cutout = vStep6Cutout;
    this.vStep7Cutout = vStep7Cutout;
    this.vStep8Cutout = vStep8Cutout;
    this.vStep9Cutout = vStep9Cutout;
  }

  /**
   * Returns the ConstraintLayout cast from the view handed to bind; for an inflated binding that
   * is the top of the layout tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params generated
   * from a parent; the caller must add it to a container itself.
   */
  @NonNull
  public static KtCreativeLayoutCreativeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the later addView call is made on
   * parent directly and a null parent would throw NullPointerException there.
   */
  @NonNull
  public static KtCreativeLayoutCreativeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching is requested. Passing parent
    // still lets LayoutInflater build layout params for the root from its layout attributes, while
    // the actual attach happens below.
    View root = inflater.inflate(R.layout.kt_creative_layout_creative_guide, parent, false);
    // Attaching here, instead of inside inflate, keeps root pointing at the inflated layout
    // itself; with attach true LayoutInflater returns the parent, which bind would then treat as
    // the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a failure inside bind leaves the view already
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-built tree whose root is a ConstraintLayout and holds every required id
   * below it. A root of another class fails at the first cast with ClassCastException, before any
   * id is checked or the missing-id message can be built.
   */
  @NonNull
  public static KtCreativeLayoutCreativeGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when the block is left early it still names the view
    // that was not found, which the error message after the block depends on.
    int id;
    // A labelled block used as an early exit: every failed lookup breaks out of it, skipping the
    // constructor call and falling through to the throw below. Reaching the end of the block means
    // every lookup succeeded.
    missingId: {
      // The cast binds clGuide to the root itself; there is no child lookup for it, so it cannot
      // be missing.
      ConstraintLayout clGuide = (ConstraintLayout) rootView;

      // Each step sets id first and then looks it up. Lookups run in a fixed order and stop at the
      // first null, so only the earliest missing id is reported. For example, if gpStep3 and
      // tvExit were both absent, the message names gpStep3 and tvExit is never looked up.
      id = R.id.gpStep1;
      // findChildViewById is generic, and the result is cast to the declared type at assignment. A
      // view with the right id but an incompatible class throws ClassCastException here rather
      // than returning null.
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

      id = R.id.gpStep4;
      Group gpStep4 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep4 == null) {
        break missingId;
      }

      id = R.id.gpStep5;
      Group gpStep5 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep5 == null) {
        break missingId;
      }

      id = R.id.gpStep6;
      Group gpStep6 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep6 == null) {
        break missingId;
      }

      id = R.id.gpStep7;
      Group gpStep7 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep7 == null) {
        break missingId;
      }

      id = R.id.gpStep8;
      Group gpStep8 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep8 == null) {
        break missingId;
      }

      id = R.id.gpStep9;
      Group gpStep9 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep9 == null) {
        break missingId;
      }

      // The resource name uses an underscore while the local variable does not; the id value, not
      // the name, decides which view is found.
      id = R.id.guideLineStep2_1;
      Guideline guideLineStep21 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep21 == null) {
        break missingId;
      }

      id = R.id.guideLineStep2_2;
      Guideline guideLineStep22 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep22 == null) {
        break missingId;
      }

      id = R.id.guideLineStep3_1;
      Guideline guideLineStep31 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep31 == null) {
        break missingId;
      }

      id = R.id.guideLineStep5_1;
      Guideline guideLineStep51 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep51 == null) {
        break missingId;
      }

      id = R.id.guideLineStep5_2;
      Guideline guideLineStep52 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep52 == null) {
        break missingId;
      }

      id = R.id.guideLineStep6_1;
      Guideline guideLineStep61 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep61 == null) {
        break missingId;
      }

      id = R.id.guideLineStep6_2;
      Guideline guideLineStep62 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep62 == null) {
        break missingId;
      }

      id = R.id.guideLineStep8_1;
      Guideline guideLineStep81 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep81 == null) {
        break missingId;
      }

      id = R.id.guideLineStep8_2;
      Guideline guideLineStep82 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep82 == null) {
        break missingId;
      }

      id = R.id.guideLineStep9_1;
      Guideline guideLineStep91 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep91 == null) {
        break missingId;
      }

      id = R.id.guideLineStep9_2;
      Guideline guideLineStep92 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStep92 == null) {
        break missingId;
      }

      id = R.id.guideStep1;
      Guideline guideStep1 = ViewBindings.findChildViewById(rootView, id);
      if (guideStep1 == null) {
        break missingId;
      }

      id = R.id.guideStep4;
      Guideline guideStep4 = ViewBindings.findChildViewById(rootView, id);
      if (guideStep4 == null) {
        break missingId;
      }

      id = R.id.guideStep7;
      Guideline guideStep7 = ViewBindings.findChildViewById(rootView, id);
      if (guideStep7 == null) {
        break missingId;
      }

      id = R.id.ivStep1Ori;
      AppCompatImageView ivStep1Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Ori == null) {
        break missingId;
      }

      id = R.id.ivStep2Ori;
      AppCompatImageView ivStep2Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Ori == null) {
        break missingId;
      }

      id = R.id.ivStep3Ori;
      AppCompatImageView ivStep3Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Ori == null) {
        break missingId;
      }

      id = R.id.ivStep4Ori;
      AppCompatImageView ivStep4Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep4Ori == null) {
        break missingId;
      }

      id = R.id.ivStep5Ori;
      AppCompatImageView ivStep5Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep5Ori == null) {
        break missingId;
      }

      id = R.id.ivStep6Ori;
      AppCompatImageView ivStep6Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep6Ori == null) {
        break missingId;
      }

      id = R.id.ivStep7Ori;
      AppCompatImageView ivStep7Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep7Ori == null) {
        break missingId;
      }

      id = R.id.ivStep8Ori;
      AppCompatImageView ivStep8Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep8Ori == null) {
        break missingId;
      }

      id = R.id.ivStep9Ori;
      AppCompatImageView ivStep9Ori = ViewBindings.findChildViewById(rootView, id);
      if (ivStep9Ori == null) {
        break missingId;
      }

      // The lookup itself returns any view carrying this id; the ClassCastException for a
      // different class comes from the implicit cast into the JalvetecLottieView local.
      id = R.id.lottie;
      JalvetecLottieView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.pagLeftView;
      PAGView pagLeftView = ViewBindings.findChildViewById(rootView, id);
      if (pagLeftView == null) {
        break missingId;
      }

      id = R.id.pagRightView;
      PAGView pagRightView = ViewBindings.findChildViewById(rootView, id);
      if (pagRightView == null) {
        break missingId;
      }

      id = R.id.tvExit;
      AppCompatTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvStep1Tips;
      AppCompatTextView tvStep1Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Tips == null) {
        break missingId;
      }

      id = R.id.tvStep2Tips;
      AppCompatTextView tvStep2Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Tips == null) {
        break missingId;
      }

      id = R.id.tvStep3Tips;
      AppCompatTextView tvStep3Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Tips == null) {
        break missingId;
      }

      id = R.id.tvStep4Tips;
      AppCompatTextView tvStep4Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4Tips == null) {
        break missingId;
      }

      id = R.id.tvStep5Tips;
      AppCompatTextView tvStep5Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep5Tips == null) {
        break missingId;
      }

      id = R.id.tvStep6Tips;
      AppCompatTextView tvStep6Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep6Tips == null) {
        break missingId;
      }

      id = R.id.tvStep7Tips;
      AppCompatTextView tvStep7Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep7Tips == null) {
        break missingId;
      }

      id = R.id.tvStep8Tips;
      AppCompatTextView tvStep8Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep8Tips == null) {
        break missingId;
      }

      id = R.id.tvStep9Tips;
      AppCompatTextView tvStep9Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvStep9Tips == null) {
        break missingId;
      }

      id = R.id.vStep1Cutout;
      View vStep1Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep1Cutout == null) {
        break missingId;
      }

      id = R.id.vStep2Cutout;
      View vStep2Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep2Cutout == null) {
        break missingId;
      }

      id = R.id.vStep3Cutout;
      View vStep3Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep3Cutout == null) {
        break missingId;
      }

      // vStep3Indicator is declared as AppCompatImageView even though its neighbouring cutouts are
      // plain View, so this id needs an AppCompatImageView or a subclass.
      id = R.id.vStep3Indicator;
      AppCompatImageView vStep3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (vStep3Indicator == null) {
        break missingId;
      }

      id = R.id.vStep4Cutout;
      View vStep4Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep4Cutout == null) {
        break missingId;
      }

      id = R.id.vStep4Indicator;
      AppCompatImageView vStep4Indicator = ViewBindings.findChildViewById(rootView, id);
      if (vStep4Indicator == null) {
        break missingId;
      }

      id = R.id.vStep5Cutout;
      View vStep5Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep5Cutout == null) {
        break missingId;
      }

      id = R.id.vStep6Cutout;
      View vStep6Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep6Cutout == null) {
        break missingId;
      }

      id = R.id.vStep7Cutout;
      View vStep7Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep7Cutout == null) {
        break missingId;
      }

      id = R.id.vStep8Cutout;
      View vStep8Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep8Cutout == null) {
        break missingId;
      }

      // Last required lookup; getting past its null check means all 56 child ids were found.
      id = R.id.vStep9Cutout;
      View vStep9Cutout = ViewBindings.findChildViewById(rootView, id);
      if (vStep9Cutout == null) {
        break missingId;
      }

      // Passes the root twice, once cast as the private root and once as clGuide, so both refer to
      // the same ConstraintLayout. The argument list has to follow the constructor's parameter
      // order.
      return new KtCreativeLayoutCreativeGuideBinding((ConstraintLayout) rootView, clGuide,
          gpStep1, gpStep2, gpStep3, gpStep4, gpStep5, gpStep6, gpStep7, gpStep8, gpStep9,
          guideLineStep21, guideLineStep22, guideLineStep31, guideLineStep51, guideLineStep52,
          guideLineStep61, guideLineStep62, guideLineStep81, guideLineStep82, guideLineStep91,
          guideLineStep92, guideStep1, guideStep4, guideStep7, ivStep1Ori, ivStep2Ori, ivStep3Ori,
          ivStep4Ori, ivStep5Ori, ivStep6Ori, ivStep7Ori, ivStep8Ori, ivStep9Ori, lottie,
          pagLeftView, pagRightView, tvExit, tvStep1Tips, tvStep2Tips, tvStep3Tips, tvStep4Tips,
          tvStep5Tips, tvStep6Tips, tvStep7Tips, tvStep8Tips, tvStep9Tips, vStep1Cutout,
          vStep2Cutout, vStep3Cutout, vStep3Indicator, vStep4Cutout, vStep4Indicator, vStep5Cutout,
          vStep6Cutout, vStep7Cutout, vStep8Cutout, vStep9Cutout);
    }
    // Reached only through a break, so id still holds the value that failed. getResourceName turns
    // it into the full resource name, which makes the message readable without decoding an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException carrying the resource name, so a layout that lacks a required
    // id fails at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
