/*
 * Binds the views of the d_dialog_fragment_color_picker layout to typed fields, so callers can
 * reach them without their own lookups. A caller either calls inflate, which builds the view tree
 * and hands its root to bind, or calls bind directly on a tree it already holds. bind looks up
 * eleven child ids in a fixed order and builds the object only when all of them are present. The
 * first absent id ends the search with a NullPointerException that names it. The object keeps no
 * other state: each field points at a view in that one tree, and getRoot returns the top view.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

/**
 * 颜色选择器
 */
public final class DDialogFragmentColorPickerBinding implements ViewBinding {
  /**
   * The top view passed to bind, held as a ConstraintLayout because bind casts it to that type; it
   * is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPickedColor;

  @NonNull
  public final FrameLayout flColorAlpha;

  @NonNull
  public final FrameLayout flPickedColor;

  @NonNull
  public final FrameLayout flPickedColorPreview;

  @NonNull
  public final SeekBar pbColorAlpha;

  @NonNull
  public final View selectColorDiv;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPickedColor;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private DDialogFragmentColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPickedColor, @NonNull FrameLayout flColorAlpha,
      @NonNull FrameLayout flPickedColor, @NonNull FrameLayout flPickedColorPreview,
      @NonNull SeekBar pbColorAlpha, @NonNull View selectColorDiv, @NonNull View topShadow,
      @NonNull TextView tvCollapse, @NonNull TextView tvMessage, @NonNull TextView tvPickedColor,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvPickedColor = cvPickedColor;
    this.flColorAlpha = flColorAlpha;
    this.flPickedColor = flPickedColor;
    this.flPickedColorPreview = flPickedColorPreview;
    this.pbColorAlpha = pbColorAlpha;
    this.selectColorDiv = selectColorDiv;
    this.topShadow = topShadow;
    this.tvCollapse = tvCollapse;
    this.tvMessage = tvMessage;
    this.tvPickedColor = tvPickedColor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself rather
    // than parent, which bind needs; parent still supplies layout params, and the root is attached
    // by hand below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.d_dialog_fragment_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup, so after a break it names the missing view. For example, if tv_message is
    // absent, the first eight lookups succeed, id holds R.id.tv_message, and the exception names
    // that resource.
    missingId: {
      id = R.id.cv_picked_color;
      CardView cvPickedColor = ViewBindings.findChildViewById(rootView, id);
      if (cvPickedColor == null) {
        break missingId;
      }

      id = R.id.fl_color_alpha;
      FrameLayout flColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (flColorAlpha == null) {
        break missingId;
      }

      id = R.id.fl_picked_color;
      FrameLayout flPickedColor = ViewBindings.findChildViewById(rootView, id);
      if (flPickedColor == null) {
        break missingId;
      }

      id = R.id.fl_picked_color_preview;
      FrameLayout flPickedColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPickedColorPreview == null) {
        break missingId;
      }

      id = R.id.pb_color_alpha;
      SeekBar pbColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (pbColorAlpha == null) {
        break missingId;
      }

      id = R.id.select_color_div;
      View selectColorDiv = ViewBindings.findChildViewById(rootView, id);
      if (selectColorDiv == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_collapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_picked_color;
      TextView tvPickedColor = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedColor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast still throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DDialogFragmentColorPickerBinding((ConstraintLayout) rootView, cvPickedColor,
          flColorAlpha, flPickedColor, flPickedColorPreview, pbColorAlpha, selectColorDiv, topShadow,
          tvCollapse, tvMessage, tvPickedColor, tvTitle);
    }
    // This local missingId does not clash with the block label, because Java keeps labels in their
    // own namespace; getResourceName turns the numeric id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
