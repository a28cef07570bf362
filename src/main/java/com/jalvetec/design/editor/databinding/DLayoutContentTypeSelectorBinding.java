/*
 * Binds the d_layout_content_type_selector layout, a LinearLayout root with two TextView children.
 * bind uses the root as llRoot without a lookup, then finds the two text views by ID and
 * constructs the binding. The inflate overloads inflate the layout and hand its root to bind.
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
import com.jalvetec.design.editor.R;

public final class DLayoutContentTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind casts the root into this field.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvTypeAudio;

  @NonNull
  public final TextView tvTypeText;

  private DLayoutContentTypeSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvTypeAudio, @NonNull TextView tvTypeText) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvTypeAudio = tvTypeAudio;
    this.tvTypeText = tvTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutContentTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutContentTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_layout_content_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutContentTypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is not a lookup: a root that is not a LinearLayout throws ClassCastException here,
      // before any ID is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      // tv_type_audio is checked before tv_type_text, so if both are absent the error names
      // tv_type_audio.
      id = R.id.tv_type_audio;
      TextView tvTypeAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAudio == null) {
        break missingId;
      }

      id = R.id.tv_type_text;
      TextView tvTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeText == null) {
        break missingId;
      }

      return new DLayoutContentTypeSelectorBinding((LinearLayout) rootView, llRoot, tvTypeAudio,
          tvTypeText);
    }
    // Reachable only via break, when id holds an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
