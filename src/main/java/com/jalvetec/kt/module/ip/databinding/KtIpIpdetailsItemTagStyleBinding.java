/*
 * Binds the kt_ip_ipdetails_item_tag_style layout: a title TextView, a description TextView and a
 * plain View point marker beneath a ConstraintLayout root. inflate creates the tree and passes it
 * to bind, which checks all three children before returning, so a returned binding always has
 * non-null fields.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class KtIpIpdetailsItemTagStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTagDescription;

  @NonNull
  public final TextView tvTagTitle;

  @NonNull
  public final View viewPoint;

  private KtIpIpdetailsItemTagStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTagDescription, @NonNull TextView tvTagTitle, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.tvTagDescription = tvTagDescription;
    this.tvTagTitle = tvTagTitle;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsItemTagStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsItemTagStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params and leaves
    // the add to the next step.
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_item_tag_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsItemTagStyleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go description, title, then point; the labeled break carries the id of the first
    // absent child to the exception below.
    missingId: {
      id = R.id.tv_tag_description;
      TextView tvTagDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDescription == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // Declared as View, so the lookup accepts any view type with the view_point id.
      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      return new KtIpIpdetailsItemTagStyleBinding((ConstraintLayout) rootView, tvTagDescription,
          tvTagTitle, viewPoint);
    }
    // The resource name turns id into its package:id/entry text. For example, a missing
    // tv_tag_title produces a message ending in id/tv_tag_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
