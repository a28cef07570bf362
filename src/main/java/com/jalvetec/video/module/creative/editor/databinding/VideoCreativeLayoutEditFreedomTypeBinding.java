/*
 * Wraps one inflated layout so callers get typed, non-null references to its named child views
 * without calling findViewById themselves. Both inflate overloads inflate the layout and then pass
 * its root to bind, and bind can also be called on a root that already exists. bind looks up each
 * required child in a fixed order and builds the object only when all of them are found. Otherwise
 * it throws with the resource name of the first missing ID.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutEditFreedomTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addSecensBtn;

  /**
   * This is the same object as rootView, because bind assigns the root itself here instead of
   * looking it up. Changes made through this field and through getRoot() therefore affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout editFreedomTypeLayout;

  @NonNull
  public final RecyclerView rcvIllustrate;

  @NonNull
  public final RelativeLayout templateListContains;

  @NonNull
  public final TextView tvChangeOnrientation;

  @NonNull
  public final TextView tvSoomIllustrate;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind has
   * already checked that every argument is non-null.
   */
  private VideoCreativeLayoutEditFreedomTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addSecensBtn, @NonNull ConstraintLayout editFreedomTypeLayout,
      @NonNull RecyclerView rcvIllustrate, @NonNull RelativeLayout templateListContains,
      @NonNull TextView tvChangeOnrientation, @NonNull TextView tvSoomIllustrate) {
    this.rootView = rootView;
    this.addSecensBtn = addSecensBtn;
    this.editFreedomTypeLayout = editFreedomTypeLayout;
    this.rcvIllustrate = rcvIllustrate;
    this.templateListContains = templateListContains;
    this.tvChangeOnrientation = tvChangeOnrientation;
    this.tvSoomIllustrate = tvSoomIllustrate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutEditFreedomTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so any layout_*
    // attributes on the layout's root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutEditFreedomTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root and not the
    // parent. The parent is still passed so that layout params suited to it are created from the
    // XML.
    View root = inflater.inflate(R.layout.video_creative_layout_edit_freedom_type, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutEditFreedomTypeBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control falls through
    // to the throw below. For example, if both rcvIllustrate and tvSoomIllustrate are absent, the
    // exception names rcvIllustrate because it is checked first.
    missingId: {
      id = R.id.add_secens_btn;
      ImageView addSecensBtn = ViewBindings.findChildViewById(rootView, id);
      if (addSecensBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // not the missing-view error, and this happens only after add_secens_btn has been found.
      ConstraintLayout editFreedomTypeLayout = (ConstraintLayout) rootView;

      id = R.id.rcvIllustrate;
      RecyclerView rcvIllustrate = ViewBindings.findChildViewById(rootView, id);
      if (rcvIllustrate == null) {
        break missingId;
      }

      id = R.id.template_list_contains;
      RelativeLayout templateListContains = ViewBindings.findChildViewById(rootView, id);
      if (templateListContains == null) {
        break missingId;
      }

      id = R.id.tvChangeOnrientation;
      TextView tvChangeOnrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOnrientation == null) {
        break missingId;
      }

      id = R.id.tvSoomIllustrate;
      TextView tvSoomIllustrate = ViewBindings.findChildViewById(rootView, id);
      if (tvSoomIllustrate == null) {
        break missingId;
      }

      return new VideoCreativeLayoutEditFreedomTypeBinding((ConstraintLayout) rootView, addSecensBtn,
          editFreedomTypeLayout, rcvIllustrate, templateListContains, tvChangeOnrientation,
          tvSoomIllustrate);
    }
    // getResourceName gives the full "package:type/entry" form, so the message ends in something
    // like ":id/tvChangeOnrientation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
