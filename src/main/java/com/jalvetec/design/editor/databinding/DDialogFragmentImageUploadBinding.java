/*
 * Binds the d_dialog_fragment_image_upload layout: a LinearLayout root with two ImageViews, three
 * TextViews and a ConstraintLayout. inflate builds the tree and passes its root to bind, which
 * looks up six ids in a fixed order. If all are present, the private constructor stores them in
 * public final fields. Otherwise bind throws a NullPointerException naming the first id it could
 * not find. An instance only holds references into the inflated tree.
 */
package com.jalvetec.design.editor.databinding;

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

import com.jalvetec.design.editor.R;

public final class DDialogFragmentImageUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvChangeButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadButton;

  @NonNull
  public final ConstraintLayout uploadButton;

  private DDialogFragmentImageUploadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivSelected,
      @NonNull TextView tvChangeButton, @NonNull TextView tvTitle,
      @NonNull TextView tvUploadButton, @NonNull ConstraintLayout uploadButton) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.ivSelected = ivSelected;
    this.tvChangeButton = tvChangeButton;
    this.tvTitle = tvTitle;
    this.tvUploadButton = tvUploadButton;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root carries no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToRoot stays false so the returned view is the
    // layout's own root. Attaching, if requested, is done by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_image_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentImageUploadBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is set
    // before each lookup, on break it names the view that was absent. For example, a missing
    // tv_change_button stops the search before tv_title, tv_upload_button and upload_button.
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_change_button;
      TextView tvChangeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The search runs only under rootView, so the same tv_title id used in other layouts does
      // not interfere with this lookup.
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_button;
      TextView tvUploadButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUploadButton == null) {
        break missingId;
      }

      id = R.id.upload_button;
      ConstraintLayout uploadButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root cast means bind throws ClassCastException for a tree whose top view is not a
      // LinearLayout.
      return new DDialogFragmentImageUploadBinding((LinearLayout) rootView, ivConfirm, ivSelected,
          tvChangeButton, tvTitle, tvUploadButton, uploadButton);
    }
    // The resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
