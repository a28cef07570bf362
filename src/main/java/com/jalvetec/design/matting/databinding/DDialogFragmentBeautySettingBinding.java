/*
 * Binds the beauty-setting dialog layout: a LinearLayout root holding an ok ImageView, two
 * LinearLayout groups, two SeekBars and two TextViews. inflate creates
 * d_dialog_fragment_beauty_setting and passes it to bind. bind resolves seven ids in a fixed order
 * and constructs the holder only when all are found; otherwise it throws naming the first absent
 * one.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DDialogFragmentBeautySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final LinearLayout llBorderSize;

  @NonNull
  public final LinearLayout llOffsetAngle;

  /**
   * The SeekBar fields are the widgets themselves, so progress is read or set directly on them;
   * this class keeps no values or listeners.
   */
  @NonNull
  public final SeekBar sbSkinGrind;

  @NonNull
  public final SeekBar sbSkinWhite;

  @NonNull
  public final TextView tvSkinGrind;

  @NonNull
  public final TextView tvSkinWhite;

  /**
   * Arguments follow the lookup order in bind; the two SeekBars and the two TextViews share types,
   * so swapping them would still compile.
   */
  private DDialogFragmentBeautySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOk, @NonNull LinearLayout llBorderSize,
      @NonNull LinearLayout llOffsetAngle, @NonNull SeekBar sbSkinGrind,
      @NonNull SeekBar sbSkinWhite, @NonNull TextView tvSkinGrind,
      @NonNull TextView tvSkinWhite) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.llBorderSize = llBorderSize;
    this.llOffsetAngle = llOffsetAngle;
    this.sbSkinGrind = sbSkinGrind;
    this.sbSkinWhite = sbSkinWhite;
    this.tvSkinGrind = tvSkinGrind;
    this.tvSkinWhite = tvSkinWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentBeautySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentBeautySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching fixed to false; the addView step below attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.d_dialog_fragment_beauty_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentBeautySettingBinding bind(@NonNull View rootView) {
    // Holds whichever id is being resolved; a break leaves it at the failed one.
    int id;
    missingId: {
      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.ll_border_size;
      LinearLayout llBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (llBorderSize == null) {
        break missingId;
      }

      id = R.id.ll_offset_angle;
      LinearLayout llOffsetAngle = ViewBindings.findChildViewById(rootView, id);
      if (llOffsetAngle == null) {
        break missingId;
      }

      // SeekBars are checked after the ok icon and both LinearLayout groups, so when several views
      // are absent the earliest in this order is reported.
      id = R.id.sb_skin_grind;
      SeekBar sbSkinGrind = ViewBindings.findChildViewById(rootView, id);
      if (sbSkinGrind == null) {
        break missingId;
      }

      id = R.id.sb_skin_white;
      SeekBar sbSkinWhite = ViewBindings.findChildViewById(rootView, id);
      if (sbSkinWhite == null) {
        break missingId;
      }

      id = R.id.tv_skin_grind;
      TextView tvSkinGrind = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinGrind == null) {
        break missingId;
      }

      id = R.id.tv_skin_white;
      TextView tvSkinWhite = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinWhite == null) {
        break missingId;
      }

      return new DDialogFragmentBeautySettingBinding((LinearLayout) rootView, ivOk, llBorderSize,
          llOffsetAngle, sbSkinGrind, sbSkinWhite, tvSkinGrind, tvSkinWhite);
    }
    // Only reached via break; for example, if only tv_skin_white is absent, every earlier lookup
    // succeeds and its resource name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
