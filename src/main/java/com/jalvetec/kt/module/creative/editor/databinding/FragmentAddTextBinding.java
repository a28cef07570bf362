/*
 * Holds typed references to the views of the add-text layout: a LinearLayout root, a text input,
 * two RecyclerView pickers, three image views, a bottom LinearLayout, one plain view and a nested
 * divider binding. Both inflate overloads inflate the layout and hand its root to bind. bind
 * resolves every child by id and builds the instance through the private constructor. bind can
 * also be called directly on a view already inflated from the same layout. All fields are final
 * and set once, so the references stay fixed for the life of the binding.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class FragmentAddTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View aboveView;

  @NonNull
  public final RecyclerView colorPickerRv;

  @NonNull
  public final EditText etAddText;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * The divider is exposed as its own binding, so its inner views are reached through line and not
   * through fields of this class.
   */
  @NonNull
  public final DividerLineBinding line;

  @NonNull
  public final RecyclerView sizePickerRv;

  @NonNull
  public final ImageView tvChooseColor;

  @NonNull
  public final ImageView tvSure;

  @NonNull
  public final ImageView tvTextSize;

  private FragmentAddTextBinding(@NonNull LinearLayout rootView, @NonNull View aboveView,
      @NonNull RecyclerView colorPickerRv, @NonNull EditText etAddText,
      @NonNull LinearLayout layoutBottom, @NonNull DividerLineBinding line,
      @NonNull RecyclerView sizePickerRv, @NonNull ImageView tvChooseColor,
      @NonNull ImageView tvSure, @NonNull ImageView tvTextSize) {
    this.rootView = rootView;
    this.aboveView = aboveView;
    this.colorPickerRv = colorPickerRv;
    this.etAddText = etAddText;
    this.layoutBottom = layoutBottom;
    this.line = line;
    this.sizePickerRv = sizePickerRv;
    this.tvChooseColor = tvChooseColor;
    this.tvSure = tvSure;
    this.tvTextSize = tvTextSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the root element's
    // layout_ attributes are dropped and a caller that adds the root later must supply its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the returned view is the layout root, which bind needs, and the add happens
    // below instead. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTextBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break out of the block it still
    // names the missing view for the error message.
    int id;
    missingId: {
      id = R.id.above_view;
      View aboveView = ViewBindings.findChildViewById(rootView, id);
      if (aboveView == null) {
        break missingId;
      }

      id = R.id.color_picker_rv;
      RecyclerView colorPickerRv = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerRv == null) {
        break missingId;
      }

      id = R.id.et_add_text;
      EditText etAddText = ViewBindings.findChildViewById(rootView, id);
      if (etAddText == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // The included divider is bound as its own binding before the remaining lookups; if a later
      // view is missing, this nested binding is simply discarded.
      DividerLineBinding binding_line = DividerLineBinding.bind(line);

      id = R.id.size_picker_rv;
      RecyclerView sizePickerRv = ViewBindings.findChildViewById(rootView, id);
      if (sizePickerRv == null) {
        break missingId;
      }

      id = R.id.tv_choose_color;
      ImageView tvChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseColor == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ImageView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_text_size;
      ImageView tvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. It runs only after every lookup
      // succeeded, so a wrong root type shows up as a ClassCastException rather than as the
      // missing-view error.
      return new FragmentAddTextBinding((LinearLayout) rootView, aboveView, colorPickerRv, etAddText,
          layoutBottom, binding_line, sizePickerRv, tvChooseColor, tvSure, tvTextSize);
    }
    // Reached only through a break. Lookups stop at the first missing view, so with both
    // et_add_text and tv_sure absent, the message names only et_add_text, the earlier one in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
