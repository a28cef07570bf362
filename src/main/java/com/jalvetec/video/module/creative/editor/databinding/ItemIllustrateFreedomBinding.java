/*
 * Inflates the item_illustrate_freedom resource, or wraps a view inflated from it, and holds typed
 * references to its eleven children, among them an animation view, an edit button image, a
 * selected background and the model title and content texts. The inflate overloads create the root
 * and forward it to bind. bind looks up each child below the ConstraintLayout root, in the order
 * the fields are declared, and throws a NullPointerException naming the first id that is not
 * found. An instance exists only when every lookup has succeeded, so none of its view fields can
 * be null.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.standard.ui.widget.JalvetecLottieView;
import com.jalvetec.video.module.creative.editor.R;

public final class ItemIllustrateFreedomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View defaultStroke;

  @NonNull
  public final JalvetecLottieView imageLottieLayout;

  @NonNull
  public final ImageView imageviewEditeBtn;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final View selectedBg;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textModelContent;

  @NonNull
  public final TextView textModelTitle;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final View vSelect;

  /**
   * Only bind calls this constructor, once all eleven views have been found, which keeps the
   * non-null annotations true.
   */
  private ItemIllustrateFreedomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View defaultStroke, @NonNull JalvetecLottieView imageLottieLayout,
      @NonNull ImageView imageviewEditeBtn, @NonNull ImageView ivDefault,
      @NonNull ImageView ivThumb, @NonNull View selectedBg, @NonNull TextView text,
      @NonNull TextView textModelContent, @NonNull TextView textModelTitle,
      @NonNull TextView tvIndex, @NonNull View vSelect) {
    this.rootView = rootView;
    this.defaultStroke = defaultStroke;
    this.imageLottieLayout = imageLottieLayout;
    this.imageviewEditeBtn = imageviewEditeBtn;
    this.ivDefault = ivDefault;
    this.ivThumb = ivThumb;
    this.selectedBg = selectedBg;
    this.text = text;
    this.textModelContent = textModelContent;
    this.textModelTitle = textModelTitle;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIllustrateFreedomBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and its layout attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIllustrateFreedomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root layout params from it; addView
    // below attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_illustrate_freedom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIllustrateFreedomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and reaches the error path with id still holding
    // the id of that lookup.
    missingId: {
      id = R.id.default_stroke;
      View defaultStroke = ViewBindings.findChildViewById(rootView, id);
      if (defaultStroke == null) {
        break missingId;
      }

      // The result is assigned to the custom view type, so a view with this id but of another
      // class fails with a ClassCastException instead of the missing-view error.
      id = R.id.imageLottieLayout;
      JalvetecLottieView imageLottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLottieLayout == null) {
        break missingId;
      }

      // The id is stored before the search so that, if imageview_edite_btn is absent, the message
      // names it and not the lottie layout checked before it.
      id = R.id.imageview_edite_btn;
      ImageView imageviewEditeBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageviewEditeBtn == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.selected_bg;
      View selectedBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBg == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_model_content;
      TextView textModelContent = ViewBindings.findChildViewById(rootView, id);
      if (textModelContent == null) {
        break missingId;
      }

      id = R.id.text_model_title;
      TextView textModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textModelTitle == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // Reached only when all eleven lookups are non-null; the cast fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemIllustrateFreedomBinding((ConstraintLayout) rootView, defaultStroke,
          imageLottieLayout, imageviewEditeBtn, ivDefault, ivThumb, selectedBg, text,
          textModelContent, textModelTitle, tvIndex, vSelect);
    }
    // Only the first gap is reported: if selected_bg and tvIndex are both missing, id is
    // R.id.selected_bg when the block exits, so the message names selected_bg only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
