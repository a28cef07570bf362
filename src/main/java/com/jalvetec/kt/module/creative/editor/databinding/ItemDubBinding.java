/*
 * Binds the item_dub layout: a rounded head image, a name label, a plain selection view and a
 * second selection image, all under a ConstraintLayout root. Both inflate overloads lead to bind,
 * which resolves the four children by id in order and then builds the immutable holder. A child
 * that is missing stops the lookups and causes a NullPointerException naming its resource id.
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

public final class ItemDubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView dubHead;

  @NonNull
  public final TextView dubName;

  /**
   * Declared as plain View, so the layout can put any view class under dub_select.
   */
  @NonNull
  public final View dubSelect;

  /**
   * Unlike dubSelect, this one has to be an ImageView, and it is looked up under its own id,
   * dub_select_2.
   */
  @NonNull
  public final ImageView dubSelect2;

  private ItemDubBinding(@NonNull ConstraintLayout rootView, @NonNull RoundRectImageView dubHead,
      @NonNull TextView dubName, @NonNull View dubSelect, @NonNull ImageView dubSelect2) {
    this.rootView = rootView;
    this.dubHead = dubHead;
    this.dubName = dubName;
    this.dubSelect = dubSelect;
    this.dubSelect2 = dubSelect2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout root rather than parent, while parent's layout
    // params still apply; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDubBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.dub_head;
      // The assignment casts to RoundRectImageView, so a wrongly typed view with this id throws
      // ClassCastException rather than being reported as missing.
      RoundRectImageView dubHead = ViewBindings.findChildViewById(rootView, id);
      if (dubHead == null) {
        break missingId;
      }

      id = R.id.dub_name;
      TextView dubName = ViewBindings.findChildViewById(rootView, id);
      if (dubName == null) {
        break missingId;
      }

      id = R.id.dub_select;
      // A plain View lookup, so only the id's presence matters here and not the class.
      View dubSelect = ViewBindings.findChildViewById(rootView, id);
      if (dubSelect == null) {
        break missingId;
      }

      id = R.id.dub_select_2;
      ImageView dubSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (dubSelect2 == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // before a root of the wrong type would be.
      return new ItemDubBinding((ConstraintLayout) rootView, dubHead, dubName, dubSelect,
          dubSelect2);
    }
    // If dub_name is absent, the head lookup has already succeeded and id holds R.id.dub_name at
    // the break, so the message names dub_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
