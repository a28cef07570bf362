/*
 * Binds a filter panel layout that is inflated straight into a caller's container instead of under
 * a root of its own. inflate adds the layout's views to the given parent, then bind looks up
 * twelve descendants of that parent by id, so the parent becomes the root that getRoot returns.
 * bind either returns a binding with every reference set or throws, naming the first id it could
 * not find; it never builds a partial binding.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

/**
 * The private constructor means instances come only from inflate or bind, and every view field is
 * final, so references never change after binding.
 */
public final class KtAiPptTemplateFilterLayoutBinding implements ViewBinding {
  /**
   * Holds the container the layout was merged into, or whatever view was passed to bind, rather
   * than a view that the layout itself declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View pptTemplateFilter1Click;

  @NonNull
  public final ImageView pptTemplateFilter1Iv;

  @NonNull
  public final TextView pptTemplateFilter1Tv;

  @NonNull
  public final View pptTemplateFilter2Click;

  @NonNull
  public final ImageView pptTemplateFilter2Iv;

  @NonNull
  public final TextView pptTemplateFilter2Tv;

  @NonNull
  public final View pptTemplateFilter3Click;

  @NonNull
  public final ImageView pptTemplateFilter3Iv;

  @NonNull
  public final TextView pptTemplateFilter3Tv;

  @NonNull
  public final View pptTemplateFilterLayoutBg;

  @NonNull
  public final RecyclerView pptTemplateFilterRcl;

  @NonNull
  public final ConstraintLayout pptTemplateFilterTop;

  /**
   * Parameters arrive in exactly the order bind passes them, so adding a view means changing the
   * field, this signature and the call in bind together.
   */
  private KtAiPptTemplateFilterLayoutBinding(@NonNull View rootView,
      @NonNull View pptTemplateFilter1Click, @NonNull ImageView pptTemplateFilter1Iv,
      @NonNull TextView pptTemplateFilter1Tv, @NonNull View pptTemplateFilter2Click,
      @NonNull ImageView pptTemplateFilter2Iv, @NonNull TextView pptTemplateFilter2Tv,
      @NonNull View pptTemplateFilter3Click, @NonNull ImageView pptTemplateFilter3Iv,
      @NonNull TextView pptTemplateFilter3Tv, @NonNull View pptTemplateFilterLayoutBg,
      @NonNull RecyclerView pptTemplateFilterRcl,
      @NonNull ConstraintLayout pptTemplateFilterTop) {
    this.rootView = rootView;
    this.pptTemplateFilter1Click = pptTemplateFilter1Click;
    this.pptTemplateFilter1Iv = pptTemplateFilter1Iv;
    this.pptTemplateFilter1Tv = pptTemplateFilter1Tv;
    this.pptTemplateFilter2Click = pptTemplateFilter2Click;
    this.pptTemplateFilter2Iv = pptTemplateFilter2Iv;
    this.pptTemplateFilter2Tv = pptTemplateFilter2Tv;
    this.pptTemplateFilter3Click = pptTemplateFilter3Click;
    this.pptTemplateFilter3Iv = pptTemplateFilter3Iv;
    this.pptTemplateFilter3Tv = pptTemplateFilter3Tv;
    this.pptTemplateFilterLayoutBg = pptTemplateFilterLayoutBg;
    this.pptTemplateFilterRcl = pptTemplateFilterRcl;
    this.pptTemplateFilterTop = pptTemplateFilterTop;
  }

  /**
   * After inflate this returns the caller's parent, so detaching or hiding the root affects that
   * whole container, not just this panel.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptTemplateFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check enforces the @NonNull contract at runtime: a merged layout needs a
    // container to land in, and without one the failure shows up here as a NullPointerException
    // with message parent instead of deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is ignored and bind searches parent for the ids.
    inflater.inflate(R.layout.kt_ai_ppt_template_filter_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KtAiPptTemplateFilterLayoutBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a lookup fails and control breaks out of the labeled
    // block, id still holds the missing view's id; for example, if pptTemplateFilter2Iv is absent,
    // the first four lookups succeed and that id is the one reported.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing id is
      // reported even when several are absent.
      id = R.id.pptTemplateFilter1Click;
      View pptTemplateFilter1Click = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter1Click == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter1Iv;
      ImageView pptTemplateFilter1Iv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter1Iv == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter1Tv;
      TextView pptTemplateFilter1Tv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter1Tv == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter2Click;
      View pptTemplateFilter2Click = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter2Click == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter2Iv;
      ImageView pptTemplateFilter2Iv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter2Iv == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter2Tv;
      TextView pptTemplateFilter2Tv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter2Tv == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter3Click;
      View pptTemplateFilter3Click = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter3Click == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter3Iv;
      ImageView pptTemplateFilter3Iv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter3Iv == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilter3Tv;
      TextView pptTemplateFilter3Tv = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilter3Tv == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilterLayoutBg;
      View pptTemplateFilterLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilterLayoutBg == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilterRcl;
      RecyclerView pptTemplateFilterRcl = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilterRcl == null) {
        break missingId;
      }

      id = R.id.pptTemplateFilterTop;
      ConstraintLayout pptTemplateFilterTop = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateFilterTop == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new KtAiPptTemplateFilterLayoutBinding(rootView,
          pptTemplateFilter1Click, pptTemplateFilter1Iv, pptTemplateFilter1Tv,
          pptTemplateFilter2Click, pptTemplateFilter2Iv, pptTemplateFilter2Tv,
          pptTemplateFilter3Click, pptTemplateFilter3Iv, pptTemplateFilter3Tv,
          pptTemplateFilterLayoutBg, pptTemplateFilterRcl, pptTemplateFilterTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
