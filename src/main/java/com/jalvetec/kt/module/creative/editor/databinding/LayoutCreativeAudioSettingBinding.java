/*
 * Attaches a layout's views into a given container and keeps four of them as final fields: a
 * ViewPager, a RadioLinearLayout and two TextViews. inflate requires the parent, attaches the
 * views to it, then binds with that parent as root. bind searches the root for each id in order
 * and throws a NullPointerException naming the first absent one.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.RadioLinearLayout;

public final class LayoutCreativeAudioSettingBinding implements ViewBinding {
  /**
   * The parent the views were bound from, which getRoot returns.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager audioSettingVp;

  @NonNull
  public final RadioLinearLayout createAudioSettingTab;

  @NonNull
  public final TextView createAudioSettingTvDub;

  @NonNull
  public final TextView createAudioSettingTvMusic;

  private LayoutCreativeAudioSettingBinding(@NonNull View rootView,
      @NonNull ViewPager audioSettingVp, @NonNull RadioLinearLayout createAudioSettingTab,
      @NonNull TextView createAudioSettingTvDub, @NonNull TextView createAudioSettingTvMusic) {
    this.rootView = rootView;
    this.audioSettingVp = audioSettingVp;
    this.createAudioSettingTab = createAudioSettingTab;
    this.createAudioSettingTvDub = createAudioSettingTvDub;
    this.createAudioSettingTvMusic = createAudioSettingTvMusic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreativeAudioSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Fails fast on a null parent, since the views must be added to it and it then serves as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so the caller does not add them again.
    inflater.inflate(R.layout.layout_creative_audio_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCreativeAudioSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // On a miss, the break leaves id holding the failed lookup for the message below.
    // audioSettingVp is checked first, so it is named whenever it is missing.
    missingId: {
      id = R.id.audioSettingVp;
      ViewPager audioSettingVp = ViewBindings.findChildViewById(rootView, id);
      if (audioSettingVp == null) {
        break missingId;
      }

      id = R.id.createAudioSettingTab;
      // An unchecked cast to RadioLinearLayout happens on assignment; another view class with this
      // id throws ClassCastException.
      RadioLinearLayout createAudioSettingTab = ViewBindings.findChildViewById(rootView, id);
      if (createAudioSettingTab == null) {
        break missingId;
      }

      id = R.id.createAudioSettingTvDub;
      TextView createAudioSettingTvDub = ViewBindings.findChildViewById(rootView, id);
      if (createAudioSettingTvDub == null) {
        break missingId;
      }

      id = R.id.createAudioSettingTvMusic;
      TextView createAudioSettingTvMusic = ViewBindings.findChildViewById(rootView, id);
      if (createAudioSettingTvMusic == null) {
        break missingId;
      }

      return new LayoutCreativeAudioSettingBinding(rootView, audioSettingVp, createAudioSettingTab,
          createAudioSettingTvDub, createAudioSettingTvMusic);
    }
    // Turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
