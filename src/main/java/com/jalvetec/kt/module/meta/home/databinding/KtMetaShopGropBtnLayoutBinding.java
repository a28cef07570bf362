/*
 * Inflates kt_meta_shop_grop_btn_layout and exposes two RoundConstraintLayout children, btnImgTalk
 * and btnReport, plus a Space. bind looks up the three children by id in that order. It returns
 * the binding only when all three exist, and otherwise throws naming the first missing one.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.RoundConstraintLayout;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaShopGropBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundConstraintLayout btnImgTalk;

  @NonNull
  public final RoundConstraintLayout btnReport;

  /**
   * A Space child; bind requires it like the other views, so deleting it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Space space;

  private KtMetaShopGropBtnLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout btnImgTalk, @NonNull RoundConstraintLayout btnReport,
      @NonNull Space space) {
    this.rootView = rootView;
    this.btnImgTalk = btnImgTalk;
    this.btnReport = btnReport;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaShopGropBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaShopGropBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; addView below runs only for attachToParent true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_meta_shop_grop_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaShopGropBtnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first null lookup, leaving id pointing at that view for
    // the error message.
    missingId: {
      id = R.id.btnImgTalk;
      RoundConstraintLayout btnImgTalk = ViewBindings.findChildViewById(rootView, id);
      if (btnImgTalk == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RoundConstraintLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      // Found last, so a missing space is reported only when both buttons were found.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root comes after all lookups, so a wrong root type
      // surfaces here as ClassCastException.
      return new KtMetaShopGropBtnLayoutBinding((ConstraintLayout) rootView, btnImgTalk, btnReport,
          space);
    }
    // getResourceName turns the failing int id into a package:type/name string so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
