/*
 * Gives typed access to a share card layout made of a title and a bottom card view. Inflating
 * delegates to bind, which looks up the two views in order and throws NullPointerException naming
 * the first one missing. Instances come only from bind.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.kt.module.unclassed.widget.ShareCenterBottomView;

public final class KtUnclassedLayoutVideoCardShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShareCenterBottomView viewBottomCard;

@NonNull
@Override
public ConstraintLayout getRoot() {
    return this.rootView;
}

@NonNull
public static KtUnclassedLayoutVideoCardShareBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtUnclassedLayoutVideoCardShareBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false so that the layout's root, not parent, is returned; attaching, if
  // asked for, happens next.
  View root = inflater.inflate(R.layout.kt_unclassed_layout_video_card_share, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtUnclassedLayoutVideoCardShareBinding bind(@NonNull View rootView) {
  // Each lookup keeps its id so that a missing view can be named in the exception.
  int id;
  missingId: {
    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.view_bottom_card;
    // A view with this id of a type other than ShareCenterBottomView throws ClassCastException on
    // assignment.
    ShareCenterBottomView viewBottomCard = ViewBindings.findChildViewById(rootView, id);
    if (viewBottomCard == null) {
      break missingId;
    }

    return new KtUnclassedLayoutVideoCardShareBinding((ConstraintLayout) rootView, tvTitle,
        viewBottomCard);
  }
  // Example: if tv_title is found but view_bottom_card is absent, id still holds
  // R.id.view_bottom_card, so the message names package:id/view_bottom_card and not the title.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

private KtUnclassedLayoutVideoCardShareBinding(@NonNull ConstraintLayout rootView,
    @NonNull TextView tvTitle, @NonNull ShareCenterBottomView viewBottomCard) {
  this.rootView = rootView;
  this.tvTitle = tvTitle;
  this.viewBottomCard = viewBottomCard;
}
}
