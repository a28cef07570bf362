/*
 * Binds the double operation dialog layout: a FrameLayout root with four TextViews for a title, a
 * content text, an agree button and a disagree button. Callers get an instance from either inflate
 * overload or from bind on a view they already inflated. Every path ends in bind, which finds the
 * four TextViews in order and throws at the first one absent, so a returned binding never holds a
 * null field.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class ProductlinecommonModuleDoubleOperationDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView disagreeBtn;

  @NonNull
  public final TextView title;

  private ProductlinecommonModuleDoubleOperationDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView agreeBtn, @NonNull TextView content, @NonNull TextView disagreeBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.content = content;
    this.disagreeBtn = disagreeBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductlinecommonModuleDoubleOperationDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductlinecommonModuleDoubleOperationDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned View is the layout root; when attachToParent is true,
    // addView then appends it as the parent's last child.
    View root = inflater.inflate(R.layout.productlinecommon_module_double_operation_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductlinecommonModuleDoubleOperationDialogLayoutBinding bind(
      @NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the code after the block can report which view was
    // not found; a layout without disagree_btn yields a message ending in id/disagree_btn.
    missingId: {
      id = R.id.agree_btn;
      TextView agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      TextView disagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; the cast throws if the root has another
      // type.
      return new ProductlinecommonModuleDoubleOperationDialogLayoutBinding((FrameLayout) rootView,
          agreeBtn, content, disagreeBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
