/*
 * Keeps typed references to the four child views of the item_talk_bg layout: an add icon, its tip
 * text, a rounded image and a selection view. The inflate overloads build the view tree and pass
 * its root to bind. bind looks the children up in declaration order and returns a binding only
 * when all four exist. Otherwise it throws, so a constructed instance never holds a missing view.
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

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemTalkBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgAdd;

  @NonNull
  public final TextView bgAddTip;

  @NonNull
  public final RoundRectImageView bgIv;

  @NonNull
  public final View bgSelect;

  private ItemTalkBgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgAdd,
      @NonNull TextView bgAddTip, @NonNull RoundRectImageView bgIv, @NonNull View bgSelect) {
    this.rootView = rootView;
    this.bgAdd = bgAdd;
    this.bgAddTip = bgAddTip;
    this.bgIv = bgIv;
    this.bgSelect = bgSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkBgBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload with a null parent and no attachment; the returned root is not in any
    // hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_talk_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkBgBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup leaves id set to that view's id and jumps past the return. For
    // example, a layout lacking bg_iv reports bg_iv even though bg_add and bg_add_tip were found.
    missingId: {
      id = R.id.bg_add;
      ImageView bgAdd = ViewBindings.findChildViewById(rootView, id);
      if (bgAdd == null) {
        break missingId;
      }

      id = R.id.bg_add_tip;
      TextView bgAddTip = ViewBindings.findChildViewById(rootView, id);
      if (bgAddTip == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      RoundRectImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bg_select;
      View bgSelect = ViewBindings.findChildViewById(rootView, id);
      if (bgSelect == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemTalkBgBinding((ConstraintLayout) rootView, bgAdd, bgAddTip, bgIv, bgSelect);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
