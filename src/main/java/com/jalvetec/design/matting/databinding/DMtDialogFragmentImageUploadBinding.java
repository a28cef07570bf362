/*
 * Gives typed access to the views of the d_mt_dialog_fragment_image_upload layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and pass it to bind. bind resolves six
 * required child views by id in a set order. It returns a binding over them, or throws a
 * NullPointerException naming the first missing id.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;

public final class DMtDialogFragmentImageUploadBinding implements ViewBinding {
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

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private DMtDialogFragmentImageUploadBinding(@NonNull LinearLayout rootView,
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
  public static DMtDialogFragmentImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView. Otherwise parent is used only for
   * layout params during inflation.
   */
  @NonNull
  public static DMtDialogFragmentImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_mt_dialog_fragment_image_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups below fixes which id appears in the exception when several are
   * missing. For example, with tv_title and upload_button both absent, tv_title is reported.
   */
  @NonNull
  public static DMtDialogFragmentImageUploadBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_change_button;
      TextView tvChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_button;
      TextView tvUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadButton == null) {
        break missingId;
      }

      // upload_button and tv_upload_button are separate ids with different types: a
      // ConstraintLayout here and a TextView above. Each must be present.
      id = R.id.upload_button;
      ConstraintLayout uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must receive a view of that type or a
      // ClassCastException is thrown.
      return new DMtDialogFragmentImageUploadBinding((LinearLayout) rootView, ivConfirm, ivSelected,
          tvChangeButton, tvTitle, tvUploadButton, uploadButton);
    }
    // The int id is mapped back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
