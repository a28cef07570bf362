/*
 * Gives typed, non-null access to the views of the kt_meta_home_activity_share layout. Both
 * inflate overloads inflate that layout and then hand its root to bind, and a caller that already
 * holds the inflated view can call bind directly. bind looks up all nineteen child views by id
 * before the private constructor runs, so a binding is only ever built with every field filled. If
 * any id is absent, bind throws instead of returning. The root must be a ConstraintLayout, because
 * bind casts it and getRoot returns that same object.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.kt.module.meta.home.R;

/**
 * Each view reference is final and is assigned once in the constructor, so one binding instance
 * stays tied to the single view tree it was built from.
 */
public final class KtMetaHomeActivityShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * gCard and gProfile are ConstraintLayout Groups. Setting a Group's visibility applies it to
   * every view the Group references, so one call shows or hides a whole set of views.
   */
  @NonNull
  public final Group gCard;

  @NonNull
  public final Group gProfile;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final RecyclerView rvTinter;

  @NonNull
  public final DrawableTextView tvCache;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final AppCompatTextView tvGoMetaRole;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final DrawableTextView tvPyq;

  @NonNull
  public final DrawableTextView tvQq;

  @NonNull
  public final DrawableTextView tvWechat;

  @NonNull
  public final DrawableTextView tvZone;

  @NonNull
  public final View v2;

  @NonNull
  public final RoundRectImageView vBase;

  @NonNull
  public final View vStatusBar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null before passing it in.
   */
  private KtMetaHomeActivityShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull Group gCard, @NonNull Group gProfile,
      @NonNull AppCompatImageView ivBack, @NonNull ShapeableImageView ivProfile,
      @NonNull RecyclerView rvCard, @NonNull RecyclerView rvIndicator,
      @NonNull RecyclerView rvTinter, @NonNull DrawableTextView tvCache, @NonNull TextView tvCard,
      @NonNull AppCompatTextView tvGoMetaRole, @NonNull TextView tvProfile,
      @NonNull DrawableTextView tvPyq, @NonNull DrawableTextView tvQq,
      @NonNull DrawableTextView tvWechat, @NonNull DrawableTextView tvZone, @NonNull View v2,
      @NonNull RoundRectImageView vBase, @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.gCard = gCard;
    this.gProfile = gProfile;
    this.ivBack = ivBack;
    this.ivProfile = ivProfile;
    this.rvCard = rvCard;
    this.rvIndicator = rvIndicator;
    this.rvTinter = rvTinter;
    this.tvCache = tvCache;
    this.tvCard = tvCard;
    this.tvGoMetaRole = tvGoMetaRole;
    this.tvProfile = tvProfile;
    this.tvPyq = tvPyq;
    this.tvQq = tvQq;
    this.tvWechat = tvWechat;
    this.tvZone = tvZone;
    this.v2 = v2;
    this.vBase = vBase;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast to ConstraintLayout, not a copy.
    return rootView;
  }

  @NonNull
  public static KtMetaHomeActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no layout params derived from a container and
    // is not attached anywhere; the caller must place getRoot into the view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so a given parent only supplies layout params for the
    // root. Attaching through the inflater would make it return the parent, and bind needs the
    // layout root itself.
    View root = inflater.inflate(R.layout.kt_meta_home_activity_share, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeActivityShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order. When several ids are missing, only the earliest is reported:
    // if both tv_qq and v_base are absent, the message names tv_qq.
    missingId: {
      id = R.id.clBottom;
      // findChildViewById searches the children of rootView and their subtrees, but never rootView
      // itself, so none of these ids may sit on the root.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.g_card;
      Group gCard = ViewBindings.findChildViewById(rootView, id);
      if (gCard == null) {
        break missingId;
      }

      id = R.id.g_profile;
      Group gProfile = ViewBindings.findChildViewById(rootView, id);
      if (gProfile == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.rv_card;
      RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.rv_indicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.rv_tinter;
      RecyclerView rvTinter = ViewBindings.findChildViewById(rootView, id);
      if (rvTinter == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      DrawableTextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tvGoMetaRole;
      AppCompatTextView tvGoMetaRole = ViewBindings.findChildViewById(rootView, id);
      if (tvGoMetaRole == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_pyq;
      DrawableTextView tvPyq = ViewBindings.findChildViewById(rootView, id);
      if (tvPyq == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      DrawableTextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      DrawableTextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.tv_zone;
      DrawableTextView tvZone = ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_base;
      RoundRectImageView vBase = ViewBindings.findChildViewById(rootView, id);
      if (vBase == null) {
        break missingId;
      }

      id = R.id.vStatusBar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // The cast assumes that the layout root is a ConstraintLayout. Any other root type fails
      // here with ClassCastException, even after every child lookup has succeeded.
      return new KtMetaHomeActivityShareBinding((ConstraintLayout) rootView, clBottom, gCard,
          gProfile, ivBack, ivProfile, rvCard, rvIndicator, rvTinter, tvCache, tvCard, tvGoMetaRole,
          tvProfile, tvPyq, tvQq, tvWechat, tvZone, v2, vBase, vStatusBar);
    }
    // Control reaches here only through a break, so id still holds the failed lookup's id.
    // getResourceName turns it into its package:type/entry form, for example a name ending in
    // id/tv_card.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and this binding therefore fails at bind time, instead of
    // later when code uses one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
