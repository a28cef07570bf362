package com.jalvetec.kt.module.video_editor.databinding;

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

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.IndicatorSlideView;

/**
 * Class which associates your Java code to the layout_video_add_music XML file
 * via ViewBinding.
 *
 * <p>
 * This widget has a {@link #inflate(LayoutInflater,ViewGroup,boolean)} and a
 * {@link #bind(View)} method to use a view tree that corresponds to it,
 * respectively inflating it or binding to an existing tree.
 *
 * <p>
 * If you only have a view and need an instance of this, you can use the static
 * {@link #bind(View)} method. Otherwise, you will most likely need to use
 * {@link #inflate(LayoutInflater,ViewGroup,boolean)}.
 */
public final class LayoutVideoAddMusicBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view tagged "ivDeleteMusic" in this layout.
   */
  @NonNull
  public final ImageView ivDeleteMusic;

  /**
   * The view tagged "slideVolume" in this layout.
   */
  @NonNull
  public final IndicatorSlideView slideVolume;

  /**
   * The view tagged "tvExtractVideo" in this layout.
   */
  @NonNull
  public final TextView tvExtractVideo;

  /**
   * The view tagged "tvLocalMusic" in this layout.
   */
  @NonNull
  public final TextView tvLocalMusic;

  /**
   * The view tagged "tvMaxVolume" in this layout.
   */
  @NonNull
  public final TextView tvMaxVolume;

  /**
   * The view tagged "tvMinVolume" in this layout.
   */
  @NonNull
  public final TextView tvMinVolume;

  /**
   * The view tagged "tvMusic" in this layout.
   */
  @NonNull
  public final TextView tvMusic;

  /**
   * The view tagged "tvMusicName" in this layout.
   */
  @NonNull
  public final TextView tvMusicName;

  /**
   * The view tagged "tvOnlineMusic" in this layout.
   */
  @NonNull
  public final TextView tvOnlineMusic;

  /**
   * The view tagged "tvShareAudio" in this layout.
   */
  @NonNull
  public final TextView tvShareAudio;

  /**
   * The view tagged "tvVolume" in this layout.
   */
  @NonNull
  public final TextView tvVolume;

  /**
   * Every field is final and non-null, so a binding exists only once bind has found all eleven
   * views.
   */
  private LayoutVideoAddMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleteMusic, @NonNull IndicatorSlideView slideVolume,
      @NonNull TextView tvExtractVideo, @NonNull TextView tvLocalMusic,
      @NonNull TextView tvMaxVolume, @NonNull TextView tvMinVolume, @NonNull TextView tvMusic,
      @NonNull TextView tvMusicName, @NonNull TextView tvOnlineMusic,
      @NonNull TextView tvShareAudio, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.ivDeleteMusic = ivDeleteMusic;
    this.slideVolume = slideVolume;
    this.tvExtractVideo = tvExtractVideo;
    this.tvLocalMusic = tvLocalMusic;
    this.tvMaxVolume = tvMaxVolume;
    this.tvMinVolume = tvMinVolume;
    this.tvMusic = tvMusic;
    this.tvMusicName = tvMusicName;
    this.tvOnlineMusic = tvOnlineMusic;
    this.tvShareAudio = tvShareAudio;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}
   * without a parent.
   */
  @NonNull
  public static LayoutVideoAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to create the new view tree.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     {@code parent} view. If {@code false}, {@code parent} is only used to create
   *     the correct subclass of LayoutParams for the root view in the XML.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoAddMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false even when attaching is requested, so the root
    // gets LayoutParams from parent while this method keeps control of when it is added.
    View root = inflater.inflate(R.layout.layout_video_add_music, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent with attachToParent true throws
      // NullPointerException here before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the layout resources to this ViewBinding from an existing root
   * view.
   *
   * @param rootView does not have to be the root view from the
   *     {@link #getRoot()} method, but it must be a view tree that has the
   *     same root view.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoAddMusicBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in the shared variable before searching, so breaking out of this
    // block leaves id naming the first view that was not found.
    missingId: {
      id = R.id.ivDeleteMusic;
      ImageView ivDeleteMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMusic == null) {
        break missingId;
      }

      id = R.id.slideVolume;
      IndicatorSlideView slideVolume = ViewBindings.findChildViewById(rootView, id);
      if (slideVolume == null) {
        break missingId;
      }

      id = R.id.tvExtractVideo;
      TextView tvExtractVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvExtractVideo == null) {
        break missingId;
      }

      id = R.id.tvLocalMusic;
      TextView tvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalMusic == null) {
        break missingId;
      }

      id = R.id.tvMaxVolume;
      TextView tvMaxVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVolume == null) {
        break missingId;
      }

      id = R.id.tvMinVolume;
      TextView tvMinVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvMinVolume == null) {
        break missingId;
      }

      id = R.id.tvMusic;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tvOnlineMusic;
      TextView tvOnlineMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineMusic == null) {
        break missingId;
      }

      id = R.id.tvShareAudio;
      TextView tvShareAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAudio == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The cast holds only when the view passed in is the layout's ConstraintLayout root; any
      // other view type raises ClassCastException after all lookups succeed.
      return new LayoutVideoAddMusicBinding((ConstraintLayout) rootView, ivDeleteMusic, slideVolume,
          tvExtractVideo, tvLocalMusic, tvMaxVolume, tvMinVolume, tvMusic, tvMusicName,
          tvOnlineMusic, tvShareAudio, tvVolume);
    }
    // Reached only through a break, when a required child is absent; the resource name is resolved
    // for the error message alone, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
