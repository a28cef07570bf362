/*
 * Binds a common user-preference item: a ConstraintLayout root with two AppCompatTextViews, tvName
 * and tvTips, and two plain Views, vBg and vSelected. Either inflate overload creates the tree and
 * passes the root to bind. bind resolves the four children by id in that order and builds the
 * binding only when every one is present.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeItemCommonUserPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vSelected;

  private KtHomeItemCommonUserPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTips, @NonNull View vBg,
      @NonNull View vSelected) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.vBg = vBg;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeItemCommonUserPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached and without a parent; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeItemCommonUserPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root, which bind needs. The parent still
    // supplies the layout params type.
    View root = inflater.inflate(R.layout.kt_home_item_common_user_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeItemCommonUserPreferenceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If tvName is missing, the block breaks with id still set to R.id.tvName. The later lookups
    // never run, and the message names tvName even if other views are also absent.
    missingId: {
      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vSelected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      return new KtHomeItemCommonUserPreferenceBinding((ConstraintLayout) rootView, tvName, tvTips,
          vBg, vSelected);
    }
    // The resource name is looked up only on failure, so the success path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
