/*
 * Binds the item_edit_anim_layout view tree: an outer ConstraintLayout exposed as content, an
 * inner item_view ConstraintLayout, a hot badge, an icon with a progress bar, and a name label.
 * inflate creates the tree and passes its root to bind. bind takes the root itself as content,
 * then looks up the remaining five children by id in a fixed order. When all are found the binding
 * is built; the first absent id ends the lookups and is reported in the thrown exception.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemEditAnimLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same instance as rootView: bind assigns the cast root here rather than finding a
   * child.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * A separate ConstraintLayout found by the id item_view below the root, which makes it distinct
   * from content and rootView.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ImageView ivAnimHot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar pgIcon;

  @NonNull
  public final TextView tvName;

  private ItemEditAnimLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout itemView,
      @NonNull ImageView ivAnimHot, @NonNull ImageView ivIcon, @NonNull ProgressBar pgIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.content = content;
    this.itemView = itemView;
    this.ivAnimHot = ivAnimHot;
    this.ivIcon = ivIcon;
    this.pgIcon = pgIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditAnimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the inflater return the layout root, and parent only lends its
    // layout params before the optional addView.
    View root = inflater.inflate(R.layout.item_edit_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditAnimLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The root is cast before the first lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child id is tried.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.item_view;
      // Casting by assignment means an item_view that is not a ConstraintLayout throws
      // ClassCastException instead of breaking out.
      ConstraintLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // This id is camelCase while its neighbours are snake_case, so the failure message would
      // read ivAnimHot here.
      id = R.id.ivAnimHot;
      ImageView ivAnimHot = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimHot == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pg_icon;
      // The progress bar is required: if pg_icon is absent, the icon lookup before it has already
      // passed and the message names pg_icon.
      ProgressBar pgIcon = ViewBindings.findChildViewById(rootView, id);
      if (pgIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView and content receive the same cast root, so getRoot() and content refer to one
      // view.
      return new ItemEditAnimLayoutBinding((ConstraintLayout) rootView, content, itemView,
          ivAnimHot, ivIcon, pgIcon, tvName);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
