/*
 * Binds the creative template section: a scrolling list, a search label, a template-center label
 * and a title. inflate creates and optionally attaches the root, then hands it to bind. bind
 * searches for rv, tv_search, tv_template_center and tv_title in that fixed order. It returns a
 * holder only after all four lookups succeed; otherwise it stops at the first gap and throws with
 * that view's resource name.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;
import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.laihuabase.widget.PreventConflictRecyclerView;

public final class KtAnimHomeItemTemplateCreativeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PreventConflictRecyclerView rv;

  public final DrawableTextView tvSearch;

  public final TextView tvTemplateCenter;

  public final TextView tvTitle;

  private KtAnimHomeItemTemplateCreativeBinding(ConstraintLayout rootView,
      PreventConflictRecyclerView rv, DrawableTextView tvSearch,
      TextView tvTemplateCenter, TextView tvTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvSearch = tvSearch;
    this.tvTemplateCenter = tvTemplateCenter;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KtAnimHomeItemTemplateCreativeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtAnimHomeItemTemplateCreativeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent-based layout params. A true
    // attachToParent then adds the root itself, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.kt_anim_home_item_template_creative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtAnimHomeItemTemplateCreativeBinding bind(View rootView) {
    int id;
    // Each step stores its id before searching, and the break exits with that id intact. If rv and
    // tv_search resolve but tv_template_center does not, the third check breaks, tv_title is never
    // looked up, and the message names tv_template_center.
    missingId: {
      id = R.id.rv;
      PreventConflictRecyclerView rv = (PreventConflictRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_search;
      DrawableTextView tvSearch = (DrawableTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_template_center;
      TextView tvTemplateCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateCenter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new KtAnimHomeItemTemplateCreativeBinding((ConstraintLayout) rootView, rv, tvSearch,
          tvTemplateCenter, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
