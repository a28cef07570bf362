/*
 * Wraps the kt_home_user_preference layout and holds typed, non-null references to its root
 * ConstraintLayout and twenty named views. Callers get an instance either from inflate, which
 * builds the view tree from the layout resource and optionally adds it to a parent, or from bind,
 * which works on a tree that already exists. Both paths end in bind. bind finds each required view
 * by id in a fixed order and passes them all to the private constructor. If any view is absent,
 * bind throws instead of returning a partly filled object, so every public field is set on any
 * instance a caller receives.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.home.R;

/**
 * Instances are only created through bind, and every field is final, so the references stay fixed
 * to one view tree for the life of the object.
 */
public final class KtHomeUserPreferenceBinding implements ViewBinding {
  /**
   * Kept separately from the child fields because getRoot must return it with the narrower
   * ConstraintLayout type rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * A ConstraintLayout Group, which lets code change the visibility of all the views it references
   * with one call instead of one call per view.
   */
  @NonNull
  public final Group gpStep1;

  @NonNull
  public final ShapeableImageView ivAnimBg;

  @NonNull
  public final AppCompatImageView ivAnimIcon;

  @NonNull
  public final ShapeableImageView ivDesignBg;

  @NonNull
  public final AppCompatImageView ivDesignIcon;

  @NonNull
  public final ShapeableImageView ivStep;

  @NonNull
  public final RecyclerView rvStep2;

  @NonNull
  public final RecyclerView rvStep3;

  @NonNull
  public final AppCompatTextView tvAnimText;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvDesignText;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvPrevious;

  @NonNull
  public final AppCompatTextView tvStep;

  @NonNull
  public final AppCompatTextView tvStepDes;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vAnimSelected;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vDesignSelected;

  /**
   * Private so that the null checks in bind cannot be skipped; the argument order must match the
   * call in bind exactly.
   */
  private KtHomeUserPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull Group gpStep1, @NonNull ShapeableImageView ivAnimBg,
      @NonNull AppCompatImageView ivAnimIcon, @NonNull ShapeableImageView ivDesignBg,
      @NonNull AppCompatImageView ivDesignIcon, @NonNull ShapeableImageView ivStep,
      @NonNull RecyclerView rvStep2, @NonNull RecyclerView rvStep3,
      @NonNull AppCompatTextView tvAnimText, @NonNull AppCompatTextView tvClose,
      @NonNull AppCompatTextView tvDesignText, @NonNull AppCompatTextView tvNext,
      @NonNull AppCompatTextView tvPrevious, @NonNull AppCompatTextView tvStep,
      @NonNull AppCompatTextView tvStepDes, @NonNull AppCompatTextView tvTitle,
      @NonNull View vAnimSelected, @NonNull View vBottom, @NonNull View vDesignSelected) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.gpStep1 = gpStep1;
    this.ivAnimBg = ivAnimBg;
    this.ivAnimIcon = ivAnimIcon;
    this.ivDesignBg = ivDesignBg;
    this.ivDesignIcon = ivDesignIcon;
    this.ivStep = ivStep;
    this.rvStep2 = rvStep2;
    this.rvStep3 = rvStep3;
    this.tvAnimText = tvAnimText;
    this.tvClose = tvClose;
    this.tvDesignText = tvDesignText;
    this.tvNext = tvNext;
    this.tvPrevious = tvPrevious;
    this.tvStep = tvStep;
    this.tvStepDes = tvStepDes;
    this.tvTitle = tvTitle;
    this.vAnimSelected = vAnimSelected;
    this.vBottom = vBottom;
    this.vDesignSelected = vDesignSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast once there, so no lookup or cast happens
    // here.
    return rootView;
  }

  @NonNull
  public static KtHomeUserPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root view gets no layout params
    // from a parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeUserPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here.
    // Attaching is done by hand below so that bind always receives the layout's own root view.
    View root = inflater.inflate(R.layout.kt_home_user_preference, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeUserPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below, which
    // avoids repeating the throw for every view.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id of the
      // first view that was not found.
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.gpStep1;
      Group gpStep1 = ViewBindings.findChildViewById(rootView, id);
      if (gpStep1 == null) {
        break missingId;
      }

      id = R.id.ivAnimBg;
      ShapeableImageView ivAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimBg == null) {
        break missingId;
      }

      id = R.id.ivAnimIcon;
      AppCompatImageView ivAnimIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimIcon == null) {
        break missingId;
      }

      id = R.id.ivDesignBg;
      ShapeableImageView ivDesignBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDesignBg == null) {
        break missingId;
      }

      id = R.id.ivDesignIcon;
      AppCompatImageView ivDesignIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDesignIcon == null) {
        break missingId;
      }

      id = R.id.ivStep;
      ShapeableImageView ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.rvStep2;
      RecyclerView rvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (rvStep2 == null) {
        break missingId;
      }

      id = R.id.rvStep3;
      RecyclerView rvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (rvStep3 == null) {
        break missingId;
      }

      id = R.id.tvAnimText;
      AppCompatTextView tvAnimText = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimText == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDesignText;
      AppCompatTextView tvDesignText = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPrevious;
      AppCompatTextView tvPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevious == null) {
        break missingId;
      }

      id = R.id.tvStep;
      AppCompatTextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepDes;
      AppCompatTextView tvStepDes = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAnimSelected;
      View vAnimSelected = ViewBindings.findChildViewById(rootView, id);
      if (vAnimSelected == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vDesignSelected;
      View vDesignSelected = ViewBindings.findChildViewById(rootView, id);
      if (vDesignSelected == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout; this is
      // reached only after all twenty lookups have succeeded.
      return new KtHomeUserPreferenceBinding((ConstraintLayout) rootView, clTop, gpStep1, ivAnimBg,
          ivAnimIcon, ivDesignBg, ivDesignIcon, ivStep, rvStep2, rvStep3, tvAnimText, tvClose,
          tvDesignText, tvNext, tvPrevious, tvStep, tvStepDes, tvTitle, vAnimSelected, vBottom,
          vDesignSelected);
    }
    // If tvClose were absent, the lookups would stop after tvAnimText, id would hold R.id.tvClose,
    // and the message would end with its full name in package:id/tvClose form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
