/*
 * Binds the keyword entry layout, whose root is a LinearLayoutCompat holding a single text view.
 * inflate loads the layout and calls bind, which resolves tv_keyword. bind either returns a holder
 * with that view or throws a NullPointerException naming it.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;

public final class KtAnimHomeItemTemplateCreativeItemKeywordBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final TextView tvKeyword;

  private KtAnimHomeItemTemplateCreativeItemKeywordBinding(LinearLayoutCompat rootView,
      TextView tvKeyword) {
    this.rootView = rootView;
    this.tvKeyword = tvKeyword;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static KtAnimHomeItemTemplateCreativeItemKeywordBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtAnimHomeItemTemplateCreativeItemKeywordBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but not attached. The addView call decides
    // attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kt_anim_home_item_template_creative_item_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtAnimHomeItemTemplateCreativeItemKeywordBinding bind(View rootView) {
    // With only one required view, a plain if replaces the labeled block used for multi-view
    // layouts, and the error still reports the resource name of tv_keyword.
    int id = R.id.tv_keyword;
    TextView tvKeyword = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvKeyword == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException unless the layout's root is a LinearLayoutCompat.
    return new KtAnimHomeItemTemplateCreativeItemKeywordBinding((LinearLayoutCompat) rootView,
        tvKeyword);
  }
}
