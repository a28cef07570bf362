/*
 * Binds the views of the kt_ai_ppt_audio_select layout to typed final fields, so callers can reach
 * them without their own lookups. A caller either uses an inflate method, which inflates the
 * layout and passes the root to bind, or calls bind directly on a view that already holds this
 * layout. bind looks up ten child views by id in a fixed order, and the private constructor stores
 * them together with the root ConstraintLayout. If any lookup returns null, no binding is built
 * and a NullPointerException names the resource of the first id not found.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.kt.module.ai.ppt.widget.SimpleSelectLayout;

public final class KtAiPptAudioSelectBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reachable only through getRoot; bind casts it to
   * ConstraintLayout, so the layout's root element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final RecyclerView rvFilter;

  /**
   * The three SimpleSelectLayout fields come from this module's widget package; because the lookup
   * result is assigned to this type, an id that refers to a different view class fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final SimpleSelectLayout selectCharacter;

  @NonNull
  public final SimpleSelectLayout selectLng;

  @NonNull
  public final SimpleSelectLayout selectScene;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes only non-null views; every field is
   * therefore set once an instance exists.
   */
  private KtAiPptAudioSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout llFilter, @NonNull RecyclerView rvAudioList,
      @NonNull RecyclerView rvFilter, @NonNull SimpleSelectLayout selectCharacter,
      @NonNull SimpleSelectLayout selectLng, @NonNull SimpleSelectLayout selectScene,
      @NonNull TextView tvApply, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.llFilter = llFilter;
    this.rvAudioList = rvAudioList;
    this.rvFilter = rvFilter;
    this.selectCharacter = selectCharacter;
    this.selectLng = selectLng;
    this.selectScene = selectScene;
    this.tvApply = tvApply;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptAudioSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is attached nowhere and gets no layout
    // params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptAudioSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so the value returned
    // by inflate is the layout root rather than the parent; parent is still passed so the root's
    // layout params are generated from it.
    View root = inflater.inflate(R.layout.kt_ai_ppt_audio_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static KtAiPptAudioSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the first id
    // that was not found and control drops to the throw after the block; only when all ten lookups
    // succeed is the return reached.
    missingId: {
      id = R.id.clToolbar;
      // findChildViewById searches the views beneath rootView, not rootView itself, so these ids
      // must belong to descendants of the root.
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.rvAudioList;
      RecyclerView rvAudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioList == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.selectCharacter;
      SimpleSelectLayout selectCharacter = ViewBindings.findChildViewById(rootView, id);
      if (selectCharacter == null) {
        break missingId;
      }

      id = R.id.selectLng;
      SimpleSelectLayout selectLng = ViewBindings.findChildViewById(rootView, id);
      if (selectLng == null) {
        break missingId;
      }

      id = R.id.selectScene;
      SimpleSelectLayout selectScene = ViewBindings.findChildViewById(rootView, id);
      if (selectScene == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; a root of another class throws
      // ClassCastException here even though every child lookup succeeded.
      return new KtAiPptAudioSelectBinding((ConstraintLayout) rootView, clToolbar, ivBack, llFilter,
          rvAudioList, rvFilter, selectCharacter, selectLng, selectScene, tvApply, tvTitle);
    }
    // getResourceName turns the numeric id into its full name in package:id/name form, so the
    // message names the view, for example ending in id/tvTitle, instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
