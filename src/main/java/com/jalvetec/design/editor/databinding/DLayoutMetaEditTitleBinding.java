/*
 * Binds the d_layout_meta_edit_title layout, a ConstraintLayout root with one EditText and three
 * TextViews. Instances come from inflate, which delegates to bind, or from bind on an existing
 * tree. bind looks up all four children by id in field order and throws on the first one it cannot
 * find.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutMetaEditTitleBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private DLayoutMetaEditTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edTitle, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edTitle = edTitle;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutMetaEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutMetaEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the layout root, then attached only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.d_layout_meta_edit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutMetaEditTitleBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id set to the view that failed, so one throw site serves all four
    // lookups.
    missingId: {
      id = R.id.ed_title;
      // findChildViewById is generic, so the result is cast to EditText on assignment, and a view
      // of another type with this id throws ClassCastException.
      EditText edTitle = ViewBindings.findChildViewById(rootView, id);
      if (edTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new DLayoutMetaEditTitleBinding((ConstraintLayout) rootView, edTitle, tvCancel, tvOk,
          tvTitle);
    }
    // The exception carries the resource name, for example one ending in id/tv_ok when only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
