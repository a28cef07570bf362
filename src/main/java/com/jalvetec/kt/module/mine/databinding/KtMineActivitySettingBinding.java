/*
 * Gives typed access to the views of the layout kt_mine_activity_setting so callers don't repeat
 * id lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up thirty-one child views by id in a fixed order, then passes them with the root to the private
 * constructor. If any id is not found, bind throws a NullPointerException naming the first such
 * id, so the only instances that exist have every field set. All fields are final and assigned
 * once, so an instance keeps the same view objects for its whole life.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.mine.R;

/**
 * Implements ViewBinding so code that handles any binding can reach the inflated root through
 * getRoot.
 */
public final class KtMineActivitySettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, after being
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivAccountSecurity;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivComplaintReport;

  @NonNull
  public final ImageView ivPrivacySetKey;

  /**
   * Because the field is typed RoundRectImageView, the element with this id must be that class or
   * a subclass. Any other type fails with a ClassCastException in bind, when the generic lookup
   * result is assigned.
   */
  @NonNull
  public final RoundRectImageView ivSlogan;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; the same holds for
   * settingMarginTop1 and settingMarginTop2.
   */
  @NonNull
  public final View mineSettingDivider1;

  @NonNull
  public final ImageView mineSettingIcArrowCache;

  @NonNull
  public final ImageView mineSettingIcArrowRequestHelp;

  @NonNull
  public final ImageView mineSettingIcArrowThreeInfo;

  @NonNull
  public final ImageView mineSettingIcArrowUpdate;

  @NonNull
  public final ImageView mineSettingIcPersonInfo;

  @NonNull
  public final TextView mineSettingTvPersonInfo;

  @NonNull
  public final TextView mineSettingTvThreeInfo;

  /**
   * Bound from the id scroll_view. Here the resource name differs from the field name, so renaming
   * either one means updating the lookup in bind as well.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View settingMarginTop1;

  @NonNull
  public final View settingMarginTop2;

  @NonNull
  public final TextView tvAboutUsKey;

  @NonNull
  public final TextView tvAccountSecurityKey;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvCacheKey;

  @NonNull
  public final TextView tvCheckUpdateKey;

  @NonNull
  public final TextView tvComplaintReport;

  @NonNull
  public final TextView tvDevelop;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvPrivacySetKey;

  @NonNull
  public final TextView tvRequestHelp;

  @NonNull
  public final TextView tvSignOut;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersion;

  private KtMineActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageView ivAccountSecurity,
      @NonNull ImageView ivBack, @NonNull ImageView ivComplaintReport,
      @NonNull ImageView ivPrivacySetKey, @NonNull RoundRectImageView ivSlogan,
      @NonNull View mineSettingDivider1, @NonNull ImageView mineSettingIcArrowCache,
      @NonNull ImageView mineSettingIcArrowRequestHelp,
      @NonNull ImageView mineSettingIcArrowThreeInfo,
      @NonNull ImageView mineSettingIcArrowUpdate, @NonNull ImageView mineSettingIcPersonInfo,
      @NonNull TextView mineSettingTvPersonInfo, @NonNull TextView mineSettingTvThreeInfo,
      @NonNull NestedScrollView scrollView, @NonNull View settingMarginTop1,
      @NonNull View settingMarginTop2, @NonNull TextView tvAboutUsKey,
      @NonNull TextView tvAccountSecurityKey, @NonNull TextView tvCache,
      @NonNull TextView tvCacheKey, @NonNull TextView tvCheckUpdateKey,
      @NonNull TextView tvComplaintReport, @NonNull TextView tvDevelop,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvPrivacySetKey,
      @NonNull TextView tvRequestHelp, @NonNull TextView tvSignOut, @NonNull TextView tvTitle,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivAccountSecurity = ivAccountSecurity;
    this.ivBack = ivBack;
    this.ivComplaintReport = ivComplaintReport;
    this.ivPrivacySetKey = ivPrivacySetKey;
    this.ivSlogan = ivSlogan;
    this.mineSettingDivider1 = mineSettingDivider1;
    this.mineSettingIcArrowCache = mineSettingIcArrowCache;
    this.mineSettingIcArrowRequestHelp = mineSettingIcArrowRequestHelp;
    this.mineSettingIcArrowThreeInfo = mineSettingIcArrowThreeInfo;
    this.mineSettingIcArrowUpdate = mineSettingIcArrowUpdate;
    this.mineSettingIcPersonInfo = mineSettingIcPersonInfo;
    this.mineSettingTvPersonInfo = mineSettingTvPersonInfo;
    this.mineSettingTvThreeInfo = mineSettingTvThreeInfo;
    this.scrollView = scrollView;
    this.settingMarginTop1 = settingMarginTop1;
    this.settingMarginTop2 = settingMarginTop2;
    this.tvAboutUsKey = tvAboutUsKey;
    this.tvAccountSecurityKey = tvAccountSecurityKey;
    this.tvCache = tvCache;
    this.tvCacheKey = tvCacheKey;
    this.tvCheckUpdateKey = tvCheckUpdateKey;
    this.tvComplaintReport = tvComplaintReport;
    this.tvDevelop = tvDevelop;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvPrivacySetKey = tvPrivacySetKey;
    this.tvRequestHelp = tvRequestHelp;
    this.tvSignOut = tvSignOut;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, not any parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static KtMineActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. Layout attributes on the top element of the layout
    // file then have no parent from which to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build LayoutParams from it. It still uses attachToRoot
    // false, so the call returns the inflated root itself rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.kt_mine_activity_setting, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any of the ids bind requires.
    return bind(root);
  }

  @NonNull
  public static KtMineActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the lines after it, with id still
    // holding the failing id. If all thirty-one lookups succeed, the return inside the block
    // leaves first, so the throw below runs only on a miss.
    missingId: {
      id = R.id.clToolbar;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The declared type of the variable decides which cast is applied to the result.
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivAccountSecurity;
      ImageView ivAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountSecurity == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivComplaintReport;
      ImageView ivComplaintReport = ViewBindings.findChildViewById(rootView, id);
      if (ivComplaintReport == null) {
        break missingId;
      }

      id = R.id.ivPrivacySetKey;
      ImageView ivPrivacySetKey = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacySetKey == null) {
        break missingId;
      }

      id = R.id.ivSlogan;
      RoundRectImageView ivSlogan = ViewBindings.findChildViewById(rootView, id);
      if (ivSlogan == null) {
        break missingId;
      }

      id = R.id.mineSettingDivider1;
      View mineSettingDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingDivider1 == null) {
        break missingId;
      }

      id = R.id.mineSettingIcArrowCache;
      ImageView mineSettingIcArrowCache = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingIcArrowCache == null) {
        break missingId;
      }

      id = R.id.mineSettingIcArrowRequestHelp;
      ImageView mineSettingIcArrowRequestHelp = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingIcArrowRequestHelp == null) {
        break missingId;
      }

      id = R.id.mineSettingIcArrowThreeInfo;
      ImageView mineSettingIcArrowThreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingIcArrowThreeInfo == null) {
        break missingId;
      }

      id = R.id.mineSettingIcArrowUpdate;
      ImageView mineSettingIcArrowUpdate = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingIcArrowUpdate == null) {
        break missingId;
      }

      id = R.id.mineSettingIcPersonInfo;
      ImageView mineSettingIcPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingIcPersonInfo == null) {
        break missingId;
      }

      id = R.id.mineSettingTvPersonInfo;
      TextView mineSettingTvPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingTvPersonInfo == null) {
        break missingId;
      }

      id = R.id.mineSettingTvThreeInfo;
      TextView mineSettingTvThreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingTvThreeInfo == null) {
        break missingId;
      }

      // This lookup uses scroll_view, the only id here that is not spelled like its field.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingMarginTop1;
      View settingMarginTop1 = ViewBindings.findChildViewById(rootView, id);
      if (settingMarginTop1 == null) {
        break missingId;
      }

      id = R.id.settingMarginTop2;
      View settingMarginTop2 = ViewBindings.findChildViewById(rootView, id);
      if (settingMarginTop2 == null) {
        break missingId;
      }

      id = R.id.tvAboutUsKey;
      TextView tvAboutUsKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUsKey == null) {
        break missingId;
      }

      id = R.id.tvAccountSecurityKey;
      TextView tvAccountSecurityKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSecurityKey == null) {
        break missingId;
      }

      id = R.id.tvCache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tvCacheKey;
      TextView tvCacheKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheKey == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdateKey;
      TextView tvCheckUpdateKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdateKey == null) {
        break missingId;
      }

      id = R.id.tvComplaintReport;
      TextView tvComplaintReport = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintReport == null) {
        break missingId;
      }

      id = R.id.tvDevelop;
      TextView tvDevelop = ViewBindings.findChildViewById(rootView, id);
      if (tvDevelop == null) {
        break missingId;
      }

      id = R.id.tvPrivacyAgreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tvPrivacySetKey;
      TextView tvPrivacySetKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacySetKey == null) {
        break missingId;
      }

      id = R.id.tvRequestHelp;
      TextView tvRequestHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestHelp == null) {
        break missingId;
      }

      id = R.id.tvSignOut;
      TextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOut == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means no earlier lookup hit a break.
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout. If another view type holds all the ids, this
      // cast throws ClassCastException even though every lookup succeeded.
      return new KtMineActivitySettingBinding((ConstraintLayout) rootView, clToolbar,
          ivAccountSecurity, ivBack, ivComplaintReport, ivPrivacySetKey, ivSlogan,
          mineSettingDivider1, mineSettingIcArrowCache, mineSettingIcArrowRequestHelp,
          mineSettingIcArrowThreeInfo, mineSettingIcArrowUpdate, mineSettingIcPersonInfo,
          mineSettingTvPersonInfo, mineSettingTvThreeInfo, scrollView, settingMarginTop1,
          settingMarginTop2, tvAboutUsKey, tvAccountSecurityKey, tvCache, tvCacheKey,
          tvCheckUpdateKey, tvComplaintReport, tvDevelop, tvPrivacyAgreement, tvPrivacySetKey,
          tvRequestHelp, tvSignOut, tvTitle, tvUserAgreement, tvVersion);
    }
    // getResourceName turns the int id back into its full resource name. For example, if tvCache
    // is absent, every earlier lookup passes and id equals R.id.tvCache at the break, so the
    // message ends in id/tvCache. Only the first missing id in lookup order is reported, even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the caller gets the exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
