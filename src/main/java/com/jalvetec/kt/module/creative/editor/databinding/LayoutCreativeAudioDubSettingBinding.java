/*
 * Holds typed references to the views of the audio dub setting layout, so callers can reach them
 * without repeated lookups. Callers either use inflate to add the layout to a parent or call bind
 * on a view that already contains it; both paths end in bind. bind finds every required id and
 * then either builds the instance through the private constructor or throws with the name of the
 * first id it could not find. All fields are final and set once at construction, and getRoot
 * returns whatever view bind was given.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.core.widget.SubtitleScrollView;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AudioSettingAddDubLayout;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;
import com.jalvetec.laihuabase.widget.AudioWaveView;

public final class LayoutCreativeAudioDubSettingBinding implements ViewBinding {
  /**
   * This is the view passed to bind. When the binding comes from inflate, it is the caller's
   * parent rather than a view declared in the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clDubSetting;

  @NonNull
  public final ConstraintLayout clSubtitleLoading;

  /**
   * This field uses the module's own add-dub widget class. bind casts its lookup result to this
   * type, so the layout must declare this id on a view of a compatible class.
   */
  @NonNull
  public final AudioSettingAddDubLayout creativeAudioDubEmpty;

  @NonNull
  public final View creativeAudioDubIndicate;

  @NonNull
  public final TextView creativeAudioDubName;

  @NonNull
  public final View creativeAudioDubNameBg;

  @NonNull
  public final ImageView creativeAudioDubNameIcon;

  @NonNull
  public final ConstraintLayout creativeAudioDubPreView;

  @NonNull
  public final ImageView creativeAudioDubPreViewDel;

  @NonNull
  public final TextView creativeAudioDubReplace;

  @NonNull
  public final TextView creativeAudioDubSoundTip;

  @NonNull
  public final TextView creativeAudioDubSoundToCloud;

  @NonNull
  public final TextView creativeAudioDubSoundValue;

  @NonNull
  public final SubtitleScrollView creativeAudioDubSubtitle;

  @NonNull
  public final TextView creativeAudioDubTime;

  @NonNull
  public final TextView creativeAudioDubTip;

  @NonNull
  public final TextView creativeAudioDubTvSubtitle;

  /**
   * Like the custom widget fields above, this type must match the class the layout uses for the
   * id, or bind fails with a ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final AdsorbProgressView creativeAudioDubVolume;

  @NonNull
  public final AudioWaveView creativeAudioDubWave;

  @NonNull
  public final ImageView ivCreativeAudioDubSoundTip;

  @NonNull
  public final ImageView ivCreativeAudioDubSoundToCloud;

  @NonNull
  public final ImageView ivSubtitleLoading;

  @NonNull
  public final TextView tvSubtitleLoading;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null. The constructor itself only stores the references.
   */
  private LayoutCreativeAudioDubSettingBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clDubSetting, @NonNull ConstraintLayout clSubtitleLoading,
      @NonNull AudioSettingAddDubLayout creativeAudioDubEmpty,
      @NonNull View creativeAudioDubIndicate, @NonNull TextView creativeAudioDubName,
      @NonNull View creativeAudioDubNameBg, @NonNull ImageView creativeAudioDubNameIcon,
      @NonNull ConstraintLayout creativeAudioDubPreView,
      @NonNull ImageView creativeAudioDubPreViewDel, @NonNull TextView creativeAudioDubReplace,
      @NonNull TextView creativeAudioDubSoundTip, @NonNull TextView creativeAudioDubSoundToCloud,
      @NonNull TextView creativeAudioDubSoundValue,
      @NonNull SubtitleScrollView creativeAudioDubSubtitle, @NonNull TextView creativeAudioDubTime,
      @NonNull TextView creativeAudioDubTip, @NonNull TextView creativeAudioDubTvSubtitle,
      @NonNull AdsorbProgressView creativeAudioDubVolume, @NonNull AudioWaveView creativeAudioDubWave,
      @NonNull ImageView ivCreativeAudioDubSoundTip,
      @NonNull ImageView ivCreativeAudioDubSoundToCloud, @NonNull ImageView ivSubtitleLoading,
      @NonNull TextView tvSubtitleLoading) {
    this.rootView = rootView;
    this.clDubSetting = clDubSetting;
    this.clSubtitleLoading = clSubtitleLoading;
    this.creativeAudioDubEmpty = creativeAudioDubEmpty;
    this.creativeAudioDubIndicate = creativeAudioDubIndicate;
    this.creativeAudioDubName = creativeAudioDubName;
    this.creativeAudioDubNameBg = creativeAudioDubNameBg;
    this.creativeAudioDubNameIcon = creativeAudioDubNameIcon;
    this.creativeAudioDubPreView = creativeAudioDubPreView;
    this.creativeAudioDubPreViewDel = creativeAudioDubPreViewDel;
    this.creativeAudioDubReplace = creativeAudioDubReplace;
    this.creativeAudioDubSoundTip = creativeAudioDubSoundTip;
    this.creativeAudioDubSoundToCloud = creativeAudioDubSoundToCloud;
    this.creativeAudioDubSoundValue = creativeAudioDubSoundValue;
    this.creativeAudioDubSubtitle = creativeAudioDubSubtitle;
    this.creativeAudioDubTime = creativeAudioDubTime;
    this.creativeAudioDubTip = creativeAudioDubTip;
    this.creativeAudioDubTvSubtitle = creativeAudioDubTvSubtitle;
    this.creativeAudioDubVolume = creativeAudioDubVolume;
    this.creativeAudioDubWave = creativeAudioDubWave;
    this.ivCreativeAudioDubSoundTip = ivCreativeAudioDubSoundTip;
    this.ivCreativeAudioDubSoundToCloud = ivCreativeAudioDubSoundToCloud;
    this.ivSubtitleLoading = ivSubtitleLoading;
    this.tvSubtitleLoading = tvSubtitleLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the layout's views to parent, and bind then searches parent
   * for the ids. Calling this twice on the same parent adds a second copy of the views.
   */
  @NonNull
  public static LayoutCreativeAudioDubSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. A null parent is rejected here, with a
    // message naming the argument, before inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because, with a non-null root and attachment, the inflater
    // returns that same root, which is the parent passed to bind next.
    inflater.inflate(R.layout.layout_creative_audio_dub_setting, parent);
    return bind(parent);
  }

  /**
   * Looks up all 23 views in declaration order and stops at the first one that is absent, so later
   * ids are not checked once one fails.
   */
  @NonNull
  public static LayoutCreativeAudioDubSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so at a break it still holds the id that failed. Moving
    // an assignment below its lookup would make the message report the previous view instead.
    missingId: {
      id = R.id.clDubSetting;
      // For example, if clDubSetting is absent, the block exits here with id equal to
      // R.id.clDubSetting, and no other view is looked up.
      ConstraintLayout clDubSetting = ViewBindings.findChildViewById(rootView, id);
      if (clDubSetting == null) {
        break missingId;
      }

      id = R.id.clSubtitleLoading;
      ConstraintLayout clSubtitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (clSubtitleLoading == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubEmpty;
      // findChildViewById is generic, and its result is cast on assignment to this local's type. A
      // view of an unrelated class carrying this id throws ClassCastException here rather than
      // taking the break.
      AudioSettingAddDubLayout creativeAudioDubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubEmpty == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubIndicate;
      View creativeAudioDubIndicate = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubIndicate == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubName;
      TextView creativeAudioDubName = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubName == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubNameBg;
      View creativeAudioDubNameBg = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubNameBg == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubNameIcon;
      ImageView creativeAudioDubNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubNameIcon == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubPreView;
      ConstraintLayout creativeAudioDubPreView = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubPreView == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubPreViewDel;
      ImageView creativeAudioDubPreViewDel = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubPreViewDel == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubReplace;
      TextView creativeAudioDubReplace = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubReplace == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubSoundTip;
      TextView creativeAudioDubSoundTip = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubSoundTip == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubSoundToCloud;
      TextView creativeAudioDubSoundToCloud = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubSoundToCloud == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubSoundValue;
      TextView creativeAudioDubSoundValue = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubSoundValue == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubSubtitle;
      SubtitleScrollView creativeAudioDubSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubSubtitle == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubTime;
      TextView creativeAudioDubTime = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubTime == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubTip;
      TextView creativeAudioDubTip = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubTip == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubTvSubtitle;
      TextView creativeAudioDubTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubTvSubtitle == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubVolume;
      AdsorbProgressView creativeAudioDubVolume = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubVolume == null) {
        break missingId;
      }

      id = R.id.creativeAudioDubWave;
      AudioWaveView creativeAudioDubWave = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioDubWave == null) {
        break missingId;
      }

      id = R.id.ivCreativeAudioDubSoundTip;
      ImageView ivCreativeAudioDubSoundTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCreativeAudioDubSoundTip == null) {
        break missingId;
      }

      id = R.id.ivCreativeAudioDubSoundToCloud;
      ImageView ivCreativeAudioDubSoundToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCreativeAudioDubSoundToCloud == null) {
        break missingId;
      }

      id = R.id.ivSubtitleLoading;
      ImageView ivSubtitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleLoading == null) {
        break missingId;
      }

      // This is the last lookup. Control reaches the constructor call only when this one and every
      // earlier one returned a view.
      id = R.id.tvSubtitleLoading;
      TextView tvSubtitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLoading == null) {
        break missingId;
      }

      // Every local is non-null at this point, which satisfies the constructor's @NonNull
      // parameters.
      return new LayoutCreativeAudioDubSettingBinding(rootView, clDubSetting, clSubtitleLoading,
          creativeAudioDubEmpty, creativeAudioDubIndicate, creativeAudioDubName,
          creativeAudioDubNameBg, creativeAudioDubNameIcon, creativeAudioDubPreView,
          creativeAudioDubPreViewDel, creativeAudioDubReplace, creativeAudioDubSoundTip,
          creativeAudioDubSoundToCloud, creativeAudioDubSoundValue, creativeAudioDubSubtitle,
          creativeAudioDubTime, creativeAudioDubTip, creativeAudioDubTvSubtitle,
          creativeAudioDubVolume, creativeAudioDubWave, ivCreativeAudioDubSoundTip,
          ivCreativeAudioDubSoundToCloud, ivSubtitleLoading, tvSubtitleLoading);
    }
    // getResourceName turns the failing id into its package:id/name form. For example, a missing
    // tvSubtitleLoading yields a message ending in id/tvSubtitleLoading.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
