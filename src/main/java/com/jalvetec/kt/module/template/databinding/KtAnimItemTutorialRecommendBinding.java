/*
 * Holds typed references to the views of the kt_anim_item_tutorial_recommend layout, whose root is
 * a CardView. Both inflate overloads end in bind, and callers can also call bind directly on a
 * view they already inflated. bind looks up seven required child views by ID and builds the
 * instance only when all of them are present. It throws otherwise, so every public field of a
 * constructed instance is non-null.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtAnimItemTutorialRecommendBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivTutorialRecommendItemBg;

  @NonNull
  public final LinearLayout llHotLayout;

  @NonNull
  public final LinearLayout llTvTutorialRecommendSubtitle;

  @NonNull
  public final TextView tvHotNum;

  @NonNull
  public final TextView tvTutorialRecommendSubtitle;

  @NonNull
  public final TextView tvTutorialRecommendTitle;

  private KtAnimItemTutorialRecommendBinding(@NonNull CardView rootView, @NonNull ImageView ivHot,
      @NonNull ImageView ivTutorialRecommendItemBg, @NonNull LinearLayout llHotLayout,
      @NonNull LinearLayout llTvTutorialRecommendSubtitle, @NonNull TextView tvHotNum,
      @NonNull TextView tvTutorialRecommendSubtitle, @NonNull TextView tvTutorialRecommendTitle) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.ivTutorialRecommendItemBg = ivTutorialRecommendItemBg;
    this.llHotLayout = llHotLayout;
    this.llTvTutorialRecommendSubtitle = llTvTutorialRecommendSubtitle;
    this.tvHotNum = tvHotNum;
    this.tvTutorialRecommendSubtitle = tvTutorialRecommendSubtitle;
    this.tvTutorialRecommendTitle = tvTutorialRecommendTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAnimItemTutorialRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAnimItemTutorialRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.kt_anim_item_tutorial_recommend, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAnimItemTutorialRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found; the lookups run in field order and stop at that first
    // failure.
    missingId: {
      id = R.id.ivHot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.ivTutorialRecommendItemBg;
      ImageView ivTutorialRecommendItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialRecommendItemBg == null) {
        break missingId;
      }

      id = R.id.llHotLayout;
      LinearLayout llHotLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHotLayout == null) {
        break missingId;
      }

      id = R.id.llTvTutorialRecommendSubtitle;
      LinearLayout llTvTutorialRecommendSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llTvTutorialRecommendSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHotNum;
      TextView tvHotNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum == null) {
        break missingId;
      }

      id = R.id.tvTutorialRecommendSubtitle;
      TextView tvTutorialRecommendSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialRecommendSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTutorialRecommendTitle;
      TextView tvTutorialRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialRecommendTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a CardView; any other root type throws ClassCastException
      // here, after every lookup has already succeeded.
      return new KtAnimItemTutorialRecommendBinding((CardView) rootView, ivHot,
          ivTutorialRecommendItemBg, llHotLayout, llTvTutorialRecommendSubtitle, tvHotNum,
          tvTutorialRecommendSubtitle, tvTutorialRecommendTitle);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing tvHotNum gives a
    // message ending in the package prefix followed by ":id/tvHotNum".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
