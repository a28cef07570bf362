/*
 * Inflates a layout straight into a container the caller supplies and collects typed references to
 * twelve of its child views, one final field each. inflate adds the layout's views to the parent
 * and then passes that same parent to bind, so the parent is what getRoot returns. bind can also
 * be called alone on a container that already holds these views. It looks up each id under the
 * root in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first id it could not find.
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

public final class LayoutCreativeAudioSettingAddBinding implements ViewBinding {
  /**
   * The container given to bind; when the binding comes from inflate, this is the caller's parent
   * rather than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline AudioDubGuideLine2;

  /**
   * The four Bg fields are typed as plain View, so bind accepts any view class under those ids.
   */
  @NonNull
  public final View AudioFromBgCloud;

  @NonNull
  public final View AudioFromBgLib;

  @NonNull
  public final View AudioFromBgLocal;

  @NonNull
  public final View AudioFromBgVideo;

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

  private LayoutCreativeAudioSettingAddBinding(@NonNull View rootView,
      @NonNull Guideline AudioDubGuideLine2, @NonNull View AudioFromBgCloud,
      @NonNull View AudioFromBgLib, @NonNull View AudioFromBgLocal, @NonNull View AudioFromBgVideo,
      @NonNull LinearLayout creativeAudioFromLib, @NonNull LinearLayout creativeAudioFromLocal,
      @NonNull ImageView ivCloudAudio, @NonNull ImageView ivFromBgVideo, @NonNull Space space,
      @NonNull TextView textView2TipDub, @NonNull TextView tvFromBgVideo) {
    this.rootView = rootView;
    this.AudioDubGuideLine2 = AudioDubGuideLine2;
    this.AudioFromBgCloud = AudioFromBgCloud;
    this.AudioFromBgLib = AudioFromBgLib;
    this.AudioFromBgLocal = AudioFromBgLocal;
    this.AudioFromBgVideo = AudioFromBgVideo;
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
  public static LayoutCreativeAudioSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout's views go directly into the parent, so without a parent there is nothing to
    // attach them to or to bind from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Calling this twice on one parent
    // appends a second copy, and bind then matches the children that were added first.
    inflater.inflate(R.layout.layout_creative_audio_setting_add, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCreativeAudioSettingAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // id just tried, and the code after the block turns it into the message. When ivCloudAudio and
    // space are both absent, ivCloudAudio is reported because it is checked first.
    missingId: {
      id = R.id.AudioDubGuideLine2;
      // The result is cast to the local's declared type, so a view of another class under this id
      // throws ClassCastException instead of giving null.
      Guideline AudioDubGuideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (AudioDubGuideLine2 == null) {
        break missingId;
      }

      id = R.id.AudioFromBgCloud;
      View AudioFromBgCloud = ViewBindings.findChildViewById(rootView, id);
      if (AudioFromBgCloud == null) {
        break missingId;
      }

      id = R.id.AudioFromBgLib;
      View AudioFromBgLib = ViewBindings.findChildViewById(rootView, id);
      if (AudioFromBgLib == null) {
        break missingId;
      }

      id = R.id.AudioFromBgLocal;
      View AudioFromBgLocal = ViewBindings.findChildViewById(rootView, id);
      if (AudioFromBgLocal == null) {
        break missingId;
      }

      id = R.id.AudioFromBgVideo;
      View AudioFromBgVideo = ViewBindings.findChildViewById(rootView, id);
      if (AudioFromBgVideo == null) {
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

      // Reached only after all twelve lookups succeed, so no field is ever null.
      return new LayoutCreativeAudioSettingAddBinding(rootView, AudioDubGuideLine2, AudioFromBgCloud,
          AudioFromBgLib, AudioFromBgLocal, AudioFromBgVideo, creativeAudioFromLib,
          creativeAudioFromLocal, ivCloudAudio, ivFromBgVideo, space, textView2TipDub,
          tvFromBgVideo);
    }
    // getResourceName gives the id in full package:type/entry form, so the message names the view
    // as the resources declare it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
