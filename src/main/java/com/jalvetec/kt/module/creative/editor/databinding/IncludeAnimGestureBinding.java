/*
 * Holds typed references to a RecyclerView and a TextView from the include_anim_gesture layout.
 * inflate adds the layout's views to the given parent and then calls bind on that same parent, so
 * the parent serves as the root. bind throws an exception naming the first view it cannot find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class IncludeAnimGestureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvGestureList;

  @NonNull
  public final TextView tvGestureEffect;

  private IncludeAnimGestureBinding(@NonNull View rootView, @NonNull RecyclerView rvGestureList,
      @NonNull TextView tvGestureEffect) {
    this.rootView = rootView;
    this.rvGestureList = rvGestureList;
    this.tvGestureEffect = tvGestureEffect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is both the inflation target and the bind root, so a null parent is rejected with
   * NullPointerException before inflating.
   */
  @NonNull
  public static IncludeAnimGestureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.include_anim_gesture, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeAnimGestureBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path reports whichever id was being searched: with
    // rvGestureList present but tvGestureEffect absent, the message carries the resource name of
    // R.id.tvGestureEffect.
    int id;
    missingId: {
      id = R.id.rvGestureList;
      RecyclerView rvGestureList = ViewBindings.findChildViewById(rootView, id);
      if (rvGestureList == null) {
        break missingId;
      }

      id = R.id.tvGestureEffect;
      TextView tvGestureEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvGestureEffect == null) {
        break missingId;
      }

      return new IncludeAnimGestureBinding(rootView, rvGestureList, tvGestureEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
