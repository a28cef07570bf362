/*
 * Binds the video_creative_fragment_record_setting layout, giving callers its ConstraintLayout
 * root and twelve child views. Nine of those children are required. The other three, flow,
 * scrollView and tvDisplaySetting, are optional: bind stores whatever their lookups return, null
 * included. The required ones are checked in order, and bind throws at the first one absent. Both
 * inflate overloads end in bind, which is the only caller of the private constructor.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeFragmentRecordSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fl;

  /**
   * May be null when the inflated layout has no view with this ID, so callers must check it before
   * use; the same holds for scrollView and tvDisplaySetting.
   */
  @Nullable
  public final Flow flow;

  @Nullable
  public final HorizontalScrollView scrollView;

  @Nullable
  public final AppCompatTextView tvDisplaySetting;

  @NonNull
  public final AppCompatTextView tvLensShape;

  @NonNull
  public final AppCompatTextView tvMirrorToggle;

  @NonNull
  public final AppCompatTextView tvTouchControl;

  @NonNull
  public final AppCompatTextView tvVideoResollution;

  @NonNull
  public final AppCompatTextView tvVideoVoice;

  @NonNull
  public final AppCompatTextView tvVirtualBg;

  @NonNull
  public final AppCompatTextView tvWatermark;

  @NonNull
  public final View vOther;

  private VideoCreativeFragmentRecordSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fl, @Nullable Flow flow, @Nullable HorizontalScrollView scrollView,
      @Nullable AppCompatTextView tvDisplaySetting, @NonNull AppCompatTextView tvLensShape,
      @NonNull AppCompatTextView tvMirrorToggle, @NonNull AppCompatTextView tvTouchControl,
      @NonNull AppCompatTextView tvVideoResollution, @NonNull AppCompatTextView tvVideoVoice,
      @NonNull AppCompatTextView tvVirtualBg, @NonNull AppCompatTextView tvWatermark,
      @NonNull View vOther) {
    this.rootView = rootView;
    this.fl = fl;
    this.flow = flow;
    this.scrollView = scrollView;
    this.tvDisplaySetting = tvDisplaySetting;
    this.tvLensShape = tvLensShape;
    this.tvMirrorToggle = tvMirrorToggle;
    this.tvTouchControl = tvTouchControl;
    this.tvVideoResollution = tvVideoResollution;
    this.tvVideoVoice = tvVideoVoice;
    this.tvVirtualBg = tvVirtualBg;
    this.tvWatermark = tvWatermark;
    this.vOther = vOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeFragmentRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeFragmentRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root with parent-based layout
    // params; the optional addView then appends it to parent.
    View root = inflater.inflate(R.layout.video_creative_fragment_record_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeFragmentRecordSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fl is checked before everything else, so a layout missing both fl and tvLensShape reports
      // fl.
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // Optional views; left null when absent
      Flow flow = ViewBindings.findChildViewById(rootView, R.id.flow);

      // The optional lookups pass the ID directly instead of assigning it to id, so a later
      // failure is never reported under an optional view's name; id still holds R.id.fl until
      // tvLensShape is looked up.
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);

      AppCompatTextView tvDisplaySetting = ViewBindings.findChildViewById(rootView, R.id.tvDisplaySetting);

      // Each required view from here on gets the same check; a layout lacking only flow and
      // tvWatermark binds flow as null, finds tvLensShape through tvVirtualBg, then breaks with id
      // equal to R.id.tvWatermark.
      id = R.id.tvLensShape;
      AppCompatTextView tvLensShape = ViewBindings.findChildViewById(rootView, id);
      if (tvLensShape == null) {
        break missingId;
      }

      id = R.id.tvMirrorToggle;
      AppCompatTextView tvMirrorToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvMirrorToggle == null) {
        break missingId;
      }

      id = R.id.tvTouchControl;
      AppCompatTextView tvTouchControl = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchControl == null) {
        break missingId;
      }

      id = R.id.tvVideoResollution;
      AppCompatTextView tvVideoResollution = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoResollution == null) {
        break missingId;
      }

      id = R.id.tvVideoVoice;
      AppCompatTextView tvVideoVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoVoice == null) {
        break missingId;
      }

      id = R.id.tvVirtualBg;
      AppCompatTextView tvVirtualBg = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualBg == null) {
        break missingId;
      }

      id = R.id.tvWatermark;
      AppCompatTextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = R.id.vOther;
      View vOther = ViewBindings.findChildViewById(rootView, id);
      if (vOther == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails at this cast rather than
      // with the missing-view message.
      return new VideoCreativeFragmentRecordSettingBinding((ConstraintLayout) rootView, fl, flow,
          scrollView, tvDisplaySetting, tvLensShape, tvMirrorToggle, tvTouchControl,
          tvVideoResollution, tvVideoVoice, tvVirtualBg, tvWatermark, vOther);
    }
    // Reached only through a break, so id holds the required view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
