/*
 * Binds the second questionnaire layout, exposing its check boxes, radio buttons, text input,
 * images, labels and decoration views as typed final fields. Both inflate overloads end in bind,
 * which looks up 24 child views by id in a fixed order. The private constructor runs only after
 * all 24 lookups succeed, so every public field of a built instance is non-null. A single missing
 * child stops the lookups and throws, naming that child's resource.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class FragmentQuestionnaire2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five check boxes are fixed in number: a sixth one in the layout needs a new field, a
   * constructor parameter and a lookup in bind, or it can only be reached through findViewById.
   */
  @NonNull
  public final AppCompatCheckBox cbQ1;

  @NonNull
  public final AppCompatCheckBox cbQ2;

  @NonNull
  public final AppCompatCheckBox cbQ3;

  @NonNull
  public final AppCompatCheckBox cbQ4;

  @NonNull
  public final AppCompatCheckBox cbQ5;

  /**
   * A nested ConstraintLayout that bind finds by id, unlike rootView, which bind casts from the
   * view it is given.
   */
  @NonNull
  public final ConstraintLayout clFeedback;

  /**
   * Declared as plain View, so bind accepts any view class with this id and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View divideLine;

  @NonNull
  public final AppCompatEditText etOther;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSubmit;

  /**
   * The five radio buttons follow the same rule as the check boxes: their count is fixed by the
   * fields, the constructor and bind together.
   */
  @NonNull
  public final AppCompatRadioButton rb1;

  @NonNull
  public final AppCompatRadioButton rb2;

  @NonNull
  public final AppCompatRadioButton rb3;

  @NonNull
  public final AppCompatRadioButton rb4;

  @NonNull
  public final AppCompatRadioButton rb5;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvQ1;

  @NonNull
  public final AppCompatTextView tvQuestion1;

  @NonNull
  public final AppCompatTextView tvSatisfactionDes;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatImageView vBottom;

  @NonNull
  public final View vOtherDLine;

  /**
   * ShapeableImageView comes from the Material components library, so this binding compiles only
   * with that library present.
   */
  @NonNull
  public final ShapeableImageView vTop;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument. Many neighbouring parameters share a type, so a swap in the call at the end of bind
   * would still compile and wire the wrong views.
   */
  private FragmentQuestionnaire2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbQ1, @NonNull AppCompatCheckBox cbQ2,
      @NonNull AppCompatCheckBox cbQ3, @NonNull AppCompatCheckBox cbQ4,
      @NonNull AppCompatCheckBox cbQ5, @NonNull ConstraintLayout clFeedback,
      @NonNull View divideLine, @NonNull AppCompatEditText etOther,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivSubmit,
      @NonNull AppCompatRadioButton rb1, @NonNull AppCompatRadioButton rb2,
      @NonNull AppCompatRadioButton rb3, @NonNull AppCompatRadioButton rb4,
      @NonNull AppCompatRadioButton rb5, @NonNull RadioGroup rg, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvQ1, @NonNull AppCompatTextView tvQuestion1,
      @NonNull AppCompatTextView tvSatisfactionDes, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatImageView vBottom, @NonNull View vOtherDLine,
      @NonNull ShapeableImageView vTop) {
    this.rootView = rootView;
    this.cbQ1 = cbQ1;
    this.cbQ2 = cbQ2;
    this.cbQ3 = cbQ3;
    this.cbQ4 = cbQ4;
    this.cbQ5 = cbQ5;
    this.clFeedback = clFeedback;
    this.divideLine = divideLine;
    this.etOther = etOther;
    this.ivClose = ivClose;
    this.ivSubmit = ivSubmit;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rg = rg;
    this.scrollView = scrollView;
    this.tvQ1 = tvQ1;
    this.tvQuestion1 = tvQuestion1;
    this.tvSatisfactionDes = tvSatisfactionDes;
    this.tvTitle = tvTitle;
    this.vBottom = vBottom;
    this.vOtherDLine = vOtherDLine;
    this.vTop = vTop;
  }

  /**
   * Returns the view bind received, already cast to ConstraintLayout, so it is the same instance
   * the inflater produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaire2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnaire2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is left to the next step so the
    // root is never added twice.
    View root = inflater.inflate(R.layout.fragment_questionnaire_2, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated from this layout, not only the one inflate
   * creates, and repeats the lookups on every call.
   */
  @NonNull
  public static FragmentQuestionnaire2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the failing view; the
    // order of steps decides which id is reported when several are missing, e.g. with etOther and
    // vTop both absent the message names etOther.
    missingId: {
      id = R.id.cbQ1;
      // The lookup's generic result is cast to the declared type at this assignment, so a view of
      // an unrelated class under this id throws ClassCastException here instead of giving null.
      AppCompatCheckBox cbQ1 = ViewBindings.findChildViewById(rootView, id);
      if (cbQ1 == null) {
        break missingId;
      }

      id = R.id.cbQ2;
      AppCompatCheckBox cbQ2 = ViewBindings.findChildViewById(rootView, id);
      if (cbQ2 == null) {
        break missingId;
      }

      id = R.id.cbQ3;
      AppCompatCheckBox cbQ3 = ViewBindings.findChildViewById(rootView, id);
      if (cbQ3 == null) {
        break missingId;
      }

      id = R.id.cbQ4;
      AppCompatCheckBox cbQ4 = ViewBindings.findChildViewById(rootView, id);
      if (cbQ4 == null) {
        break missingId;
      }

      id = R.id.cbQ5;
      AppCompatCheckBox cbQ5 = ViewBindings.findChildViewById(rootView, id);
      if (cbQ5 == null) {
        break missingId;
      }

      id = R.id.clFeedback;
      ConstraintLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.divideLine;
      // Typed as View, so this check passes for a view of any class that has this id.
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.etOther;
      AppCompatEditText etOther = ViewBindings.findChildViewById(rootView, id);
      if (etOther == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      AppCompatImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.rb1;
      AppCompatRadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      AppCompatRadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      AppCompatRadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      AppCompatRadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb5;
      AppCompatRadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvQ1;
      AppCompatTextView tvQ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQ1 == null) {
        break missingId;
      }

      id = R.id.tvQuestion1;
      AppCompatTextView tvQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion1 == null) {
        break missingId;
      }

      id = R.id.tvSatisfactionDes;
      AppCompatTextView tvSatisfactionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSatisfactionDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      AppCompatImageView vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vOtherDLine;
      View vOtherDLine = ViewBindings.findChildViewById(rootView, id);
      if (vOtherDLine == null) {
        break missingId;
      }

      id = R.id.vTop;
      ShapeableImageView vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; the cast needs the
      // layout root to be a ConstraintLayout.
      return new FragmentQuestionnaire2Binding((ConstraintLayout) rootView, cbQ1, cbQ2, cbQ3, cbQ4,
          cbQ5, clFeedback, divideLine, etOther, ivClose, ivSubmit, rb1, rb2, rb3, rb4, rb5, rg,
          scrollView, tvQ1, tvQuestion1, tvSatisfactionDes, tvTitle, vBottom, vOtherDLine, vTop);
    }
    // Reached only by a break, so id is always the first missing view; getResourceName gives its
    // package:type/entry name, e.g. one ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
