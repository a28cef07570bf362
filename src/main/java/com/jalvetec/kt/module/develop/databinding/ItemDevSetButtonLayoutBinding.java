/*
 * Binds the item_dev_set_button_layout layout, a ConstraintLayout root with two text views, tvDesc
 * and tvTitle. The inflate overloads inflate the layout, optionally add it to a parent, and pass
 * it to bind. bind finds both children by ID and returns the binding only when both exist;
 * otherwise it throws with the missing ID's resource name.
 */
package com.jalvetec.kt.module.develop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.develop.R;

public final class ItemDevSetButtonLayoutBinding implements ViewBinding {
  /**
   * The view bind was called with; getRoot exposes it as the item's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemDevSetButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevSetButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevSetButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so the parent only shapes layout params; adding to it
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dev_set_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevSetButtonLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that comes back null leaves this block with id still set to that view's ID,
    // skipping the constructor.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with both text views found, and valid only if rootView is a ConstraintLayout.
      return new ItemDevSetButtonLayoutBinding((ConstraintLayout) rootView, tvDesc, tvTitle);
    }
    // The message carries the ID's entry name, for example "<package>:id/tv_desc" when the
    // description view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
