/*
 * Wraps the views of the dialog_update layout so callers reach the close icon, the description and
 * download texts and the inner content container as typed fields instead of repeated lookups.
 * Instances come only from bind, where both inflate overloads end. bind checks every required
 * child once and then hands them all to the private constructor, so a built binding never holds a
 * null view. The root ConstraintLayout is exposed twice, through getRoot and through
 * viewBottomDialog.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivUpdateClose;

  @NonNull
  public final AppCompatTextView tvUpdateDesc;

  @NonNull
  public final AppCompatTextView tvUpdateDownload;

  /**
   * Same object as rootView; bind takes it from a cast of the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout viewBottomDialog;

  @NonNull
  public final ConstraintLayout viewBottomDialogContent;

  private DialogUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUpdateClose, @NonNull AppCompatTextView tvUpdateDesc,
      @NonNull AppCompatTextView tvUpdateDownload, @NonNull ConstraintLayout viewBottomDialog,
      @NonNull ConstraintLayout viewBottomDialogContent) {
    this.rootView = rootView;
    this.ivUpdateClose = ivUpdateClose;
    this.tvUpdateDesc = tvUpdateDesc;
    this.tvUpdateDownload = tvUpdateDownload;
    this.viewBottomDialog = viewBottomDialog;
    this.viewBottomDialogContent = viewBottomDialogContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the parent still supplies
    // layout params and the returned root is this layout's own root; attachToParent true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break id still names the first view
    // that was not found, and later views are never searched.
    missingId: {
      id = R.id.iv_update_close;
      AppCompatImageView ivUpdateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateClose == null) {
        break missingId;
      }

      id = R.id.tv_update_desc;
      AppCompatTextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.tv_update_download;
      AppCompatTextView tvUpdateDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDownload == null) {
        break missingId;
      }

      // Cast without a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here instead of the missing-view error.
      ConstraintLayout viewBottomDialog = (ConstraintLayout) rootView;

      id = R.id.view_bottom_dialog_content;
      ConstraintLayout viewBottomDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDialogContent == null) {
        break missingId;
      }

      return new DialogUpdateBinding((ConstraintLayout) rootView, ivUpdateClose, tvUpdateDesc,
          tvUpdateDownload, viewBottomDialog, viewBottomDialogContent);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
