/*
 * Binds fragment_add_text2, whose root is a LinearLayout holding a nested ConstraintLayout, an
 * input field, three text views and a frame view. inflate builds the tree and bind resolves the
 * six children in a fixed order, returning a binding only when all are present. Otherwise it
 * throws with the name of the first absent one.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class FragmentAddText2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A container nested inside the LinearLayout root, exposed so callers can work with it as a
   * whole.
   */
  @NonNull
  public final ConstraintLayout addTextBottomLayout;

  @NonNull
  public final TextView addTextCancel;

  @NonNull
  public final TextView addTextClearAllText;

  @NonNull
  public final EditText addTextEt;

  @NonNull
  public final TextView addTextSure;

  @NonNull
  public final View frameView;

  private FragmentAddText2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addTextBottomLayout, @NonNull TextView addTextCancel,
      @NonNull TextView addTextClearAllText, @NonNull EditText addTextEt,
      @NonNull TextView addTextSure, @NonNull View frameView) {
    this.rootView = rootView;
    this.addTextBottomLayout = addTextBottomLayout;
    this.addTextCancel = addTextCancel;
    this.addTextClearAllText = addTextClearAllText;
    this.addTextEt = addTextEt;
    this.addTextSure = addTextSure;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddText2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, since the root is added to it
    // explicitly.
    View root = inflater.inflate(R.layout.fragment_add_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddText2Binding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. A break leaves that id behind: with add_text_et
    // missing, the first three resolve and the error names add_text_et.
    missingId: {
      id = R.id.add_text_bottom_layout;
      ConstraintLayout addTextBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTextBottomLayout == null) {
        break missingId;
      }

      id = R.id.add_text_cancel;
      TextView addTextCancel = ViewBindings.findChildViewById(rootView, id);
      if (addTextCancel == null) {
        break missingId;
      }

      id = R.id.add_text_clear_all_text;
      TextView addTextClearAllText = ViewBindings.findChildViewById(rootView, id);
      if (addTextClearAllText == null) {
        break missingId;
      }

      id = R.id.add_text_et;
      EditText addTextEt = ViewBindings.findChildViewById(rootView, id);
      if (addTextEt == null) {
        break missingId;
      }

      id = R.id.add_text_sure;
      TextView addTextSure = ViewBindings.findChildViewById(rootView, id);
      if (addTextSure == null) {
        break missingId;
      }

      id = R.id.frame_view;
      View frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, unlike the ConstraintLayout roots of the other
      // bindings, so this layout's top view must be a LinearLayout.
      return new FragmentAddText2Binding((LinearLayout) rootView, addTextBottomLayout,
          addTextCancel, addTextClearAllText, addTextEt, addTextSure, frameView);
    }
    // The numeric id is converted to its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
