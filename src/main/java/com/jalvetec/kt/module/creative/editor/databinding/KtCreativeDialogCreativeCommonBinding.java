/*
 * Gives typed access to the views of the kt_creative_dialog_creative_common layout: two
 * ImageViews, a LinearLayout and a TextView under a ConstraintLayout root. inflate builds the tree
 * and passes the root to bind. bind looks up the four children by id in a fixed order and either
 * returns a full binding or throws naming the first missing view.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativeDialogCreativeCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCreativeCommonClose;

  @NonNull
  public final ImageView dialogCreativeCommonIv;

  @NonNull
  public final LinearLayout dialogCreativeCommonLl;

  @NonNull
  public final TextView dialogCreativeCommonTv;

  private KtCreativeDialogCreativeCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogCreativeCommonClose, @NonNull ImageView dialogCreativeCommonIv,
      @NonNull LinearLayout dialogCreativeCommonLl, @NonNull TextView dialogCreativeCommonTv) {
    this.rootView = rootView;
    this.dialogCreativeCommonClose = dialogCreativeCommonClose;
    this.dialogCreativeCommonIv = dialogCreativeCommonIv;
    this.dialogCreativeCommonLl = dialogCreativeCommonLl;
    this.dialogCreativeCommonTv = dialogCreativeCommonTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativeDialogCreativeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativeDialogCreativeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. When attachToParent is true, the root is added by
    // addView instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.kt_creative_dialog_creative_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativeDialogCreativeCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup and read only after a break, so it always names the view whose
    // lookup returned null.
    missingId: {
      id = R.id.dialog_creative_common_close;
      // findChildViewById searches below the root and skips the root itself, so an id placed on
      // the root element would not satisfy this lookup.
      ImageView dialogCreativeCommonClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreativeCommonClose == null) {
        break missingId;
      }

      id = R.id.dialog_creative_common_iv;
      ImageView dialogCreativeCommonIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreativeCommonIv == null) {
        break missingId;
      }

      id = R.id.dialog_creative_common_ll;
      LinearLayout dialogCreativeCommonLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreativeCommonLl == null) {
        break missingId;
      }

      id = R.id.dialog_creative_common_tv;
      TextView dialogCreativeCommonTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreativeCommonTv == null) {
        break missingId;
      }

      // All four children were found by this point. The root is cast here, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the NullPointerException below.
      return new KtCreativeDialogCreativeCommonBinding((ConstraintLayout) rootView,
          dialogCreativeCommonClose, dialogCreativeCommonIv, dialogCreativeCommonLl,
          dialogCreativeCommonTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
