/*
 * Binds the kt_ai_ppt_item_template_cover layout, a ConstraintLayout root holding one
 * RoundRectImageView. inflate leads into bind, which requires that view and otherwise throws an
 * exception naming its ID.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptItemTemplateCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView itemCoverIv;

  /**
   * Private; instances exist only after bind has found itemCoverIv.
   */
  private KtAiPptItemTemplateCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView itemCoverIv) {
    this.rootView = rootView;
    this.itemCoverIv = itemCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptItemTemplateCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptItemTemplateCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the cover root. The parent still
    // supplies layout params, and attachment happens below only when asked for, with a non-null
    // parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_item_template_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptItemTemplateCoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, a break always means itemCoverIv was not found under rootView.
    missingId: {
      id = R.id.itemCoverIv;
      // Also throws ClassCastException if the view with this ID is not a RoundRectImageView.
      RoundRectImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new KtAiPptItemTemplateCoverBinding((ConstraintLayout) rootView, itemCoverIv);
    }
    // Converts the missing ID into its package:id/name string so the exception identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
