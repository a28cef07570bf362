/*
 * Gives typed access to the views of a ConstraintLayout-rooted layout: two ImageViews, a nested
 * ConstraintLayout, a RecyclerView and three TextViews. The short inflate overload delegates to
 * the long one with no parent, and the long one inflates the layout and calls bind. bind fetches
 * all seven children in declaration order and creates the object only if each lookup succeeds, so
 * every public field is non-null once an instance exists. Any absent child makes bind throw
 * instead of returning.
 */
package com.jalvetec.design.home.databinding;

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

import com.jalvetec.design.home.R;

public final class DItemDesignHomeTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout layoutMoreTemplate;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTemplateTitle;

  private DItemDesignHomeTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout layoutMoreTemplate, @NonNull RecyclerView rvTemplate,
      @NonNull TextView textView, @NonNull TextView tvMore, @NonNull TextView tvTemplateTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.layoutMoreTemplate = layoutMoreTemplate;
    this.rvTemplate = rvTemplate;
    this.textView = textView;
    this.tvMore = tvMore;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemDesignHomeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemDesignHomeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent shape the layout params. The
    // single attach, if requested, then happens through addView, and a true attachToParent assumes
    // a non-null parent.
    View root = inflater.inflate(R.layout.d_item_design_home_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemDesignHomeTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error path below.
    int id;
    // Each step stores the id it is about to search before searching, which is how the shared
    // error path after the block knows which child was missing. For instance, a layout lacking
    // only tv_more fails after five successful lookups with id still set to tv_more.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layout_more_template;
      ConstraintLayout layoutMoreTemplate = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreTemplate == null) {
        break missingId;
      }

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The root is cast to ConstraintLayout,
      // so a root of any other type throws ClassCastException.
      return new DItemDesignHomeTemplateBinding((ConstraintLayout) rootView, imageView, imageView2,
          layoutMoreTemplate, rvTemplate, textView, tvMore, tvTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
