/*
 * Binds the text input dialog layout, exposing its ConstraintLayout root, an EditText and three
 * TextViews for the title, confirm and delete actions. Inflation and binding follow one path:
 * inflate builds the view tree, then bind finds each child and wraps them all in a new instance. A
 * missing child stops binding with an exception naming that view's ID.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeEditorDialogTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTitle;

  private VideoCreativeEditorDialogTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText et, @NonNull TextView tvConfirm, @NonNull TextView tvDelete,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.et = et;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeEditorDialogTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeEditorDialogTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root, not the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.video_creative_editor_dialog_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeEditorDialogTextInputBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still holding that view's ID; if tvDelete were
    // absent, et and tvConfirm would be found and the message would name tvDelete.
    missingId: {
      id = R.id.et;
      // The generic return of findChildViewById is cast to EditText at this assignment, so a view
      // with this ID of another class throws ClassCastException here.
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new VideoCreativeEditorDialogTextInputBinding((ConstraintLayout) rootView, et,
          tvConfirm, tvDelete, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
