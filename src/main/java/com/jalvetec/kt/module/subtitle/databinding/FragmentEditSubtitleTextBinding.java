/*
 * Wraps the subtitle text-editing fragment layout, giving typed access to an EditText, four
 * ImageViews, a RecyclerView, a SubtitleControlView and two plain Views. Inflating hands the new
 * tree to bind, which looks up each child by id in a fixed order. It either builds the binding
 * from all of them or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, since both bind and getRoot treat it as one.
 */
package com.jalvetec.kt.module.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.subtitle.R;
import com.jalvetec.kt.module.subtitle.edit.SubtitleControlView;

public final class FragmentEditSubtitleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSubtitleStyleConfirm;

  @NonNull
  public final ImageView ivSubtitleStyleTips;

  @NonNull
  public final RecyclerView rvSubtitleStyle;

  @NonNull
  public final SubtitleControlView subtitleView;

  @NonNull
  public final View vEtBg;

  @NonNull
  public final View vTop;

  /**
   * Stores references only; bind has already confirmed that each one exists and has the expected
   * type.
   */
  private FragmentEditSubtitleTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText et, @NonNull ImageView ivClean, @NonNull ImageView ivClose,
      @NonNull ImageView ivSubtitleStyleConfirm, @NonNull ImageView ivSubtitleStyleTips,
      @NonNull RecyclerView rvSubtitleStyle, @NonNull SubtitleControlView subtitleView,
      @NonNull View vEtBg, @NonNull View vTop) {
    this.rootView = rootView;
    this.et = et;
    this.ivClean = ivClean;
    this.ivClose = ivClose;
    this.ivSubtitleStyleConfirm = ivSubtitleStyleConfirm;
    this.ivSubtitleStyleTips = ivSubtitleStyleTips;
    this.rvSubtitleStyle = rvSubtitleStyle;
    this.subtitleView = subtitleView;
    this.vEtBg = vEtBg;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSubtitleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the returned root is
    // detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSubtitleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to supply layout params. When attachToParent is true, parent must
    // be non-null because addView below is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_subtitle_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSubtitleTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A lookup that returns null breaks straight out to the throw, so later ids are not looked up
    // once one is missing.
    missingId: {
      id = R.id.et;
      // findChildViewById starts at rootView's children, so it also returns null if this id
      // belongs only to the root itself.
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSubtitleStyleConfirm;
      ImageView ivSubtitleStyleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleStyleConfirm == null) {
        break missingId;
      }

      id = R.id.ivSubtitleStyleTips;
      ImageView ivSubtitleStyleTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleStyleTips == null) {
        break missingId;
      }

      id = R.id.rvSubtitleStyle;
      RecyclerView rvSubtitleStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitleStyle == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      SubtitleControlView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.vEtBg;
      View vEtBg = ViewBindings.findChildViewById(rootView, id);
      if (vEtBg == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all child lookups succeed. It throws
      // ClassCastException if the layout's root is another view type.
      return new FragmentEditSubtitleTextBinding((ConstraintLayout) rootView, et, ivClean, ivClose,
          ivSubtitleStyleConfirm, ivSubtitleStyleTips, rvSubtitleStyle, subtitleView, vEtBg, vTop);
    }
    // id still holds the id that failed. For example, a missing rvSubtitleStyle leaves id at
    // R.id.rvSubtitleStyle, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
