/*
 * Builds a typed holder for six views of an element-style settings panel whose layout is inflated
 * straight into a container the caller supplies. inflate adds the layout's views to that parent
 * and then binds against the same parent, so the parent becomes the root that getRoot returns.
 * bind resolves the six ids in a fixed order and builds the object only if every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditAudioVolumeView;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditNormalStyleView;
import com.jalvetec.kt.module.creative.editor.widget.editor.text.EditTextStyleNavigation;
import com.jalvetec.kt.module.creative.editor.widget.editor.text.FontSelectLayout;

/**
 * Instances come only from bind, through the private constructor, so every public field is
 * non-null once an object exists.
 */
public final class LayoutElementStyleSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditAudioVolumeView elementStyleSettingAudioVolume;

  @NonNull
  public final ImageView elementStyleSettingBtnBack;

  @NonNull
  public final FontSelectLayout elementStyleSettingFont;

  @NonNull
  public final EditNormalStyleView elementStyleSettingNormal;

  @NonNull
  public final EditTextStyleNavigation elementStyleSettingTextNav;

  @NonNull
  public final TextView elementStyleSettingTitle;

  private LayoutElementStyleSettingBinding(@NonNull View rootView,
      @NonNull EditAudioVolumeView elementStyleSettingAudioVolume,
      @NonNull ImageView elementStyleSettingBtnBack, @NonNull FontSelectLayout elementStyleSettingFont,
      @NonNull EditNormalStyleView elementStyleSettingNormal,
      @NonNull EditTextStyleNavigation elementStyleSettingTextNav,
      @NonNull TextView elementStyleSettingTitle) {
    this.rootView = rootView;
    this.elementStyleSettingAudioVolume = elementStyleSettingAudioVolume;
    this.elementStyleSettingBtnBack = elementStyleSettingBtnBack;
    this.elementStyleSettingFont = elementStyleSettingFont;
    this.elementStyleSettingNormal = elementStyleSettingNormal;
    this.elementStyleSettingTextNav = elementStyleSettingTextNav;
    this.elementStyleSettingTitle = elementStyleSettingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutElementStyleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test makes a null
    // parent fail here with the message "parent" rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why its return value is
    // dropped and bind is given parent.
    inflater.inflate(R.layout.layout_element_style_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutElementStyleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so after a null result breaks out of this block,
    // id still holds the id that was missing.
    missingId: {
      id = R.id.element_style_setting_audio_volume;
      // The result is assigned to a typed local, so a view with this id but of another class
      // throws ClassCastException instead of reaching the null check.
      EditAudioVolumeView elementStyleSettingAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (elementStyleSettingAudioVolume == null) {
        break missingId;
      }

      id = R.id.element_style_setting_btn_back;
      ImageView elementStyleSettingBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (elementStyleSettingBtnBack == null) {
        break missingId;
      }

      id = R.id.element_style_setting_font;
      FontSelectLayout elementStyleSettingFont = ViewBindings.findChildViewById(rootView, id);
      if (elementStyleSettingFont == null) {
        break missingId;
      }

      id = R.id.element_style_setting_normal;
      EditNormalStyleView elementStyleSettingNormal = ViewBindings.findChildViewById(rootView, id);
      if (elementStyleSettingNormal == null) {
        break missingId;
      }

      id = R.id.element_style_setting_text_nav;
      EditTextStyleNavigation elementStyleSettingTextNav = ViewBindings.findChildViewById(rootView, id);
      if (elementStyleSettingTextNav == null) {
        break missingId;
      }

      id = R.id.element_style_setting_title;
      TextView elementStyleSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (elementStyleSettingTitle == null) {
        break missingId;
      }

      return new LayoutElementStyleSettingBinding(rootView, elementStyleSettingAudioVolume,
          elementStyleSettingBtnBack, elementStyleSettingFont, elementStyleSettingNormal,
          elementStyleSettingTextNav, elementStyleSettingTitle);
    }
    // getResourceName turns the numeric id into its full name, so a missing font selector yields a
    // message ending in "id/element_style_setting_font".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
