/*
 * Wraps the top title bar layout. inflate produces the view tree and passes it to bind, which
 * resolves seven child views by id in a fixed order and builds this object from them. The root
 * ConstraintLayout is exposed twice, through getRoot and through llTitleLayout, because the root
 * is reused for that field rather than looked up.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.mine.R;

public final class KtMineIncludeTopTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineTitleSetting;

  @NonNull
  public final ShapeableImageView ivMineUserHead;

  @NonNull
  public final ConstraintLayout llTitleLayout;

  @NonNull
  public final ImageView scanQR;

  @NonNull
  public final View topBarBg;

  @NonNull
  public final TextView tvMineUserID;

  @NonNull
  public final TextView tvMineUserIDCopy;

  @NonNull
  public final TextView tvMineUserName;

  private KtMineIncludeTopTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMineTitleSetting, @NonNull ShapeableImageView ivMineUserHead,
      @NonNull ConstraintLayout llTitleLayout, @NonNull ImageView scanQR, @NonNull View topBarBg,
      @NonNull TextView tvMineUserID, @NonNull TextView tvMineUserIDCopy,
      @NonNull TextView tvMineUserName) {
    this.rootView = rootView;
    this.ivMineTitleSetting = ivMineTitleSetting;
    this.ivMineUserHead = ivMineUserHead;
    this.llTitleLayout = llTitleLayout;
    this.scanQR = scanQR;
    this.topBarBg = topBarBg;
    this.tvMineUserID = tvMineUserID;
    this.tvMineUserIDCopy = tvMineUserIDCopy;
    this.tvMineUserName = tvMineUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineIncludeTopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no layout parameters from XML until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineIncludeTopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means bind gets the same root whether or not it
    // is attached; a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.kt_mine_include_top_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineIncludeTopTitleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivMineTitleSetting;
      // Lookups run in field order, so when several views are absent the message names the first
      // one tried, for example ivMineTitleSetting before ivMineUserHead.
      ImageView ivMineTitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMineTitleSetting == null) {
        break missingId;
      }

      id = R.id.ivMineUserHead;
      ShapeableImageView ivMineUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMineUserHead == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, never the root itself,
      // so the root view is cast and reused for llTitleLayout instead of being looked up.
      ConstraintLayout llTitleLayout = (ConstraintLayout) rootView;

      id = R.id.scanQR;
      ImageView scanQR = ViewBindings.findChildViewById(rootView, id);
      if (scanQR == null) {
        break missingId;
      }

      id = R.id.topBarBg;
      View topBarBg = ViewBindings.findChildViewById(rootView, id);
      if (topBarBg == null) {
        break missingId;
      }

      id = R.id.tvMineUserID;
      TextView tvMineUserID = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserID == null) {
        break missingId;
      }

      id = R.id.tvMineUserIDCopy;
      TextView tvMineUserIDCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserIDCopy == null) {
        break missingId;
      }

      id = R.id.tvMineUserName;
      TextView tvMineUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserName == null) {
        break missingId;
      }

      // rootView is passed for both the root and llTitleLayout, so both fields refer to the same
      // object; the cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new KtMineIncludeTopTitleBinding((ConstraintLayout) rootView, ivMineTitleSetting,
          ivMineUserHead, llTitleLayout, scanQR, topBarBg, tvMineUserID, tvMineUserIDCopy,
          tvMineUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
