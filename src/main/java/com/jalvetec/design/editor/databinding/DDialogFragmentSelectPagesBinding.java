/*
 * Binds the page-selection dialog layout d_dialog_fragment_select_pages to typed references for
 * its save button, select-all checkbox and label, frame, close icon, page list and title. inflate
 * creates the view tree and delegates to bind, which resolves seven children in a fixed order.
 * bind throws an exception naming the first child it cannot find. The resulting object only stores
 * these references, and getRoot returns the root cast to ConstraintLayout.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentSelectPagesBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the root before constructing; any other root
   * class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  private DDialogFragmentSelectPagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull CheckBox cbSelectAll, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvPages, @NonNull TextView tvSelectAll,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbSelectAll = cbSelectAll;
    this.frameLayout = frameLayout;
    this.ivClose = ivClose;
    this.rvPages = rvPages;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentSelectPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentSelectPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens below through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_dialog_fragment_select_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentSelectPagesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id tracks the current lookup so a break leaves it pointing at the missing view; if both
    // btn_save and tv_title are absent, btn_save is reported because it is checked first.
    missingId: {
      id = R.id.btn_save;
      // A view found under this id but of another class fails the implicit cast with
      // ClassCastException rather than taking the break.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_pages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only after all seven views were found, so every public field is non-null.
      return new DDialogFragmentSelectPagesBinding((ConstraintLayout) rootView, btnSave, cbSelectAll,
          frameLayout, ivClose, rvPages, tvSelectAll, tvTitle);
    }
    // Runs only after a break; the message carries the full resource name of the failed id, for
    // example one ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
