/*
 * Binds a settings panel with a title, a DegreeIndicatorView, a key label, a plain view and an
 * InterceptContains, giving them as typed, non-null fields. Both inflate overloads inflate the
 * layout and call bind. bind is the only caller of the private constructor. It checks the five
 * children in a fixed order and throws naming the first missing ID.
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
import com.jalvetec.video.module.creative.editor.widget.setting.DegreeIndicatorView;
import com.jalvetec.video.module.creative.editor.widget.setting.InterceptContains;

public final class VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView degreeTitle;

  /**
   * The lookup for degreeView takes its type from this declaration, so the view with that ID must
   * be a DegreeIndicatorView or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final DegreeIndicatorView degreeView;

  @NonNull
  public final TextView tvDisplayBoardKey;

  @NonNull
  public final View vOther;

  /**
   * This field is bound from the ID named view and must be an InterceptContains. vOther, by
   * contrast, accepts any View.
   */
  @NonNull
  public final InterceptContains view;

  private VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView degreeTitle,
      @NonNull DegreeIndicatorView degreeView, @NonNull TextView tvDisplayBoardKey,
      @NonNull View vOther, @NonNull InterceptContains view) {
    this.rootView = rootView;
    this.degreeTitle = degreeTitle;
    this.degreeView = degreeView;
    this.tvDisplayBoardKey = tvDisplayBoardKey;
    this.vOther = vOther;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes cannot be resolved into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root is returned and not the parent. Attaching,
    // if requested, happens below.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_display_board_horizontal_bg, parent, false);
    // A true attachToParent requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID that was not found.
    int id;
    // The block is left through break at the first null lookup. For example, if both
    // tvDisplayBoardKey and view are missing, the message names tvDisplayBoardKey.
    missingId: {
      id = R.id.degreeTitle;
      TextView degreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (degreeTitle == null) {
        break missingId;
      }

      id = R.id.degreeView;
      DegreeIndicatorView degreeView = ViewBindings.findChildViewById(rootView, id);
      if (degreeView == null) {
        break missingId;
      }

      id = R.id.tvDisplayBoardKey;
      TextView tvDisplayBoardKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayBoardKey == null) {
        break missingId;
      }

      id = R.id.vOther;
      View vOther = ViewBindings.findChildViewById(rootView, id);
      if (vOther == null) {
        break missingId;
      }

      id = R.id.view;
      InterceptContains view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a
      // ConstraintLayout throws ClassCastException here and not the missing-view exception.
      return new VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding(
          (ConstraintLayout) rootView, degreeTitle, degreeView, tvDisplayBoardKey, vOther, view);
    }
    // id holds the ID assigned just before the failed lookup, and getResourceName expands it into
    // the "package:id/name" text that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
