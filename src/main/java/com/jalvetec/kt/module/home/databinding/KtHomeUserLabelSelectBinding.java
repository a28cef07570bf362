/*
 * Binds the user label selection layout: a ConstraintLayout root with two FrameLayouts, two
 * ImageViews, a ProgressBar, a RecyclerView and three TextViews. Control runs from either inflate
 * overload into bind. bind resolves the nine child IDs in a fixed sequence. It either returns a
 * binding holding all of them or throws, naming the first ID it could not find. No lookup is
 * optional, so the layout must keep every one of these IDs for bind to succeed.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeUserLabelSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ffBack;

  @NonNull
  public final FrameLayout ffNext;

  @NonNull
  public final ImageView ivLabelIcon;

  @NonNull
  public final ImageView ivSplit;

  /**
   * Typed as ProgressBar, so the view under loading_layout must be a ProgressBar or a subclass; a
   * view of another type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ProgressBar loadingLayout;

  @NonNull
  public final RecyclerView rvUserLabel;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvUserLabelNext;

  private KtHomeUserLabelSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ffBack, @NonNull FrameLayout ffNext, @NonNull ImageView ivLabelIcon,
      @NonNull ImageView ivSplit, @NonNull ProgressBar loadingLayout,
      @NonNull RecyclerView rvUserLabel, @NonNull TextView tvLabelTitle, @NonNull TextView tvNext,
      @NonNull TextView tvUserLabelNext) {
    this.rootView = rootView;
    this.ffBack = ffBack;
    this.ffNext = ffNext;
    this.ivLabelIcon = ivLabelIcon;
    this.ivSplit = ivSplit;
    this.loadingLayout = loadingLayout;
    this.rvUserLabel = rvUserLabel;
    this.tvLabelTitle = tvLabelTitle;
    this.tvNext = tvNext;
    this.tvUserLabelNext = tvUserLabelNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeUserLabelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeUserLabelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets attachToParent decide; the addView call then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.kt_home_user_label_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeUserLabelSelectBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups follow in field order; with ff_back and ff_next present but iv_label_icon
    // missing, id is left at R.id.iv_label_icon and the exception names it.
    missingId: {
      id = R.id.ff_back;
      FrameLayout ffBack = ViewBindings.findChildViewById(rootView, id);
      if (ffBack == null) {
        break missingId;
      }

      id = R.id.ff_next;
      FrameLayout ffNext = ViewBindings.findChildViewById(rootView, id);
      if (ffNext == null) {
        break missingId;
      }

      id = R.id.iv_label_icon;
      ImageView ivLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelIcon == null) {
        break missingId;
      }

      id = R.id.iv_split;
      ImageView ivSplit = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ProgressBar loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rv_user_label;
      RecyclerView rvUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvUserLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_title;
      TextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_user_label_next;
      TextView tvUserLabelNext = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLabelNext == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check; it runs only after all nine children were
      // found, so a wrong root type shows up as ClassCastException rather than a missing-view
      // message.
      return new KtHomeUserLabelSelectBinding((ConstraintLayout) rootView, ffBack, ffNext,
          ivLabelIcon, ivSplit, loadingLayout, rvUserLabel, tvLabelTitle, tvNext, tvUserLabelNext);
    }
    // getResourceName produces the package-qualified name of the ID, which is appended to the
    // fixed prefix to form the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
