/*
 * Binds the kt_mine_activity_cloud_material layout to twenty typed, non-null fields plus a private
 * root. Callers inflate through either overload or hand an existing root to bind. Either way, bind
 * looks up each id beneath the root in a fixed order and builds the binding only when all twenty
 * lookups succeed. Otherwise it throws a NullPointerException naming the first id it could not
 * find. The root itself is cast to ConstraintLayout, so a layout with another root type fails with
 * ClassCastException instead.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;
import com.jalvetec.kt.module.unclassed.widget.ShareCenterBottomView;
import com.jalvetec.laihuabase.widget.ScrollControlViewPager;

public final class KtMineActivityCloudMaterialBinding implements ViewBinding {
  /**
   * The same instance bind was given. It is returned by getRoot, and it is the view to attach or
   * set as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final View deadLine;

  /**
   * Flow is a ConstraintLayout helper that is itself a View, so it is looked up by id exactly like
   * the ordinary widgets.
   */
  @NonNull
  public final Flow flowTab;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final ShareCenterBottomView shareBtmView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMultiSelect;

  @NonNull
  public final TextView tvSelectedNum;

  /**
   * tvTab1 through tvTab6 are six separate fields with no array or list over them. Code that walks
   * the tabs has to name each one.
   */
  @NonNull
  public final AppCompatTextView tvTab1;

  @NonNull
  public final AppCompatTextView tvTab2;

  @NonNull
  public final AppCompatTextView tvTab3;

  @NonNull
  public final AppCompatTextView tvTab4;

  @NonNull
  public final AppCompatTextView tvTab5;

  @NonNull
  public final AppCompatTextView tvTab6;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final View vTabIndicator;

  @NonNull
  public final View vTlBg;

  @NonNull
  public final ScrollControlViewPager vp;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private KtMineActivityCloudMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull View deadLine, @NonNull Flow flowTab,
      @NonNull ImageView ivBack, @NonNull ImageView ivUpload,
      @NonNull ShareCenterBottomView shareBtmView, @NonNull TextView tvCancel,
      @NonNull TextView tvMultiSelect, @NonNull TextView tvSelectedNum,
      @NonNull AppCompatTextView tvTab1, @NonNull AppCompatTextView tvTab2,
      @NonNull AppCompatTextView tvTab3, @NonNull AppCompatTextView tvTab4,
      @NonNull AppCompatTextView tvTab5, @NonNull AppCompatTextView tvTab6,
      @NonNull TextView tvTitle, @NonNull TextView tvUpload, @NonNull View vTabIndicator,
      @NonNull View vTlBg, @NonNull ScrollControlViewPager vp) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.deadLine = deadLine;
    this.flowTab = flowTab;
    this.ivBack = ivBack;
    this.ivUpload = ivUpload;
    this.shareBtmView = shareBtmView;
    this.tvCancel = tvCancel;
    this.tvMultiSelect = tvMultiSelect;
    this.tvSelectedNum = tvSelectedNum;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
    this.tvTab5 = tvTab5;
    this.tvTab6 = tvTab6;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
    this.vTabIndicator = vTabIndicator;
    this.vTlBg = vTlBg;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityCloudMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated without parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityCloudMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because inflating with attach true returns
    // the parent rather than the new root. The code below then relies on root being the layout's
    // own top view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_mine_activity_cloud_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs on the inflated root whether or not it was just attached, so a missing view fails here
    // even after addView has already happened.
    return bind(root);
  }

  @NonNull
  public static KtMineActivityCloudMaterialBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each lookup overwrites id before it runs, so breaking out leaves id naming the failed view.
    // A layout lacking both vTabIndicator and vp reports vTabIndicator, because it is checked
    // first.
    missingId: {
      id = R.id.clTop;
      // findChildViewById searches the views beneath rootView and returns an inferred type. The
      // cast to ConstraintLayout happens at this assignment, so a view of the wrong class throws
      // ClassCastException rather than breaking out as missing.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.deadLine;
      View deadLine = ViewBindings.findChildViewById(rootView, id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.flowTab;
      Flow flowTab = ViewBindings.findChildViewById(rootView, id);
      if (flowTab == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.shareBtmView;
      ShareCenterBottomView shareBtmView = ViewBindings.findChildViewById(rootView, id);
      if (shareBtmView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMultiSelect;
      TextView tvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiSelect == null) {
        break missingId;
      }

      id = R.id.tvSelectedNum;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tvTab1;
      AppCompatTextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tvTab2;
      AppCompatTextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tvTab3;
      AppCompatTextView tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      id = R.id.tvTab4;
      AppCompatTextView tvTab4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab4 == null) {
        break missingId;
      }

      id = R.id.tvTab5;
      AppCompatTextView tvTab5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab5 == null) {
        break missingId;
      }

      id = R.id.tvTab6;
      AppCompatTextView tvTab6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab6 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.vTabIndicator;
      View vTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vTabIndicator == null) {
        break missingId;
      }

      id = R.id.vTlBg;
      View vTlBg = ViewBindings.findChildViewById(rootView, id);
      if (vTlBg == null) {
        break missingId;
      }

      id = R.id.vp;
      ScrollControlViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // All twenty lookups have succeeded by this point. The root cast is the only step here that
      // can still fail.
      return new KtMineActivityCloudMaterialBinding((ConstraintLayout) rootView, clTop, deadLine,
          flowTab, ivBack, ivUpload, shareBtmView, tvCancel, tvMultiSelect, tvSelectedNum, tvTab1,
          tvTab2, tvTab3, tvTab4, tvTab5, tvTab6, tvTitle, tvUpload, vTabIndicator, vTlBg, vp);
    }
    // Resolves the failed id to its resource name for the message. Only this path reaches it,
    // since a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
