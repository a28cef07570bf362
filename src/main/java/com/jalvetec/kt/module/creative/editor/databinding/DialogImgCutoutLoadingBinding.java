/*
 * Binds the image cutout loading dialog layout, with a GIF view, a text line and a cancel text
 * view, to typed fields. inflate creates the view tree and passes it to bind, which finds each
 * child by id and builds the holder only when all three are present. The root must be a
 * ConstraintLayout.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.widget.GifImageView;
import com.jalvetec.kt.module.creative.editor.R;

/**
 * Typed holder for R.layout.dialog_img_cutout_loading. iv is the GifImageView from
 * com.jalvetec.imgselector, so the layout must declare that exact class.
 */
public final class DialogImgCutoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView iv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCancel;

  private DialogImgCutoutLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView iv,
      @NonNull TextView tv1, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv1 = tv1;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgCutoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgCutoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false yields layout params from parent while attaching stays
    // under this method's control; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_img_cutout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImgCutoutLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv;
      // The generic lookup result is cast to GifImageView on assignment, so a view of another
      // class under R.id.iv throws ClassCastException here rather than the missing-view exception.
      GifImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens after iv, tv1 and tvCancel are all found.
      return new DialogImgCutoutLoadingBinding((ConstraintLayout) rootView, iv, tv1, tvCancel);
    }
    // id holds the failing lookup: with iv and tv1 present but tvCancel absent, the message ends
    // with the resource name of R.id.tvCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
