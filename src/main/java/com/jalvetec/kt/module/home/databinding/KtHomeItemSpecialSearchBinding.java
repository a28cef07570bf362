/*
 * Inflates or binds the kt_home_item_special_search layout and exposes its two LinearLayout views,
 * tv_template_center and tv_template_search, beside the ShadowConstraintLayout root. Each inflate
 * overload funnels into bind, which looks up both views and either builds the binding or throws
 * naming the first one missing.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.home.R;

public final class KtHomeItemSpecialSearchBinding implements ViewBinding {
  private final ShadowConstraintLayout rootView;

  public final LinearLayout tvTemplateCenter;

  public final LinearLayout tvTemplateSearch;

  private KtHomeItemSpecialSearchBinding(ShadowConstraintLayout rootView,
      LinearLayout tvTemplateCenter, LinearLayout tvTemplateSearch) {
    this.rootView = rootView;
    this.tvTemplateCenter = tvTemplateCenter;
    this.tvTemplateSearch = tvTemplateSearch;
  }

  @Override
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  public static KtHomeItemSpecialSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeItemSpecialSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_item_special_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeItemSpecialSearchBinding bind(View rootView) {
    int id;
    // The labeled block runs the lookups in order, and a null result breaks out with id still
    // holding the failed lookup, so the message after the block names exactly that view. For
    // example, if tv_template_center is found but tv_template_search is not, id equals
    // R.id.tv_template_search when the exception is built.
    missingId: {
      id = R.id.tv_template_center;
      LinearLayout tvTemplateCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateCenter == null) {
        break missingId;
      }

      id = R.id.tv_template_search;
      LinearLayout tvTemplateSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateSearch == null) {
        break missingId;
      }

      return new KtHomeItemSpecialSearchBinding((ShadowConstraintLayout) rootView, tvTemplateCenter, tvTemplateSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
