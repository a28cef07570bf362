/*
 * Binds the d_dialog_meta_text layout: a text input with its layout wrapper, an indicator and a
 * pager, a done image, a spacer and two plain views. inflate builds the tree, optionally adds it
 * to a parent, and then calls bind. bind resolves eight children by ID and wraps them with the
 * ConstraintLayout root. Any absent child aborts binding with a NullPointerException carrying its
 * resource name, and the holder keeps no state beyond these final references.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvetec.design.meta.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DDialogMetaTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * edText and edTextLayout are bound as separate fields; bind does not check that one sits inside
   * the other.
   */
  @NonNull
  public final TextInputEditText edText;

  @NonNull
  public final TextInputLayout edTextLayout;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final Space top;

  /**
   * vCard and vTouchOutside are typed as View, so bind accepts any widget class under those IDs.
   */
  @NonNull
  public final View vCard;

  @NonNull
  public final View vTouchOutside;

  @NonNull
  public final ViewPager2 viewpager;

  private DDialogMetaTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edText, @NonNull TextInputLayout edTextLayout,
      @NonNull MagicIndicator indicator, @NonNull ImageView ivDone, @NonNull Space top,
      @NonNull View vCard, @NonNull View vTouchOutside, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.edText = edText;
    this.edTextLayout = edTextLayout;
    this.indicator = indicator;
    this.ivDone = ivDone;
    this.top = top;
    this.vCard = vCard;
    this.vTouchOutside = vTouchOutside;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogMetaTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogMetaTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_dialog_meta_text, parent, false);
    if (attachToParent) {
      // This runs before bind, so if bind then fails on a missing ID, the root has already been
      // added to parent and stays there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogMetaTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_text;
      TextInputEditText edText = ViewBindings.findChildViewById(rootView, id);
      if (edText == null) {
        break missingId;
      }

      id = R.id.ed_text_layout;
      TextInputLayout edTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (edTextLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // top is a Space, and the generic lookup casts to it; a view of another class under the ID
      // top throws ClassCastException rather than the missing-ID exception.
      id = R.id.top;
      Space top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.vCard;
      View vCard = ViewBindings.findChildViewById(rootView, id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.vTouchOutside;
      View vTouchOutside = ViewBindings.findChildViewById(rootView, id);
      if (vTouchOutside == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is the only check on the root's type.
      return new DDialogMetaTextBinding((ConstraintLayout) rootView, edText, edTextLayout,
          indicator, ivDone, top, vCard, vTouchOutside, viewpager);
    }
    // Example: with every view present except vCard, the checks pass ed_text through top, id is
    // left at R.id.vCard, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
