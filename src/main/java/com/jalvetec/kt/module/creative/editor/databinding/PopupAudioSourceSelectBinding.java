/*
 * Holds typed references to the views of popup_audio_source_select: five entries named cloud, lib,
 * local, record and video, each a plain View plus an ImageView, text views for four of them, and
 * two more Views, vFirstLine and vThirdLine. The local entry has no TextView field, so sixteen
 * children are bound in all. inflate builds the tree and bind gathers those children by id, in the
 * same order as the constructor parameters. Any miss ends construction with an exception naming
 * the id that was not found.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class PopupAudioSourceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so callers get only View methods on this entry without a cast.
   */
  @NonNull
  public final View popupAudioSourceCloud;

  @NonNull
  public final ImageView popupAudioSourceCloudIcon;

  @NonNull
  public final TextView popupAudioSourceCloudTv;

  @NonNull
  public final View popupAudioSourceLib;

  @NonNull
  public final ImageView popupAudioSourceLibIcon;

  @NonNull
  public final TextView popupAudioSourceLibTv;

  /**
   * The local entry is bound as just this View and its icon; bind looks up no text view for it.
   */
  @NonNull
  public final View popupAudioSourceLocal;

  @NonNull
  public final ImageView popupAudioSourceLocalIcon;

  @NonNull
  public final View popupAudioSourceRecord;

  @NonNull
  public final ImageView popupAudioSourceRecordIcon;

  @NonNull
  public final TextView popupAudioSourceRecordTv;

  @NonNull
  public final View popupAudioSourceVideo;

  @NonNull
  public final ImageView popupAudioSourceVideoIcon;

  @NonNull
  public final TextView popupAudioSourceVideoTv;

  /**
   * Both line views are plain Views found by the camel-case ids vFirstLine and vThirdLine, unlike
   * the snake_case ids of the entries.
   */
  @NonNull
  public final View vFirstLine;

  @NonNull
  public final View vThirdLine;

  /**
   * Takes the sixteen children in the order bind finds them and only stores them; being private,
   * instances come from bind alone.
   */
  private PopupAudioSourceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View popupAudioSourceCloud, @NonNull ImageView popupAudioSourceCloudIcon,
      @NonNull TextView popupAudioSourceCloudTv, @NonNull View popupAudioSourceLib,
      @NonNull ImageView popupAudioSourceLibIcon, @NonNull TextView popupAudioSourceLibTv,
      @NonNull View popupAudioSourceLocal, @NonNull ImageView popupAudioSourceLocalIcon,
      @NonNull View popupAudioSourceRecord, @NonNull ImageView popupAudioSourceRecordIcon,
      @NonNull TextView popupAudioSourceRecordTv, @NonNull View popupAudioSourceVideo,
      @NonNull ImageView popupAudioSourceVideoIcon, @NonNull TextView popupAudioSourceVideoTv,
      @NonNull View vFirstLine, @NonNull View vThirdLine) {
    this.rootView = rootView;
    this.popupAudioSourceCloud = popupAudioSourceCloud;
    this.popupAudioSourceCloudIcon = popupAudioSourceCloudIcon;
    this.popupAudioSourceCloudTv = popupAudioSourceCloudTv;
    this.popupAudioSourceLib = popupAudioSourceLib;
    this.popupAudioSourceLibIcon = popupAudioSourceLibIcon;
    this.popupAudioSourceLibTv = popupAudioSourceLibTv;
    this.popupAudioSourceLocal = popupAudioSourceLocal;
    this.popupAudioSourceLocalIcon = popupAudioSourceLocalIcon;
    this.popupAudioSourceRecord = popupAudioSourceRecord;
    this.popupAudioSourceRecordIcon = popupAudioSourceRecordIcon;
    this.popupAudioSourceRecordTv = popupAudioSourceRecordTv;
    this.popupAudioSourceVideo = popupAudioSourceVideo;
    this.popupAudioSourceVideoIcon = popupAudioSourceVideoIcon;
    this.popupAudioSourceVideoTv = popupAudioSourceVideoTv;
    this.vFirstLine = vFirstLine;
    this.vThirdLine = vThirdLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioSourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // the binding is still built from the inflated root, not from parent.
    View root = inflater.inflate(R.layout.popup_audio_source_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioSourceSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: the first missing id in this sequence, starting with
      // popup_audio_source_cloud, is the one reported.
      id = R.id.popup_audio_source_cloud;
      View popupAudioSourceCloud = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceCloud == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_cloud_icon;
      ImageView popupAudioSourceCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceCloudIcon == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_cloud_tv;
      TextView popupAudioSourceCloudTv = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceCloudTv == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_lib;
      View popupAudioSourceLib = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceLib == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_lib_icon;
      ImageView popupAudioSourceLibIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceLibIcon == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_lib_tv;
      TextView popupAudioSourceLibTv = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceLibTv == null) {
        break missingId;
      }

      // The local entry breaks the view, icon, text pattern: after its icon the search moves
      // straight on to the record entry.
      id = R.id.popup_audio_source_local;
      View popupAudioSourceLocal = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceLocal == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_local_icon;
      ImageView popupAudioSourceLocalIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceLocalIcon == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_record;
      View popupAudioSourceRecord = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceRecord == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_record_icon;
      ImageView popupAudioSourceRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceRecordIcon == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_record_tv;
      TextView popupAudioSourceRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceRecordTv == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_video;
      View popupAudioSourceVideo = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceVideo == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_video_icon;
      ImageView popupAudioSourceVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceVideoIcon == null) {
        break missingId;
      }

      id = R.id.popup_audio_source_video_tv;
      TextView popupAudioSourceVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (popupAudioSourceVideoTv == null) {
        break missingId;
      }

      // The two line views are checked last, so a layout missing one of them and an earlier entry
      // reports the earlier id.
      id = R.id.vFirstLine;
      View vFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (vFirstLine == null) {
        break missingId;
      }

      id = R.id.vThirdLine;
      View vThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (vThirdLine == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast requires a ConstraintLayout
      // or throws ClassCastException.
      return new PopupAudioSourceSelectBinding((ConstraintLayout) rootView, popupAudioSourceCloud,
          popupAudioSourceCloudIcon, popupAudioSourceCloudTv, popupAudioSourceLib,
          popupAudioSourceLibIcon, popupAudioSourceLibTv, popupAudioSourceLocal,
          popupAudioSourceLocalIcon, popupAudioSourceRecord, popupAudioSourceRecordIcon,
          popupAudioSourceRecordTv, popupAudioSourceVideo, popupAudioSourceVideoIcon,
          popupAudioSourceVideoTv, vFirstLine, vThirdLine);
    }
    // id holds the last value assigned before the break; for example if only
    // popup_audio_source_video_tv is absent, the message names popup_audio_source_video_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
