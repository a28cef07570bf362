/*
 * Wraps the kt_ppt_item_file_list layout. inflate builds the tree, and bind finds eight required
 * descendants: an ImageView, five TextViews and two plain Views, deadLine and vUseless. It then
 * wraps them with the ConstraintLayout root. Any absent id stops binding with a
 * NullPointerException naming it, so a binding never holds a null field. Callers set text and
 * images directly through the public references.
 */
package com.jalvetec.kt.module.ppt.databinding;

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

import com.jalvetec.kt.module.ppt.R;

public final class KtPptItemFileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View deadLine;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final View vUseless;

  /**
   * Private; bind supplies every argument after checking each one.
   */
  private KtPptItemFileListBinding(@NonNull ConstraintLayout rootView, @NonNull View deadLine,
      @NonNull ImageView iv, @NonNull TextView tvFrom, @NonNull TextView tvName,
      @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull TextView tvTranslate,
      @NonNull View vUseless) {
    this.rootView = rootView;
    this.deadLine = deadLine;
    this.iv = iv;
    this.tvFrom = tvFrom;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTranslate = tvTranslate;
    this.vUseless = vUseless;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: the root comes back unattached, without params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptItemFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, and attaching happens separately. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.kt_ppt_item_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptItemFileListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, with id updated first, so the thrown message names the earliest
    // missing view. With tvSize and vUseless both missing, tvSize is reported.
    missingId: {
      id = R.id.deadLine;
      View deadLine = ViewBindings.findChildViewById(rootView, id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTranslate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.vUseless;
      View vUseless = ViewBindings.findChildViewById(rootView, id);
      if (vUseless == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new KtPptItemFileListBinding((ConstraintLayout) rootView, deadLine, iv, tvFrom, tvName,
          tvSize, tvTime, tvTranslate, vUseless);
    }
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
