/*
 * Binds the audio selector popup layout, whose ConstraintLayout root holds six views looked up by
 * id. inflate creates the view tree and passes it to bind. bind checks the six ids one after
 * another and constructs the binding only once all are present; otherwise it throws a
 * NullPointerException naming the first absent id. The fields are final, so each binding keeps the
 * views it was built with.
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

public final class KtCreativePopupAudioSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popAudioSelAiIcon;

  @NonNull
  public final TextView popAudioSelAiTv;

  /**
   * Declared as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View popAudioSelDivider;

  @NonNull
  public final ImageView popAudioSelRecodeIcon;

  /**
   * tvDub and tvRecord are typed as plain View, so code that needs a more specific type must cast
   * them itself.
   */
  @NonNull
  public final View tvDub;

  @NonNull
  public final View tvRecord;

  private KtCreativePopupAudioSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popAudioSelAiIcon, @NonNull TextView popAudioSelAiTv,
      @NonNull View popAudioSelDivider, @NonNull ImageView popAudioSelRecodeIcon,
      @NonNull View tvDub, @NonNull View tvRecord) {
    this.rootView = rootView;
    this.popAudioSelAiIcon = popAudioSelAiIcon;
    this.popAudioSelAiTv = popAudioSelAiTv;
    this.popAudioSelDivider = popAudioSelDivider;
    this.popAudioSelRecodeIcon = popAudioSelRecodeIcon;
    this.tvDub = tvDub;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativePopupAudioSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativePopupAudioSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.kt_creative_popup_audio_selector, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativePopupAudioSelectorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing only the first in this
    // sequence is reported. For example, with tvDub and tvRecord both absent, the message names
    // tvDub.
    missingId: {
      id = R.id.popAudioSelAiIcon;
      ImageView popAudioSelAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (popAudioSelAiIcon == null) {
        break missingId;
      }

      id = R.id.popAudioSelAiTv;
      TextView popAudioSelAiTv = ViewBindings.findChildViewById(rootView, id);
      if (popAudioSelAiTv == null) {
        break missingId;
      }

      id = R.id.popAudioSelDivider;
      View popAudioSelDivider = ViewBindings.findChildViewById(rootView, id);
      if (popAudioSelDivider == null) {
        break missingId;
      }

      id = R.id.popAudioSelRecodeIcon;
      ImageView popAudioSelRecodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (popAudioSelRecodeIcon == null) {
        break missingId;
      }

      id = R.id.tvDub;
      View tvDub = ViewBindings.findChildViewById(rootView, id);
      if (tvDub == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      View tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here, after all six lookups have passed.
      return new KtCreativePopupAudioSelectorBinding((ConstraintLayout) rootView, popAudioSelAiIcon,
          popAudioSelAiTv, popAudioSelDivider, popAudioSelRecodeIcon, tvDub, tvRecord);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
