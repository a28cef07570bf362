/*
 * Binds the d_layout_media_selector layout, a LinearLayout root with two TextViews. inflate
 * delegates to bind, which aliases the root as llMediaSelector and finds the two TextViews by id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutMediaSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind sets it by casting rootView.
   */
  @NonNull
  public final LinearLayout llMediaSelector;

  @NonNull
  public final TextView tvSelectPic;

  @NonNull
  public final TextView tvSelectVideo;

  private DLayoutMediaSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMediaSelector, @NonNull TextView tvSelectPic,
      @NonNull TextView tvSelectVideo) {
    this.rootView = rootView;
    this.llMediaSelector = llMediaSelector;
    this.tvSelectPic = tvSelectPic;
    this.tvSelectVideo = tvSelectVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; when attachToParent is true the root is added to it
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.d_layout_media_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutMediaSelectorBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a wrong root type throws ClassCastException rather than
    // the missing-view error.
    LinearLayout llMediaSelector = (LinearLayout) rootView;

    int id;
    missingId: {
      // These ids are written in camelCase in the layout, unlike the underscore ids of the other
      // bindings here; the R field name follows the id exactly.
      id = R.id.tvSelectPic;
      TextView tvSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPic == null) {
        break missingId;
      }

      id = R.id.tvSelectVideo;
      TextView tvSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVideo == null) {
        break missingId;
      }

      // Reached only after both TextViews were found.
      return new DLayoutMediaSelectorBinding((LinearLayout) rootView, llMediaSelector, tvSelectPic,
          tvSelectVideo);
    }
    // With tvSelectPic found but tvSelectVideo missing, id holds R.id.tvSelectVideo and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
