/*
 * Binds the views of layout kt_home_dialog_eula_tips to typed final fields, so callers can use
 * them without their own lookups. Both inflate overloads end in bind, and callers may also pass
 * bind a root they inflated themselves. bind finds the nine child views by id in a fixed order and
 * calls the private constructor only when every lookup succeeds. An instance therefore never holds
 * a null view, and the layout's root must be a ConstraintLayout.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeDialogEulaTipsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final ImageView ivEulaTipsIcon;

  @NonNull
  public final TextView tvEulaCancel;

  @NonNull
  public final TextView tvEulaDesc;

  @NonNull
  public final TextView tvEulaOk;

  @NonNull
  public final TextView tvEulaTips;

  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewSplit1;

  @NonNull
  public final ImageView viewSplit2;

  private KtHomeDialogEulaTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivDialogBg, @NonNull ImageView ivEulaTipsIcon,
      @NonNull TextView tvEulaCancel, @NonNull TextView tvEulaDesc, @NonNull TextView tvEulaOk,
      @NonNull TextView tvEulaTips, @NonNull View viewCenter, @NonNull View viewSplit1,
      @NonNull ImageView viewSplit2) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.ivEulaTipsIcon = ivEulaTipsIcon;
    this.tvEulaCancel = tvEulaCancel;
    this.tvEulaDesc = tvEulaDesc;
    this.tvEulaOk = tvEulaOk;
    this.tvEulaTips = tvEulaTips;
    this.viewCenter = viewCenter;
    this.viewSplit1 = viewSplit1;
    this.viewSplit2 = viewSplit2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeDialogEulaTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeDialogEulaTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below.
    View root = inflater.inflate(R.layout.kt_home_dialog_eula_tips, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeDialogEulaTipsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw after this block. At that point id still holds the id
    // that failed, so only the first missing view in this order is reported, even when several are
    // absent.
    missingId: {
      id = R.id.iv_dialog_bg;
      // findChildViewById searches the root's descendants and casts the result to the declared
      // type. A view with this id but of another class therefore fails with a ClassCastException
      // instead of being reported as missing.
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_eula_tips_icon;
      ImageView ivEulaTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEulaTipsIcon == null) {
        break missingId;
      }

      id = R.id.tv_eula_cancel;
      TextView tvEulaCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvEulaCancel == null) {
        break missingId;
      }

      id = R.id.tv_eula_desc;
      TextView tvEulaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEulaDesc == null) {
        break missingId;
      }

      id = R.id.tv_eula_ok;
      TextView tvEulaOk = ViewBindings.findChildViewById(rootView, id);
      if (tvEulaOk == null) {
        break missingId;
      }

      id = R.id.tv_eula_tips;
      TextView tvEulaTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEulaTips == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_split1;
      View viewSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit1 == null) {
        break missingId;
      }

      id = R.id.view_split2;
      ImageView viewSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new KtHomeDialogEulaTipsBinding((ConstraintLayout) rootView, ivDialogBg,
          ivEulaTipsIcon, tvEulaCancel, tvEulaDesc, tvEulaOk, tvEulaTips, viewCenter, viewSplit1,
          viewSplit2);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_eula_ok is reported
    // as something like "...:id/tv_eula_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
