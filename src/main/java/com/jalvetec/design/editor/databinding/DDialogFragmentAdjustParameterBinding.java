/*
 * Binds the d_dialog_fragment_adjust_parameter layout. Plain views become fields directly, and
 * eight included sub-layouts are each wrapped in their own DItemFilterAdjustBinding. inflate
 * creates the root and passes it to bind. bind finds each required view under the root in a fixed
 * order and binds each included sub-layout as soon as its outer view is found. It calls the
 * private constructor only after every lookup has succeeded. If a required view in this layout is
 * missing, an exception is thrown instead of returning a partial binding.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentAdjustParameterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Each DItemFilterAdjustBinding field is built by DItemFilterAdjustBinding.bind from the view
   * found under the matching seekbar_ ID, so the eight share one set of field names.
   */
  @NonNull
  public final DItemFilterAdjustBinding seekbarBrightness;

  @NonNull
  public final DItemFilterAdjustBinding seekbarContrast;

  @NonNull
  public final DItemFilterAdjustBinding seekbarFuzzy;

  @NonNull
  public final DItemFilterAdjustBinding seekbarGray;

  @NonNull
  public final DItemFilterAdjustBinding seekbarHue;

  @NonNull
  public final DItemFilterAdjustBinding seekbarInvertColor;

  @NonNull
  public final DItemFilterAdjustBinding seekbarSaturation;

  @NonNull
  public final DItemFilterAdjustBinding seekbarSepia;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives fourteen references already checked by bind; the eight nested bindings arrive fully
   * built.
   */
  private DDialogFragmentAdjustParameterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divide, @NonNull ImageView ivConfirm, @NonNull LinearLayout llTitle,
      @NonNull DItemFilterAdjustBinding seekbarBrightness,
      @NonNull DItemFilterAdjustBinding seekbarContrast,
      @NonNull DItemFilterAdjustBinding seekbarFuzzy,
      @NonNull DItemFilterAdjustBinding seekbarGray,
      @NonNull DItemFilterAdjustBinding seekbarHue,
      @NonNull DItemFilterAdjustBinding seekbarInvertColor,
      @NonNull DItemFilterAdjustBinding seekbarSaturation,
      @NonNull DItemFilterAdjustBinding seekbarSepia, @NonNull TextView tvCollapse,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divide = divide;
    this.ivConfirm = ivConfirm;
    this.llTitle = llTitle;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarContrast = seekbarContrast;
    this.seekbarFuzzy = seekbarFuzzy;
    this.seekbarGray = seekbarGray;
    this.seekbarHue = seekbarHue;
    this.seekbarInvertColor = seekbarInvertColor;
    this.seekbarSaturation = seekbarSaturation;
    this.seekbarSepia = seekbarSepia;
    this.tvCollapse = tvCollapse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind; the nested bindings' views sit inside this tree.
    return rootView;
  }

  @NonNull
  public static DDialogFragmentAdjustParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams until the
    // view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentAdjustParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that inflate returns the layout root; parent is used only for
    // LayoutParams.
    View root = inflater.inflate(R.layout.d_dialog_fragment_adjust_parameter, parent, false);
    // True requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentAdjustParameterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so on an early exit it names the view that was just found
    // missing.
    missingId: {
      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      // For an included layout only its outer view is fetched, as a plain View; typed access to
      // its children comes from the nested binding built next.
      View seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }
      // Bound right after its lookup, so if DItemFilterAdjustBinding.bind throws, later IDs such
      // as seekbar_contrast are never checked.
      DItemFilterAdjustBinding binding_seekbarBrightness = DItemFilterAdjustBinding.bind(seekbarBrightness);

      id = R.id.seekbar_contrast;
      View seekbarContrast = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContrast == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarContrast = DItemFilterAdjustBinding.bind(seekbarContrast);

      id = R.id.seekbar_fuzzy;
      View seekbarFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFuzzy == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarFuzzy = DItemFilterAdjustBinding.bind(seekbarFuzzy);

      id = R.id.seekbar_gray;
      View seekbarGray = ViewBindings.findChildViewById(rootView, id);
      if (seekbarGray == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarGray = DItemFilterAdjustBinding.bind(seekbarGray);

      id = R.id.seekbar_hue;
      View seekbarHue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarHue == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarHue = DItemFilterAdjustBinding.bind(seekbarHue);

      id = R.id.seekbar_invert_color;
      View seekbarInvertColor = ViewBindings.findChildViewById(rootView, id);
      if (seekbarInvertColor == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarInvertColor = DItemFilterAdjustBinding.bind(seekbarInvertColor);

      id = R.id.seekbar_saturation;
      View seekbarSaturation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSaturation == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarSaturation = DItemFilterAdjustBinding.bind(seekbarSaturation);

      id = R.id.seekbar_sepia;
      View seekbarSepia = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSepia == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarSepia = DItemFilterAdjustBinding.bind(seekbarSepia);

      // The same order rule applies here: with tv_collapse and tv_title both missing, only
      // tv_collapse appears in the message.
      id = R.id.tv_collapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup and nested bind succeeded; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DDialogFragmentAdjustParameterBinding((ConstraintLayout) rootView, divide,
          ivConfirm, llTitle, binding_seekbarBrightness, binding_seekbarContrast,
          binding_seekbarFuzzy, binding_seekbarGray, binding_seekbarHue, binding_seekbarInvertColor,
          binding_seekbarSaturation, binding_seekbarSepia, tvCollapse, tvTitle);
    }
    // getResourceName converts the stored ID into its package:id/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so no binding is returned with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
