/*
 * Binds layout kt_ai_ppt_precis_center_tip, a FrameLayout root that contains one TextView with id
 * pptPrecisTipText. Both inflate overloads lead to bind. bind finds that text view below the root
 * and returns the holder, or throws a NullPointerException naming the id when the view is absent.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptPrecisCenterTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pptPrecisTipText;

  private KtAiPptPrecisCenterTipBinding(@NonNull FrameLayout rootView,
      @NonNull TextView pptPrecisTipText) {
    this.rootView = rootView;
    this.pptPrecisTipText = pptPrecisTipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptPrecisCenterTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptPrecisCenterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while bind receives the root itself.
    View root = inflater.inflate(R.layout.kt_ai_ppt_precis_center_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptPrecisCenterTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pptPrecisTipText;
      TextView pptPrecisTipText = ViewBindings.findChildViewById(rootView, id);
      if (pptPrecisTipText == null) {
        break missingId;
      }

      // The tip text must sit below the root because the lookup skips the root itself; the root is
      // then cast to FrameLayout.
      return new KtAiPptPrecisCenterTipBinding((FrameLayout) rootView, pptPrecisTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
