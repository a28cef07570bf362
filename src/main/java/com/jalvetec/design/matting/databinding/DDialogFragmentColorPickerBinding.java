/*
 * Binds the eleven views of the layout d_dialog_fragment_color_picker, including the alpha
 * SeekBar, the picked-color card and frames, and four TextViews. inflate creates the view tree and
 * passes it to bind, which checks each id in a fixed order and stores the found views in final
 * fields of a new instance. Any missing view stops binding with a NullPointerException naming that
 * id, so a returned binding never holds a null view. getRoot returns the ConstraintLayout root.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;

public final class DDialogFragmentColorPickerBinding implements ViewBinding {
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

  /**
   * Declared as plain View, so selectColorDiv and topShadow offer only View methods without a
   * cast.
   */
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
   * Private, so instances come only from bind, which supplies every argument after checking that
   * it is non-null.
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
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is what
    // bind needs; attaching is done by addView instead.
    View root = inflater.inflate(R.layout.d_dialog_fragment_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eleven lookups run in declaration order and a failure breaks out of this block with id
    // left at the view that was not found; if pb_color_alpha is absent, the four ids before it
    // were found and the six after it are never checked.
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DDialogFragmentColorPickerBinding((ConstraintLayout) rootView, cvPickedColor,
          flColorAlpha, flPickedColor, flPickedColorPreview, pbColorAlpha, selectColorDiv, topShadow,
          tvCollapse, tvMessage, tvPickedColor, tvTitle);
    }
    // Reached only through a break; the int id is turned into its full resource name, of the form
    // package:id/entry, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
