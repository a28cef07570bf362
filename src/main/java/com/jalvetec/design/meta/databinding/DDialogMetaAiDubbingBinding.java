/*
 * Turns layout d_dialog_meta_ai_dubbing into typed fields for three children, a FrameLayout and
 * two ImageViews, under a LinearLayout root. inflate builds the tree and hands it to bind. bind
 * resolves each ID in order and throws on the first one absent; otherwise it builds the object
 * through the private constructor.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DDialogMetaAiDubbingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container itself is bound, and none of its children get fields here.
   */
  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final ImageView ivDubSearch;

  @NonNull
  public final ImageView ivOk;

  private DDialogMetaAiDubbingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ffContainer, @NonNull ImageView ivDubSearch,
      @NonNull ImageView ivOk) {
    this.rootView = rootView;
    this.ffContainer = ffContainer;
    this.ivDubSearch = ivDubSearch;
    this.ivOk = ivOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogMetaAiDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no LayoutParams from a container for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogMetaAiDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than parent, which is
    // what bind must search.
    View root = inflater.inflate(R.layout.d_dialog_meta_ai_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogMetaAiDubbingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ff_container;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      id = R.id.ivDubSearch;
      ImageView ivDubSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivDubSearch == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; another view type throws
      // ClassCastException.
      return new DDialogMetaAiDubbingBinding((LinearLayout) rootView, ffContainer, ivDubSearch,
          ivOk);
    }
    // If iv_ok alone is missing, the first two lookups pass, id ends as R.id.iv_ok, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
