/*
 * Holds typed references to the views of the activity_creative_guide_step_finish layout, so
 * callers need no per-view lookups of their own. Callers get an instance from inflate, which
 * builds the view tree and hands it to bind, or they call bind directly on a tree they already
 * have. bind fetches all sixteen child views by resource id and builds the holder only when every
 * one is present; otherwise it throws, naming the first id it could not find. The layout root must
 * be a ConstraintLayout, and getRoot returns it.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ActivityCreativeGuideStepFinishBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is how the ViewBinding contract exposes
   * the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so it refers to the same view for
   * the holder's whole life, and none is null because bind will not build with a view missing.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final AppCompatTextView tvFinish;

  @NonNull
  public final AppCompatTextView tvIndex1;

  @NonNull
  public final AppCompatTextView tvIndex2;

  @NonNull
  public final AppCompatTextView tvIndex3;

  @NonNull
  public final AppCompatTextView tvIndex4;

  @NonNull
  public final AppCompatTextView tvIndex5;

  @NonNull
  public final AppCompatTextView tvIndex6;

  @NonNull
  public final AppCompatTextView tvIndexStart;

  @NonNull
  public final AppCompatTextView tvTips2;

  @NonNull
  public final AppCompatTextView tvTips3;

  @NonNull
  public final AppCompatTextView tvTips3Des;

  @NonNull
  public final AppCompatTextView tvTips4;

  @NonNull
  public final AppCompatTextView tvTips6;

  @NonNull
  public final AppCompatTextView tvTryAgain;

  @NonNull
  public final View vTop;

  /**
   * Private so that bind is the only caller, which means every argument comes from a lookup that
   * succeeded.
   */
  private ActivityCreativeGuideStepFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ll, @NonNull AppCompatTextView tvFinish,
      @NonNull AppCompatTextView tvIndex1, @NonNull AppCompatTextView tvIndex2,
      @NonNull AppCompatTextView tvIndex3, @NonNull AppCompatTextView tvIndex4,
      @NonNull AppCompatTextView tvIndex5, @NonNull AppCompatTextView tvIndex6,
      @NonNull AppCompatTextView tvIndexStart, @NonNull AppCompatTextView tvTips2,
      @NonNull AppCompatTextView tvTips3, @NonNull AppCompatTextView tvTips3Des,
      @NonNull AppCompatTextView tvTips4, @NonNull AppCompatTextView tvTips6,
      @NonNull AppCompatTextView tvTryAgain, @NonNull View vTop) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvFinish = tvFinish;
    this.tvIndex1 = tvIndex1;
    this.tvIndex2 = tvIndex2;
    this.tvIndex3 = tvIndex3;
    this.tvIndex4 = tvIndex4;
    this.tvIndex5 = tvIndex5;
    this.tvIndex6 = tvIndex6;
    this.tvIndexStart = tvIndexStart;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTips3Des = tvTips3Des;
    this.tvTips4 = tvTips4;
    this.tvTips6 = tvTips6;
    this.tvTryAgain = tvTryAgain;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any container
   * and the tree is left unattached.
   */
  @NonNull
  public static ActivityCreativeGuideStepFinishBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreativeGuideStepFinishBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs; the parent is still passed so matching layout params are built. When
    // attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.activity_creative_guide_step_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreativeGuideStepFinishBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each lookup leaves this labeled block on the first null and skips the rest. For example, a
    // tree lacking tvIndex3 stops after ll, tvFinish, tvIndex1 and tvIndex2 are found, with id
    // left at R.id.tvIndex3.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      AppCompatTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvIndex1;
      AppCompatTextView tvIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex1 == null) {
        break missingId;
      }

      id = R.id.tvIndex2;
      AppCompatTextView tvIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex2 == null) {
        break missingId;
      }

      id = R.id.tvIndex3;
      AppCompatTextView tvIndex3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex3 == null) {
        break missingId;
      }

      id = R.id.tvIndex4;
      AppCompatTextView tvIndex4 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex4 == null) {
        break missingId;
      }

      id = R.id.tvIndex5;
      AppCompatTextView tvIndex5 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex5 == null) {
        break missingId;
      }

      id = R.id.tvIndex6;
      AppCompatTextView tvIndex6 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex6 == null) {
        break missingId;
      }

      id = R.id.tvIndexStart;
      AppCompatTextView tvIndexStart = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexStart == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      AppCompatTextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvTips3;
      AppCompatTextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tvTips3Des;
      AppCompatTextView tvTips3Des = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3Des == null) {
        break missingId;
      }

      id = R.id.tvTips4;
      AppCompatTextView tvTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      id = R.id.tvTips6;
      AppCompatTextView tvTips6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips6 == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      AppCompatTextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityCreativeGuideStepFinishBinding((ConstraintLayout) rootView, ll, tvFinish,
          tvIndex1, tvIndex2, tvIndex3, tvIndex4, tvIndex5, tvIndex6, tvIndexStart, tvTips2,
          tvTips3, tvTips3Des, tvTips4, tvTips6, tvTryAgain, vTop);
    }
    // Converts the numeric id into its full resource name, in the package:id/name form, so the
    // exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
