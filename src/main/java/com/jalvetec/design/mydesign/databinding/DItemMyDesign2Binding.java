/*
 * Gives typed access to eight views under a ConstraintLayout root: a background view, a cover
 * image, a menu icon, a title and time text, and a sync frame with an icon and a Lottie animation.
 * The inflate overloads create the layout and call bind. bind looks up each child by id in a fixed
 * order and creates the binding only after all are found, so every field is non-null. The first
 * missing id is reported through a NullPointerException carrying its resource name.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetec.design.mydesign.R;

public final class DItemMyDesign2Binding implements ViewBinding {
  /**
   * Exposed through getRoot; its type is why bind casts the root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final FrameLayout flSync;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * A LottieAnimationView from the Lottie library, found by id like the other children.
   */
  @NonNull
  public final LottieAnimationView vSyncAnim;

  /**
   * Private, so bindings exist only after bind has found all eight views.
   */
  private DItemMyDesign2Binding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull FrameLayout flSync, @NonNull ImageView ivCover, @NonNull ImageView ivMenu,
      @NonNull ImageView ivSync, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull LottieAnimationView vSyncAnim) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.flSync = flSync;
    this.ivCover = ivCover;
    this.ivMenu = ivMenu;
    this.ivSync = ivSync;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vSyncAnim = vSyncAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMyDesign2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMyDesign2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the inflater returns the new root and bind searches it; the parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.d_item_my_design2, parent, false);
    // attachToParent set to true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMyDesign2Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves the missing view's id in place.
    int id;
    // A null result breaks out of the block, skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.bg_view;
      // Searches all descendants of rootView, but rootView itself is never a match.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.fl_sync;
      FrameLayout flSync = ViewBindings.findChildViewById(rootView, id);
      if (flSync == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_sync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup; if earlier ones fail, it is never reached. For example, if
      // iv_menu is absent, only iv_menu is reported, even when v_sync_anim is also missing.
      id = R.id.v_sync_anim;
      LottieAnimationView vSyncAnim = ViewBindings.findChildViewById(rootView, id);
      if (vSyncAnim == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DItemMyDesign2Binding((ConstraintLayout) rootView, bgView, flSync, ivCover, ivMenu,
          ivSync, tvTime, tvTitle, vSyncAnim);
    }
    // Turns the id into a name of the form package:id/entry, such as package:id/iv_menu in the
    // case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
