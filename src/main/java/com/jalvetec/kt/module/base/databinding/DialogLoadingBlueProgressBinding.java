/*
 * Gives typed access to the dialog_loading_blue_progress layout: a FrameLayout root holding one
 * CircularProgressView under the id lottie. inflate builds the tree and passes its root to bind,
 * which requires that single child to be present.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;
import com.jalvetec.laihuabase.widget.loadview.CircularProgressView;

public final class DialogLoadingBlueProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressView lottie;

  private DialogLoadingBlueProgressBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressView lottie) {
    this.rootView = rootView;
    this.lottie = lottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBlueProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBlueProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading_blue_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBlueProgressBinding bind(@NonNull View rootView) {
    // With only one required view no labeled block is used; a missing lottie child throws at once
    // with its resource name in the message.
    int id = R.id.lottie;
    CircularProgressView lottie = ViewBindings.findChildViewById(rootView, id);
    if (lottie == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a FrameLayout.
    return new DialogLoadingBlueProgressBinding((FrameLayout) rootView, lottie);
  }
}
