/*
 * Binds the AI talk quality popup layout: a LinearLayoutCompat root plus four views found inside
 * it. Both inflate overloads pass the inflated root to bind. bind checks the four ids in order and
 * either returns a binding with every field filled or throws a NullPointerException naming the
 * first missing id.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativePopupAiTalkQualityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView icVip;

  /**
   * Same LinearLayoutCompat class as the root, but found by its own id among the root's
   * descendants.
   */
  @NonNull
  public final LinearLayoutCompat llSelect;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvUnselect;

  private KtCreativePopupAiTalkQualityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView icVip, @NonNull LinearLayoutCompat llSelect, @NonNull TextView tvSelect,
      @NonNull TextView tvUnselect) {
    this.rootView = rootView;
    this.icVip = icVip;
    this.llSelect = llSelect;
    this.tvSelect = tvSelect;
    this.tvUnselect = tvUnselect;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativePopupAiTalkQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativePopupAiTalkQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so bind always gets
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.kt_creative_popup_ai_talk_quality, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativePopupAiTalkQualityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any failed check breaks out of this block to the throw, and id then holds the view that was
    // not found. For example, a missing tv_select is reported after ic_vip and ll_select were
    // found, and tv_unselect is never checked.
    missingId: {
      id = R.id.ic_vip;
      ImageView icVip = ViewBindings.findChildViewById(rootView, id);
      if (icVip == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayoutCompat llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_unselect;
      TextView tvUnselect = ViewBindings.findChildViewById(rootView, id);
      if (tvUnselect == null) {
        break missingId;
      }

      // Only reached once all four lookups succeeded; the cast requires the root view to be a
      // LinearLayoutCompat.
      return new KtCreativePopupAiTalkQualityBinding((LinearLayoutCompat) rootView, icVip,
          llSelect, tvSelect, tvUnselect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
