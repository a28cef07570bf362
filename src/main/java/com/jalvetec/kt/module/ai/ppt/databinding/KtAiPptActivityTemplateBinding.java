/*
 * Binds the template screen layout, whose root must be a ConstraintLayout, to seven typed fields:
 * back and no-data images, a filter layout, next and title texts, a RecyclerView and a
 * SmartRefreshLayout. The one-argument inflate passes a null parent and no attaching to the
 * three-argument form. That form inflates without attaching, optionally adds the result to parent,
 * and hands the new root to bind. bind finds each child by id and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.kt.module.ai.ppt.widget.PPTTemplateFilterLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtAiPptActivityTemplateBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns it without a cast by callers. bind performs the
   * cast once.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pptTemplateBack;

  @NonNull
  public final PPTTemplateFilterLayout pptTemplateFilter;

  @NonNull
  public final TextView pptTemplateNext;

  @NonNull
  public final ImageView pptTemplateNodata;

  @NonNull
  public final RecyclerView pptTemplateRcl;

  @NonNull
  public final SmartRefreshLayout pptTemplateRefresh;

  @NonNull
  public final TextView pptTemplateTitle;

  private KtAiPptActivityTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pptTemplateBack, @NonNull PPTTemplateFilterLayout pptTemplateFilter,
      @NonNull TextView pptTemplateNext, @NonNull ImageView pptTemplateNodata,
      @NonNull RecyclerView pptTemplateRcl, @NonNull SmartRefreshLayout pptTemplateRefresh,
      @NonNull TextView pptTemplateTitle) {
    this.rootView = rootView;
    this.pptTemplateBack = pptTemplateBack;
    this.pptTemplateFilter = pptTemplateFilter;
    this.pptTemplateNext = pptTemplateNext;
    this.pptTemplateNodata = pptTemplateNodata;
    this.pptTemplateRcl = pptTemplateRcl;
    this.pptTemplateRefresh = pptTemplateRefresh;
    this.pptTemplateTitle = pptTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a root with no parent; the caller decides where to place getRoot().
   */
  @NonNull
  public static KtAiPptActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies the layout params for the root
    // without adding it. With a null parent, the root's layout_ attributes are not applied.
    View root = inflater.inflate(R.layout.kt_ai_ppt_activity_template, parent, false);
    // attachToParent true requires a non-null parent. Through the one-argument inflate it is
    // always false, so addView is never reached from there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptActivityTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pptTemplateBack;
      ImageView pptTemplateBack = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateBack == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter;
      // The result is assigned as PPTTemplateFilterLayout, so a view of another class under this
      // id fails with ClassCastException rather than the missing-id error.
      PPTTemplateFilterLayout pptTemplateFilter = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter == null) {
        break missingId;
      }

      id = R.id.pptTemplateNext;
      TextView pptTemplateNext = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateNext == null) {
        break missingId;
      }

      id = R.id.pptTemplateNodata;
      ImageView pptTemplateNodata = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateNodata == null) {
        break missingId;
      }

      id = R.id.pptTemplateRcl;
      RecyclerView pptTemplateRcl = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateRcl == null) {
        break missingId;
      }

      id = R.id.pptTemplateRefresh;
      SmartRefreshLayout pptTemplateRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateRefresh == null) {
        break missingId;
      }

      id = R.id.pptTemplateTitle;
      TextView pptTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Any other root gets through all the
      // lookups and then fails here with ClassCastException.
      return new KtAiPptActivityTemplateBinding((ConstraintLayout) rootView, pptTemplateBack,
          pptTemplateFilter, pptTemplateNext, pptTemplateNodata, pptTemplateRcl, pptTemplateRefresh,
          pptTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
