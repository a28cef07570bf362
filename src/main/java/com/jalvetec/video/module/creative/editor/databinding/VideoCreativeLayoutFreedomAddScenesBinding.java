/*
 * Binds a small panel with a title, three text buttons and a placeholder view, and hands them out
 * as typed, non-null fields. The inflate overloads inflate the layout and then call bind, which is
 * the only path to the private constructor. bind casts the root first, then finds each child in
 * order, and throws naming the first ID it cannot find. The root is available both as getRoot()
 * and as addScenesContains.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutFreedomAddScenesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root here and does not look it
   * up by ID.
   */
  @NonNull
  public final ConstraintLayout addScenesContains;

  @NonNull
  public final ConstraintLayout addScensContainsBottomLayout;

  /**
   * hiddenLayout is declared as a plain View, so the lookup accepts a view of any class with that
   * ID.
   */
  @NonNull
  public final View hiddenLayout;

  @NonNull
  public final TextView imageBtn;

  @NonNull
  public final TextView textBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoBtn;

  private VideoCreativeLayoutFreedomAddScenesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addScenesContains,
      @NonNull ConstraintLayout addScensContainsBottomLayout, @NonNull View hiddenLayout,
      @NonNull TextView imageBtn, @NonNull TextView textBtn, @NonNull TextView title,
      @NonNull TextView videoBtn) {
    this.rootView = rootView;
    this.addScenesContains = addScenesContains;
    this.addScensContainsBottomLayout = addScensContainsBottomLayout;
    this.hiddenLayout = hiddenLayout;
    this.imageBtn = imageBtn;
    this.textBtn = textBtn;
    this.title = title;
    this.videoBtn = videoBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutFreedomAddScenesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means layout params cannot be built for the root, so its layout_*
    // attributes have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutFreedomAddScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root itself, which bind needs.
    // The parent argument only supplies layout params.
    View root = inflater.inflate(R.layout.video_creative_layout_freedom_add_scenes, parent, false);
    // Attaching is done here by hand after inflating, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutFreedomAddScenesBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID that was not found.
    int id;
    missingId: {
      // Unlike the lookups below, this cast does not set id first. A root of the wrong type throws
      // ClassCastException before any child is checked, and never reaches the missing-ID message.
      ConstraintLayout addScenesContains = (ConstraintLayout) rootView;

      id = R.id.add_scens_contains_bottom_layout;
      // Lookups follow a fixed order, and the first null breaks out of the block. If both
      // image_btn and video_btn are absent, only image_btn is reported.
      ConstraintLayout addScensContainsBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (addScensContainsBottomLayout == null) {
        break missingId;
      }

      id = R.id.hidden_layout;
      View hiddenLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLayout == null) {
        break missingId;
      }

      id = R.id.image_btn;
      TextView imageBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageBtn == null) {
        break missingId;
      }

      id = R.id.text_btn;
      TextView textBtn = ViewBindings.findChildViewById(rootView, id);
      if (textBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_btn;
      TextView videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      return new VideoCreativeLayoutFreedomAddScenesBinding((ConstraintLayout) rootView,
          addScenesContains, addScensContainsBottomLayout, hiddenLayout, imageBtn, textBtn, title,
          videoBtn);
    }
    // id still holds the ID assigned just before the failing lookup, and getResourceName expands
    // it into the "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
