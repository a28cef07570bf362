/*
 * Binds one audio list item, a ConstraintLayout holding a round avatar image and three texts for
 * title, intro and language. inflate builds the item detached, optionally adds it to a parent, and
 * passes it to bind. bind fills the four fields by id lookup beneath the root. If any id is
 * absent, bind throws a NullPointerException naming the first one in lookup order, so each
 * returned binding has every field set.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.laihuabase.widget.CircleImageView;

public final class KtAiPptAudioItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CircleImageView comes from the shared base library, not this module, so the layout's avatar
   * element must be that class for the typed lookup to succeed.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvTitle;

  private KtAiPptAudioItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull TextView tvIntro, @NonNull TextView tvLanguage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvIntro = tvIntro;
    this.tvLanguage = tvLanguage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the item its parent's layout params
    // while leaving the add to the caller or the attachToParent branch.
    View root = inflater.inflate(R.layout.kt_ai_ppt_audio_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptAudioItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run ivAvatar, tvIntro, tvLanguage, tvTitle. For example, a layout lacking both
      // tvIntro and tvTitle reports tvIntro.
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new KtAiPptAudioItemLayoutBinding((ConstraintLayout) rootView, ivAvatar, tvIntro,
          tvLanguage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
