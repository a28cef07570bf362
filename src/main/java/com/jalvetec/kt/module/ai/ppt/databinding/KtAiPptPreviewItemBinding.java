/*
 * Binds four child views of the kt_ai_ppt_preview_item layout, one of them a RoundRectImageView,
 * to typed fields. inflate builds the tree and passes its root to bind. bind looks up the children
 * by ID and either returns a complete binding or throws a NullPointerException naming the first ID
 * it could not find.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptPreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditComment;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RoundRectImageView ivPreview;

  @NonNull
  public final TextView tvComment;

  /**
   * Called only from bind after all four lookups succeed, so no field is ever null.
   */
  private KtAiPptPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditComment, @NonNull ImageView ivExpand,
      @NonNull RoundRectImageView ivPreview, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.clEditComment = clEditComment;
    this.ivExpand = ivExpand;
    this.ivPreview = ivPreview;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. A parent with attachToParent
    // false only shapes the layout parameters; true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.kt_ai_ppt_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptPreviewItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Order is clEditComment, ivExpand, ivPreview, tvComment. The first null ends the search, and
    // its ID goes into the exception message.
    missingId: {
      id = R.id.clEditComment;
      ConstraintLayout clEditComment = ViewBindings.findChildViewById(rootView, id);
      if (clEditComment == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      RoundRectImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // ConstraintLayout, or a ClassCastException follows.
      return new KtAiPptPreviewItemBinding((ConstraintLayout) rootView, clEditComment, ivExpand,
          ivPreview, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
