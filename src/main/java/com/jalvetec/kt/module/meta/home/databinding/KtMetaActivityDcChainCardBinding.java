/*
 * Wraps one inflated chain card layout, exposing its root ConstraintLayout and twenty child views,
 * including a RecyclerView and a plain View, as final fields. Both inflate methods funnel into
 * bind, which can also be called on an already inflated view. bind resolves every child before the
 * constructor runs, so a holder is created only when all twenty lookups succeed. A missing child
 * ends the call with an exception naming that child's resource ID.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaActivityDcChainCardBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvCreatorKey;

  @NonNull
  public final AppCompatTextView tvCreatorValue;

  @NonNull
  public final AppCompatTextView tvDateKey;

  @NonNull
  public final AppCompatTextView tvDateValue;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvHashKey;

  @NonNull
  public final AppCompatTextView tvHashValue;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvMetaCodeKey;

  @NonNull
  public final AppCompatTextView tvMetaCodeValue;

  @NonNull
  public final AppCompatTextView tvNameKey;

  @NonNull
  public final AppCompatTextView tvNameValue;

  @NonNull
  public final AppCompatTextView tvPlatformKey;

  @NonNull
  public final AppCompatTextView tvPlatformValue;

  @NonNull
  public final AppCompatTextView tvRoleInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vBg;

  private KtMetaActivityDcChainCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView rv, @NonNull AppCompatTextView tvCreatorKey,
      @NonNull AppCompatTextView tvCreatorValue, @NonNull AppCompatTextView tvDateKey,
      @NonNull AppCompatTextView tvDateValue, @NonNull AppCompatTextView tvDownload,
      @NonNull AppCompatTextView tvHashKey, @NonNull AppCompatTextView tvHashValue,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvMetaCodeKey,
      @NonNull AppCompatTextView tvMetaCodeValue, @NonNull AppCompatTextView tvNameKey,
      @NonNull AppCompatTextView tvNameValue, @NonNull AppCompatTextView tvPlatformKey,
      @NonNull AppCompatTextView tvPlatformValue, @NonNull AppCompatTextView tvRoleInfo,
      @NonNull AppCompatTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.rv = rv;
    this.tvCreatorKey = tvCreatorKey;
    this.tvCreatorValue = tvCreatorValue;
    this.tvDateKey = tvDateKey;
    this.tvDateValue = tvDateValue;
    this.tvDownload = tvDownload;
    this.tvHashKey = tvHashKey;
    this.tvHashValue = tvHashValue;
    this.tvInfo = tvInfo;
    this.tvMetaCodeKey = tvMetaCodeKey;
    this.tvMetaCodeValue = tvMetaCodeValue;
    this.tvNameKey = tvNameKey;
    this.tvNameValue = tvNameValue;
    this.tvPlatformKey = tvPlatformKey;
    this.tvPlatformValue = tvPlatformValue;
    this.tvRoleInfo = tvRoleInfo;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaActivityDcChainCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaActivityDcChainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, so parent only shapes the layout parameters and the
    // addView below attaches the view; attachToParent set to true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.kt_meta_activity_dc_chain_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaActivityDcChainCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id left at the ID just tried. Lookups run
    // in constructor order, so if tvDateValue and vBg were both missing, tvDateValue is the one
    // reported. Adding a view means adding a lookup here, a field, a constructor parameter and its
    // argument below.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      // bind only finds and stores the RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvCreatorKey;
      AppCompatTextView tvCreatorKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorKey == null) {
        break missingId;
      }

      id = R.id.tvCreatorValue;
      AppCompatTextView tvCreatorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorValue == null) {
        break missingId;
      }

      id = R.id.tvDateKey;
      AppCompatTextView tvDateKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDateKey == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      AppCompatTextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvHashKey;
      AppCompatTextView tvHashKey = ViewBindings.findChildViewById(rootView, id);
      if (tvHashKey == null) {
        break missingId;
      }

      id = R.id.tvHashValue;
      AppCompatTextView tvHashValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHashValue == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvMetaCodeKey;
      AppCompatTextView tvMetaCodeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaCodeKey == null) {
        break missingId;
      }

      id = R.id.tvMetaCodeValue;
      AppCompatTextView tvMetaCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaCodeValue == null) {
        break missingId;
      }

      id = R.id.tvNameKey;
      AppCompatTextView tvNameKey = ViewBindings.findChildViewById(rootView, id);
      if (tvNameKey == null) {
        break missingId;
      }

      id = R.id.tvNameValue;
      AppCompatTextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tvPlatformKey;
      AppCompatTextView tvPlatformKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformKey == null) {
        break missingId;
      }

      id = R.id.tvPlatformValue;
      AppCompatTextView tvPlatformValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformValue == null) {
        break missingId;
      }

      id = R.id.tvRoleInfo;
      AppCompatTextView tvRoleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      // vBg is typed as plain View, so a view of any class with this ID passes; the other lookups
      // assign to specific types, and a view of the wrong class would fail with ClassCastException
      // at that assignment.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; most are
      // AppCompatTextView, so swapping two would still compile but put the wrong view in each
      // field. The cast also requires the layout's root to be a ConstraintLayout.
      return new KtMetaActivityDcChainCardBinding((ConstraintLayout) rootView, clTop, ivBack, rv,
          tvCreatorKey, tvCreatorValue, tvDateKey, tvDateValue, tvDownload, tvHashKey, tvHashValue,
          tvInfo, tvMetaCodeKey, tvMetaCodeValue, tvNameKey, tvNameValue, tvPlatformKey,
          tvPlatformValue, tvRoleInfo, tvTitle, vBg);
    }
    // Reached only through a break; getResourceName converts the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
