/*
 * Binds the item_editor_sprite_layout_adjust layout: a ConstraintLayout root exposed as clRoot,
 * with an icon, a label and a limited-time-free label. inflate builds the tree and passes its root
 * to bind. bind uses the root itself as clRoot and looks up the other three children by id in
 * order. A missing child stops the lookups and causes an exception naming its id.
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

public final class ItemEditorSpriteLayoutAdjustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  /**
   * Required like the other children, so a layout variant without tvLimitTimeFree cannot be bound.
   */
  @NonNull
  public final TextView tvLimitTimeFree;

  private ItemEditorSpriteLayoutAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView iv, @NonNull TextView tv,
      @NonNull TextView tvLimitTimeFree) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.iv = iv;
    this.tv = tv;
    this.tvLimitTimeFree = tvLimitTimeFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorSpriteLayoutAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorSpriteLayoutAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root, and parent, if given, only provides layout
    // params before the optional addView.
    View root = inflater.inflate(R.layout.item_editor_sprite_layout_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorSpriteLayoutAdjustBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The field and id names are kept short as iv and tv, and a failure message would name the
      // resource entry iv.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvLimitTimeFree;
      // With iv and tv present but this label absent, id holds R.id.tvLimitTimeFree at the break
      // and the message names it.
      TextView tvLimitTimeFree = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTimeFree == null) {
        break missingId;
      }

      // The root goes in twice, so getRoot() and clRoot return the same ConstraintLayout.
      return new ItemEditorSpriteLayoutAdjustBinding((ConstraintLayout) rootView, clRoot, iv, tv,
          tvLimitTimeFree);
    }
    // The id left by the break is turned into its package:type/entry name and appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
