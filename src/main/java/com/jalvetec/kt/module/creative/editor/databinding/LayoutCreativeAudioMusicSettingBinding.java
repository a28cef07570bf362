/*
 * Gives typed, final references to the 19 required views of the music setting layout. inflate
 * attaches the layout to a given parent and delegates to bind, while bind alone can be used on a
 * view that already holds the layout. bind looks up each id in order and either passes every view
 * to the private constructor or throws with the resource name of the first one it lacks, so a
 * binding never has a null field. Unlike the dub setting binding, it has no subtitle or loading
 * views and adds a Space reference.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AudioSettingAddLayout;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;
import com.jalvetec.laihuabase.widget.AudioWaveView;

public final class LayoutCreativeAudioMusicSettingBinding implements ViewBinding {
  /**
   * This is the view bind received. After inflate it is the parent the layout was attached to, not
   * a view of the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clMusicSetting;

  /**
   * This field uses the module's add-music widget class. bind's cast requires the layout to use a
   * compatible class for this id.
   */
  @NonNull
  public final AudioSettingAddLayout creativeAudioMusicEmpty;

  @NonNull
  public final View creativeAudioMusicIndicate;

  /**
   * A Space is still a required view here. If the layout drops this id, bind fails even though the
   * view draws nothing.
   */
  @NonNull
  public final Space creativeAudioMusicLine1;

  @NonNull
  public final TextView creativeAudioMusicName;

  @NonNull
  public final View creativeAudioMusicNameBg;

  @NonNull
  public final ImageView creativeAudioMusicNameIcon;

  @NonNull
  public final ConstraintLayout creativeAudioMusicPreView;

  @NonNull
  public final ImageView creativeAudioMusicPreViewDel;

  @NonNull
  public final TextView creativeAudioMusicReplace;

  @NonNull
  public final TextView creativeAudioMusicSoundTip;

  @NonNull
  public final TextView creativeAudioMusicSoundToCloud;

  @NonNull
  public final TextView creativeAudioMusicSoundValue;

  @NonNull
  public final TextView creativeAudioMusicTime;

  @NonNull
  public final TextView creativeAudioMusicTip;

  @NonNull
  public final AdsorbProgressView creativeAudioMusicVolume;

  @NonNull
  public final AudioWaveView creativeAudioMusicWave;

  @NonNull
  public final ImageView ivCreativeAudioMusicSoundTip;

  @NonNull
  public final ImageView ivCreativeAudioMusicSoundToCloud;

  /**
   * Only bind calls this private constructor, after checking that each view exists. The
   * constructor copies each reference into its final field.
   */
  private LayoutCreativeAudioMusicSettingBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clMusicSetting,
      @NonNull AudioSettingAddLayout creativeAudioMusicEmpty,
      @NonNull View creativeAudioMusicIndicate, @NonNull Space creativeAudioMusicLine1,
      @NonNull TextView creativeAudioMusicName, @NonNull View creativeAudioMusicNameBg,
      @NonNull ImageView creativeAudioMusicNameIcon,
      @NonNull ConstraintLayout creativeAudioMusicPreView,
      @NonNull ImageView creativeAudioMusicPreViewDel, @NonNull TextView creativeAudioMusicReplace,
      @NonNull TextView creativeAudioMusicSoundTip, @NonNull TextView creativeAudioMusicSoundToCloud,
      @NonNull TextView creativeAudioMusicSoundValue, @NonNull TextView creativeAudioMusicTime,
      @NonNull TextView creativeAudioMusicTip, @NonNull AdsorbProgressView creativeAudioMusicVolume,
      @NonNull AudioWaveView creativeAudioMusicWave, @NonNull ImageView ivCreativeAudioMusicSoundTip,
      @NonNull ImageView ivCreativeAudioMusicSoundToCloud) {
    this.rootView = rootView;
    this.clMusicSetting = clMusicSetting;
    this.creativeAudioMusicEmpty = creativeAudioMusicEmpty;
    this.creativeAudioMusicIndicate = creativeAudioMusicIndicate;
    this.creativeAudioMusicLine1 = creativeAudioMusicLine1;
    this.creativeAudioMusicName = creativeAudioMusicName;
    this.creativeAudioMusicNameBg = creativeAudioMusicNameBg;
    this.creativeAudioMusicNameIcon = creativeAudioMusicNameIcon;
    this.creativeAudioMusicPreView = creativeAudioMusicPreView;
    this.creativeAudioMusicPreViewDel = creativeAudioMusicPreViewDel;
    this.creativeAudioMusicReplace = creativeAudioMusicReplace;
    this.creativeAudioMusicSoundTip = creativeAudioMusicSoundTip;
    this.creativeAudioMusicSoundToCloud = creativeAudioMusicSoundToCloud;
    this.creativeAudioMusicSoundValue = creativeAudioMusicSoundValue;
    this.creativeAudioMusicTime = creativeAudioMusicTime;
    this.creativeAudioMusicTip = creativeAudioMusicTip;
    this.creativeAudioMusicVolume = creativeAudioMusicVolume;
    this.creativeAudioMusicWave = creativeAudioMusicWave;
    this.ivCreativeAudioMusicSoundTip = ivCreativeAudioMusicSoundTip;
    this.ivCreativeAudioMusicSoundToCloud = ivCreativeAudioMusicSoundToCloud;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * inflate adds the layout to parent rather than returning a separate view, then binds against
   * parent. Repeated calls on one parent stack extra copies of the views.
   */
  @NonNull
  public static LayoutCreativeAudioMusicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is caught here because @NonNull is only an annotation. Without this check the
    // failure would surface later with a less direct message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the inflater's return value is parent itself, which is why it can
    // be discarded and parent passed to bind.
    inflater.inflate(R.layout.layout_creative_audio_music_setting, parent);
    return bind(parent);
  }

  /**
   * Checks 19 ids one after another. The first missing one ends the search, and any later missing
   * ids go unreported until that one is fixed.
   */
  @NonNull
  public static LayoutCreativeAudioMusicSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored in id before its lookup, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.clMusicSetting;
      // For instance, a layout lacking clMusicSetting exits the block at the first check, and the
      // message names clMusicSetting.
      ConstraintLayout clMusicSetting = ViewBindings.findChildViewById(rootView, id);
      if (clMusicSetting == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicEmpty;
      AudioSettingAddLayout creativeAudioMusicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicEmpty == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicIndicate;
      View creativeAudioMusicIndicate = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicIndicate == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicLine1;
      // The result of the generic lookup is cast to Space on assignment. A differently typed view
      // with this id throws ClassCastException instead of reaching the missing-id message.
      Space creativeAudioMusicLine1 = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicLine1 == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicName;
      TextView creativeAudioMusicName = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicName == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicNameBg;
      View creativeAudioMusicNameBg = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicNameBg == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicNameIcon;
      ImageView creativeAudioMusicNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicNameIcon == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicPreView;
      ConstraintLayout creativeAudioMusicPreView = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicPreView == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicPreViewDel;
      ImageView creativeAudioMusicPreViewDel = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicPreViewDel == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicReplace;
      TextView creativeAudioMusicReplace = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicReplace == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicSoundTip;
      TextView creativeAudioMusicSoundTip = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicSoundTip == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicSoundToCloud;
      TextView creativeAudioMusicSoundToCloud = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicSoundToCloud == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicSoundValue;
      TextView creativeAudioMusicSoundValue = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicSoundValue == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicTime;
      TextView creativeAudioMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicTime == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicTip;
      TextView creativeAudioMusicTip = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicTip == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicVolume;
      // The custom volume and wave widget types below depend on the layout declaring the same
      // classes for these ids.
      AdsorbProgressView creativeAudioMusicVolume = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicVolume == null) {
        break missingId;
      }

      id = R.id.creativeAudioMusicWave;
      AudioWaveView creativeAudioMusicWave = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioMusicWave == null) {
        break missingId;
      }

      id = R.id.ivCreativeAudioMusicSoundTip;
      ImageView ivCreativeAudioMusicSoundTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCreativeAudioMusicSoundTip == null) {
        break missingId;
      }

      // This is the final lookup; passing it means all 19 views were found.
      id = R.id.ivCreativeAudioMusicSoundToCloud;
      ImageView ivCreativeAudioMusicSoundToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCreativeAudioMusicSoundToCloud == null) {
        break missingId;
      }

      // Reached only with every local non-null, which matches the constructor's @NonNull
      // parameters.
      return new LayoutCreativeAudioMusicSettingBinding(rootView, clMusicSetting,
          creativeAudioMusicEmpty, creativeAudioMusicIndicate, creativeAudioMusicLine1,
          creativeAudioMusicName, creativeAudioMusicNameBg, creativeAudioMusicNameIcon,
          creativeAudioMusicPreView, creativeAudioMusicPreViewDel, creativeAudioMusicReplace,
          creativeAudioMusicSoundTip, creativeAudioMusicSoundToCloud, creativeAudioMusicSoundValue,
          creativeAudioMusicTime, creativeAudioMusicTip, creativeAudioMusicVolume,
          creativeAudioMusicWave, ivCreativeAudioMusicSoundTip, ivCreativeAudioMusicSoundToCloud);
    }
    // The numeric id is converted to its package:id/name form. For example, a missing
    // ivCreativeAudioMusicSoundToCloud produces a message ending in
    // id/ivCreativeAudioMusicSoundToCloud.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception keeps the rule that bind either returns a fully populated binding
    // or returns nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
