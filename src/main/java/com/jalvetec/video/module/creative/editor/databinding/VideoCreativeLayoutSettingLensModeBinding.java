/*
 * Wraps the view tree of the video_creative_layout_setting_lens_mode layout in an object whose
 * final fields point at its child views. Both inflate overloads build the tree and then call bind,
 * which can also be given a tree inflated elsewhere. bind looks each id up beneath the root,
 * throws on the first required one it cannot find, and otherwise returns a holder for that root.
 * Only bottomContains is optional; every other field is checked non-null before construction.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutSettingLensModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only field bind leaves unchecked. It is null when no view with bottom_contains
   * exists under the root, so callers have to test it before use.
   */
  @Nullable
  public final ConstraintLayout bottomContains;

  @NonNull
  public final Flow flow;

  @NonNull
  public final AppCompatTextView tvFullScreen;

  @NonNull
  public final AppCompatTextView tvFullScreenImgText;

  @NonNull
  public final AppCompatTextView tvImgText;

  @NonNull
  public final AppCompatTextView tvLittleScreenImgText;

  @NonNull
  public final View vOther;

  private VideoCreativeLayoutSettingLensModeBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout bottomContains, @NonNull Flow flow,
      @NonNull AppCompatTextView tvFullScreen, @NonNull AppCompatTextView tvFullScreenImgText,
      @NonNull AppCompatTextView tvImgText, @NonNull AppCompatTextView tvLittleScreenImgText,
      @NonNull View vOther) {
    this.rootView = rootView;
    this.bottomContains = bottomContains;
    this.flow = flow;
    this.tvFullScreen = tvFullScreen;
    this.tvFullScreenImgText = tvFullScreenImgText;
    this.tvImgText = tvImgText;
    this.tvLittleScreenImgText = tvLittleScreenImgText;
    this.vOther = vOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingLensModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingLensModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot always false lets the parent supply layout params without
    // attaching the view; the flag is then honored by a separate addView. A true flag with a null
    // parent therefore fails there with a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_lens_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingLensModeBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      ConstraintLayout bottomContains = ViewBindings.findChildViewById(rootView, R.id.bottom_contains);

      // A view found under this id that is not a Flow fails on this assignment with
      // ClassCastException, because the generic lookup's cast happens here.
      Flow flow = ViewBindings.findChildViewById(rootView, R.id.flow);
      if (flow == null) {
        id = R.id.flow;
        break missingId;
      }

      AppCompatTextView tvFullScreen = ViewBindings.findChildViewById(rootView, R.id.tvFullScreen);
      if (tvFullScreen == null) {
        id = R.id.tvFullScreen;
        break missingId;
      }

      AppCompatTextView tvFullScreenImgText = ViewBindings.findChildViewById(rootView, R.id.tvFullScreenImgText);
      if (tvFullScreenImgText == null) {
        id = R.id.tvFullScreenImgText;
        break missingId;
      }

      AppCompatTextView tvImgText = ViewBindings.findChildViewById(rootView, R.id.tvImgText);
      if (tvImgText == null) {
        id = R.id.tvImgText;
        break missingId;
      }

      AppCompatTextView tvLittleScreenImgText = ViewBindings.findChildViewById(rootView, R.id.tvLittleScreenImgText);
      if (tvLittleScreenImgText == null) {
        id = R.id.tvLittleScreenImgText;
        break missingId;
      }

      View vOther = ViewBindings.findChildViewById(rootView, R.id.vOther);
      if (vOther == null) {
        id = R.id.vOther;
        break missingId;
      }

      // The root itself is cast, so a root that is not a ConstraintLayout throws here even after
      // every lookup succeeded.
      return new VideoCreativeLayoutSettingLensModeBinding((ConstraintLayout) rootView,
          bottomContains, flow, tvFullScreen, tvFullScreenImgText, tvImgText, tvLittleScreenImgText,
          vOther);
    }
    // Only a break reaches this line, so id is always set. Checks run in field order, so with both
    // flow and vOther missing the message names flow alone, using the full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
