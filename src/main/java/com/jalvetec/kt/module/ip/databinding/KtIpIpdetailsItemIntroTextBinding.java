/*
 * Wraps the kt_ip_ipdetails_item_intro_text layout: a ConstraintLayout root holding a details
 * TextView and a title TextView. Inflation and binding follow one path: inflate delegates to bind,
 * which checks both children before building the object.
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

public final class KtIpIpdetailsItemIntroTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvTitle;

  private KtIpIpdetailsItemIntroTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDetails, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsItemIntroTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and its layout attributes have no
    // container to produce params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsItemIntroTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_item_intro_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsItemIntroTextBinding bind(@NonNull View rootView) {
    int id;
    // tv_details is checked before tv_title. The labeled break keeps the id of whichever lookup
    // failed first, and that id feeds the message below.
    missingId: {
      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once both children were found; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new KtIpIpdetailsItemIntroTextBinding((ConstraintLayout) rootView, tvDetails, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
