/*
 * Gives typed access to the dialog_loading layout: a LinearLayout root holding a
 * JalvetecLottieView and a message TextView. inflate builds the tree and passes its root to bind.
 * bind looks up the two children by id and returns a holder only when both exist, otherwise
 * throwing with the missing id's name.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView and getRoot; bind takes it from the root rather than by
   * id.
   */
  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final JalvetecLottieView lottie;

  @NonNull
  public final TextView tvMsg;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLayout,
      @NonNull JalvetecLottieView lottie, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.llLayout = llLayout;
    this.lottie = lottie;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taking the root directly means no lookup can fail for llLayout, but the cast throws
      // ClassCastException when the layout root is not a LinearLayout.
      LinearLayout llLayout = (LinearLayout) rootView;

      // The lookup needs a JalvetecLottieView with this id; a view of another type with the same id
      // fails on assignment.
      id = R.id.lottie;
      JalvetecLottieView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, llLayout, lottie, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
