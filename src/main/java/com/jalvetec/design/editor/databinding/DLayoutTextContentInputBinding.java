/*
 * Binds a text input layout whose LinearLayout root contains one EditText. inflate hands the root
 * to bind, which finds the EditText by id or throws naming ed_text_input.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutTextContentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edTextInput;

  private DLayoutTextContentInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edTextInput) {
    this.rootView = rootView;
    this.edTextInput = edTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutTextContentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutTextContentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_text_content_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutTextContentInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_text_input;
      // The search covers views below rootView only; the view found must be an EditText or a
      // subclass, or the typed assignment throws ClassCastException.
      EditText edTextInput = ViewBindings.findChildViewById(rootView, id);
      if (edTextInput == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout.
      return new DLayoutTextContentInputBinding((LinearLayout) rootView, edTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
