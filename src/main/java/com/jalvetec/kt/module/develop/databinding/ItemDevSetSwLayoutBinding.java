/*
 * Binds the item_dev_set_sw_layout layout: an image view swButton plus the text views tvTitle and
 * tvDesc under a ConstraintLayout root. Either inflate overload inflates the layout and passes it
 * to bind, attaching it to a parent only when asked. bind resolves sw_button, then tv_desc, then
 * tv_title, and gives up at the first one missing by throwing with that ID's name. Every field of
 * a returned binding is therefore non-null.
 */
package com.jalvetec.kt.module.develop.databinding;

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

import com.jalvetec.kt.module.develop.R;

public final class ItemDevSetSwLayoutBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView swButton;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemDevSetSwLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView swButton, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.swButton = swButton;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevSetSwLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevSetSwLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout params; addView below
    // then attaches it, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_dev_set_sw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevSetSwLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which ID is reported; for example, if both sw_button and tv_title
    // are missing, only sw_button is named, because the block is left at the first null.
    missingId: {
      id = R.id.sw_button;
      ImageView swButton = ViewBindings.findChildViewById(rootView, id);
      if (swButton == null) {
        break missingId;
      }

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

      // All three children were found by this point; the cast still requires rootView to be a
      // ConstraintLayout.
      return new ItemDevSetSwLayoutBinding((ConstraintLayout) rootView, swButton, tvDesc, tvTitle);
    }
    // Turns the int ID into its package:type/entry name, such as "<package>:id/sw_button", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
