/*
 * Binds the kt_ai_ppt_item_ppt_type_color layout, a ConstraintLayout root with a
 * RoundRectImageView and an ImageView. inflate hands the new root to bind, which finds both
 * children in order. bind builds the binding only when both are present; otherwise it throws an
 * exception naming the missing ID. The fields are final and non-null for the lifetime of the
 * binding.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptItemPptTypeColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView pptFilterTypeColor;

  @NonNull
  public final ImageView pptFilterTypeSelect;

  /**
   * Reached only from bind, after both views have been found.
   */
  private KtAiPptItemPptTypeColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView pptFilterTypeColor, @NonNull ImageView pptFilterTypeSelect) {
    this.rootView = rootView;
    this.pptFilterTypeColor = pptFilterTypeColor;
    this.pptFilterTypeSelect = pptFilterTypeSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptItemPptTypeColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptItemPptTypeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToRoot false makes inflate return the
    // ConstraintLayout root for bind. Attaching is done explicitly below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_item_ppt_type_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptItemPptTypeColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // pptFilterTypeColor is checked first, so if both views are absent, the exception names
    // pptFilterTypeColor.
    missingId: {
      id = R.id.pptFilterTypeColor;
      // Besides being present, the view must be a RoundRectImageView, or the assignment fails with
      // a ClassCastException.
      RoundRectImageView pptFilterTypeColor = ViewBindings.findChildViewById(rootView, id);
      if (pptFilterTypeColor == null) {
        break missingId;
      }

      id = R.id.pptFilterTypeSelect;
      ImageView pptFilterTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (pptFilterTypeSelect == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new KtAiPptItemPptTypeColorBinding((ConstraintLayout) rootView, pptFilterTypeColor,
          pptFilterTypeSelect);
    }
    // id still holds the ID whose lookup returned null, and getResourceName gives its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
