/*
 * Adds a layout's views directly into a caller's container and exposes twelve of them as final
 * typed fields. The parent given to inflate is handed to bind and becomes the binding's root. bind
 * checks each id in declaration order and builds the object only when every view is present;
 * otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 * The Guideline and the two LinearLayout fields use the same ids as in the sibling add-audio
 * binding, while the four Bg fields have their own ids.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class LayoutCreativeAudioSettingAddDubBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; inflate makes this the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline AudioDubGuideLine2;

  /**
   * Declared as plain View, so any widget class with this id binds here without a cast failure.
   */
  @NonNull
  public final View audioDubFromBgCloud;

  @NonNull
  public final View audioDubFromBgLocal;

  @NonNull
  public final View audioDubFromBgRecord;

  @NonNull
  public final View audioDubFromBgVideo;

  @NonNull
  public final LinearLayout creativeAudioFromLib;

  @NonNull
  public final LinearLayout creativeAudioFromLocal;

  @NonNull
  public final ImageView ivCloudAudio;

  @NonNull
  public final ImageView ivFromBgVideo;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textView2TipDub;

  @NonNull
  public final TextView tvFromBgVideo;

  private LayoutCreativeAudioSettingAddDubBinding(@NonNull View rootView,
      @NonNull Guideline AudioDubGuideLine2, @NonNull View audioDubFromBgCloud,
      @NonNull View audioDubFromBgLocal, @NonNull View audioDubFromBgRecord,
      @NonNull View audioDubFromBgVideo, @NonNull LinearLayout creativeAudioFromLib,
      @NonNull LinearLayout creativeAudioFromLocal, @NonNull ImageView ivCloudAudio,
      @NonNull ImageView ivFromBgVideo, @NonNull Space space, @NonNull TextView textView2TipDub,
      @NonNull TextView tvFromBgVideo) {
    this.rootView = rootView;
    this.AudioDubGuideLine2 = AudioDubGuideLine2;
    this.audioDubFromBgCloud = audioDubFromBgCloud;
    this.audioDubFromBgLocal = audioDubFromBgLocal;
    this.audioDubFromBgRecord = audioDubFromBgRecord;
    this.audioDubFromBgVideo = audioDubFromBgVideo;
    this.creativeAudioFromLib = creativeAudioFromLib;
    this.creativeAudioFromLocal = creativeAudioFromLocal;
    this.ivCloudAudio = ivCloudAudio;
    this.ivFromBgVideo = ivFromBgVideo;
    this.space = space;
    this.textView2TipDub = textView2TipDub;
    this.tvFromBgVideo = tvFromBgVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreativeAudioSettingAddDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected before inflating, because this layout has no standalone root of
    // its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the new views to parent. Nothing here
    // checks whether parent already holds them.
    inflater.inflate(R.layout.layout_creative_audio_setting_add_dub, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCreativeAudioSettingAddDubBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from this block skips the constructor call and falls through to the error path, with
    // id left on the failed lookup. If rootView is not a ViewGroup, the first lookup finds
    // nothing, so AudioDubGuideLine2 is the one reported.
    missingId: {
      id = R.id.AudioDubGuideLine2;
      // The returned view is cast to Guideline here; a different class under this id ends in
      // ClassCastException, not in the missing-view error.
      Guideline AudioDubGuideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (AudioDubGuideLine2 == null) {
        break missingId;
      }

      id = R.id.audioDubFromBgCloud;
      View audioDubFromBgCloud = ViewBindings.findChildViewById(rootView, id);
      if (audioDubFromBgCloud == null) {
        break missingId;
      }

      id = R.id.audioDubFromBgLocal;
      View audioDubFromBgLocal = ViewBindings.findChildViewById(rootView, id);
      if (audioDubFromBgLocal == null) {
        break missingId;
      }

      id = R.id.audioDubFromBgRecord;
      View audioDubFromBgRecord = ViewBindings.findChildViewById(rootView, id);
      if (audioDubFromBgRecord == null) {
        break missingId;
      }

      id = R.id.audioDubFromBgVideo;
      View audioDubFromBgVideo = ViewBindings.findChildViewById(rootView, id);
      if (audioDubFromBgVideo == null) {
        break missingId;
      }

      id = R.id.creativeAudioFromLib;
      LinearLayout creativeAudioFromLib = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioFromLib == null) {
        break missingId;
      }

      id = R.id.creativeAudioFromLocal;
      LinearLayout creativeAudioFromLocal = ViewBindings.findChildViewById(rootView, id);
      if (creativeAudioFromLocal == null) {
        break missingId;
      }

      id = R.id.ivCloudAudio;
      ImageView ivCloudAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudAudio == null) {
        break missingId;
      }

      id = R.id.ivFromBgVideo;
      ImageView ivFromBgVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivFromBgVideo == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textView2TipDub;
      TextView textView2TipDub = ViewBindings.findChildViewById(rootView, id);
      if (textView2TipDub == null) {
        break missingId;
      }

      id = R.id.tvFromBgVideo;
      TextView tvFromBgVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvFromBgVideo == null) {
        break missingId;
      }

      // Only reachable when all lookups returned views, matching the fields' @NonNull promise.
      return new LayoutCreativeAudioSettingAddDubBinding(rootView, AudioDubGuideLine2,
          audioDubFromBgCloud, audioDubFromBgLocal, audioDubFromBgRecord, audioDubFromBgVideo,
          creativeAudioFromLib, creativeAudioFromLocal, ivCloudAudio, ivFromBgVideo, space,
          textView2TipDub, tvFromBgVideo);
    }
    // Converts the numeric id into its package:type/entry name, so the error text reads as a
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
