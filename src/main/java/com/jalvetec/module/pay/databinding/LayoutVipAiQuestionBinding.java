/*
 * Gives typed access to a layout with a LinearLayout root, an inner LinearLayout for a question
 * list and a TextView. inflate creates the views and defers to bind, which finds both children
 * under the root. bind fails with a NullPointerException naming whichever child is absent first.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutVipAiQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only looked up and stored; filling this container with rows is the caller's job.
   */
  @NonNull
  public final LinearLayout vipAiQuestionList;

  /**
   * The same id also appears in LayoutVipBusinessBinding. Each lookup searches only under its own
   * root, so the two bindings do not pick up each other's view.
   */
  @NonNull
  public final TextView vipCenterBusinessURL;

  private LayoutVipAiQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vipAiQuestionList, @NonNull TextView vipCenterBusinessURL) {
    this.rootView = rootView;
    this.vipAiQuestionList = vipAiQuestionList;
    this.vipCenterBusinessURL = vipCenterBusinessURL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipAiQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipAiQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind must cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_vip_ai_question, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipAiQuestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.vipAiQuestionList;
      LinearLayout vipAiQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (vipAiQuestionList == null) {
        break missingId;
      }

      id = R.id.vipCenterBusinessURL;
      TextView vipCenterBusinessURL = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBusinessURL == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws a ClassCastException here.
      return new LayoutVipAiQuestionBinding((LinearLayout) rootView, vipAiQuestionList,
          vipCenterBusinessURL);
    }
    // Reports the resource name of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
