/*
 * Binds the item_edit_text_item_font_sel layout: a default-font label, a download icon, a progress
 * view and a rounded preview image, under a ConstraintLayout root. inflate creates the tree and
 * passes the root to bind, which resolves the four children by id in order and builds the holder.
 * The first missing child ends the lookups, and its resource name is reported in a
 * NullPointerException.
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

public final class ItemEditTextItemFontSelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemEditFontDef1;

  @NonNull
  public final ImageView itemEditFontDownload1;

  /**
   * Typed as plain View, so the layout can use any view class for item_edit_font_progress_1.
   */
  @NonNull
  public final View itemEditFontProgress1;

  /**
   * Has to be the framework's RoundRectImageView or a subclass, because the lookup result is cast
   * to that type.
   */
  @NonNull
  public final RoundRectImageView itemEditFontShow1;

  private ItemEditTextItemFontSelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemEditFontDef1, @NonNull ImageView itemEditFontDownload1,
      @NonNull View itemEditFontProgress1, @NonNull RoundRectImageView itemEditFontShow1) {
    this.rootView = rootView;
    this.itemEditFontDef1 = itemEditFontDef1;
    this.itemEditFontDownload1 = itemEditFontDownload1;
    this.itemEditFontProgress1 = itemEditFontProgress1;
    this.itemEditFontShow1 = itemEditFontShow1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditTextItemFontSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditTextItemFontSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; parent only supplies layout params
    // unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.item_edit_text_item_font_sel, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which assumes parent is not null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTextItemFontSelBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.item_edit_font_def_1;
      // Each lookup stores its id before searching, so the break leaves the id of the exact child
      // that was missing.
      TextView itemEditFontDef1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEditFontDef1 == null) {
        break missingId;
      }

      id = R.id.item_edit_font_download_1;
      ImageView itemEditFontDownload1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEditFontDownload1 == null) {
        break missingId;
      }

      id = R.id.item_edit_font_progress_1;
      // Being a plain View lookup, this step fails only on an absent id, never on a class
      // mismatch.
      View itemEditFontProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEditFontProgress1 == null) {
        break missingId;
      }

      id = R.id.item_edit_font_show_1;
      // The assignment casts to RoundRectImageView, so a view of another class with this id throws
      // ClassCastException rather than breaking.
      RoundRectImageView itemEditFontShow1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEditFontShow1 == null) {
        break missingId;
      }

      // The root is cast last, after all four children have been found.
      return new ItemEditTextItemFontSelBinding((ConstraintLayout) rootView, itemEditFontDef1,
          itemEditFontDownload1, itemEditFontProgress1, itemEditFontShow1);
    }
    // If only item_edit_font_show_1 is absent, the three earlier lookups pass and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
