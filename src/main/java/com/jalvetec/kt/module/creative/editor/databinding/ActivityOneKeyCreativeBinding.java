/*
 * Gives typed access to the views of the activity_one_key_creative layout: top and bottom bars,
 * back, music and play images, a PreviewTextureView, a template list, a seek bar and four text
 * views. Both inflate overloads feed the inflated root into bind, and callers with an existing
 * root may call bind directly. bind looks up twelve child views in declaration order and stops at
 * the first one missing, throwing with its resource name. Only a fully resolved set reaches the
 * private constructor, and all fields stay final after that.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.preview.PreviewTextureView;

public final class ActivityOneKeyCreativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMusicSwitch;

  @NonNull
  public final AppCompatImageView ivPlay;

  /**
   * The preview surface is the editor's own PreviewTextureView type, so the layout must declare
   * that class under this id for bind to return it typed as such.
   */
  @NonNull
  public final PreviewTextureView preview;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvChangeTemplate;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvExport;

  @NonNull
  public final AppCompatTextView tvPlayTime;

  /**
   * Private, so the only path to an instance runs through bind's checks.
   */
  private ActivityOneKeyCreativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clTop,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMusicSwitch,
      @NonNull AppCompatImageView ivPlay, @NonNull PreviewTextureView preview,
      @NonNull RecyclerView rvTemplate, @NonNull AppCompatSeekBar seekBar,
      @NonNull AppCompatTextView tvChangeTemplate, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvExport, @NonNull AppCompatTextView tvPlayTime) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivMusicSwitch = ivMusicSwitch;
    this.ivPlay = ivPlay;
    this.preview = preview;
    this.rvTemplate = rvTemplate;
    this.seekBar = seekBar;
    this.tvChangeTemplate = tvChangeTemplate;
    this.tvEdit = tvEdit;
    this.tvExport = tvExport;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyCreativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyCreativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToRoot is false, so the call
    // returns the layout root.
    View root = inflater.inflate(R.layout.activity_one_key_creative, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyCreativeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup below follows the same pattern: set id, search under rootView, and break with
    // that id if nothing is found. Suppose seekBar is the first absent view; the seven views
    // before it are found, the four after it are skipped, and the message names seekBar.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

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

      id = R.id.ivMusicSwitch;
      AppCompatImageView ivMusicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSwitch == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewTextureView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvChangeTemplate;
      AppCompatTextView tvChangeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTemplate == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvExport;
      AppCompatTextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      AppCompatTextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      // Runs only after all twelve views are found. The root is cast to ConstraintLayout, which
      // throws if the layout's top element has another type.
      return new ActivityOneKeyCreativeBinding((ConstraintLayout) rootView, clBottom, clTop, ivBack,
          ivMusicSwitch, ivPlay, preview, rvTemplate, seekBar, tvChangeTemplate, tvEdit, tvExport,
          tvPlayTime);
    }
    // getResourceName turns the failed numeric id into a readable name, so the exception message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
