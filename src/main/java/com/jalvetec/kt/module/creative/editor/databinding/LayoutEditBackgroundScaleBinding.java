/*
 * Binds the views of the layout_edit_background_scale layout to typed final fields, so callers
 * reach them without their own id lookups. Either inflate the layout into a parent container,
 * which then serves as the root, or call bind on a view that already holds these children. Both
 * paths end in bind, which resolves every required id in a fixed order. It then either builds the
 * binding or throws, naming the first id it could not find. The fields are set once in the private
 * constructor, so a binding reflects the view tree as it stood when bind ran.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.RadioLinearLayout;

public final class LayoutEditBackgroundScaleBinding implements ViewBinding {
  /**
   * Holds the view handed to bind; after inflate this is the caller's parent container rather than
   * a view created from the layout, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView editBackgroundScaleMultiple1;

  @NonNull
  public final TextView editBackgroundScaleMultiple1Tv;

  @NonNull
  public final ImageView editBackgroundScaleMultiple2;

  @NonNull
  public final TextView editBackgroundScaleMultiple2Tv;

  @NonNull
  public final ImageView editBackgroundScaleMultiple3;

  @NonNull
  public final TextView editBackgroundScaleMultiple3Tv;

  @NonNull
  public final ImageView editBackgroundScaleMultiple4;

  @NonNull
  public final TextView editBackgroundScaleMultiple4Tv;

  @NonNull
  public final ImageView editBackgroundScaleMultipleHot;

  @NonNull
  public final TextView editBackgroundScaleRatioMultiple;

  @NonNull
  public final RadioLinearLayout editBackgroundScaleRatioType;

  @NonNull
  public final TextView editBackgroundScaleTip;

  private LayoutEditBackgroundScaleBinding(@NonNull View rootView,
      @NonNull ImageView editBackgroundScaleMultiple1, @NonNull TextView editBackgroundScaleMultiple1Tv,
      @NonNull ImageView editBackgroundScaleMultiple2, @NonNull TextView editBackgroundScaleMultiple2Tv,
      @NonNull ImageView editBackgroundScaleMultiple3, @NonNull TextView editBackgroundScaleMultiple3Tv,
      @NonNull ImageView editBackgroundScaleMultiple4, @NonNull TextView editBackgroundScaleMultiple4Tv,
      @NonNull ImageView editBackgroundScaleMultipleHot,
      @NonNull TextView editBackgroundScaleRatioMultiple,
      @NonNull RadioLinearLayout editBackgroundScaleRatioType,
      @NonNull TextView editBackgroundScaleTip) {
    this.rootView = rootView;
    this.editBackgroundScaleMultiple1 = editBackgroundScaleMultiple1;
    this.editBackgroundScaleMultiple1Tv = editBackgroundScaleMultiple1Tv;
    this.editBackgroundScaleMultiple2 = editBackgroundScaleMultiple2;
    this.editBackgroundScaleMultiple2Tv = editBackgroundScaleMultiple2Tv;
    this.editBackgroundScaleMultiple3 = editBackgroundScaleMultiple3;
    this.editBackgroundScaleMultiple3Tv = editBackgroundScaleMultiple3Tv;
    this.editBackgroundScaleMultiple4 = editBackgroundScaleMultiple4;
    this.editBackgroundScaleMultiple4Tv = editBackgroundScaleMultiple4Tv;
    this.editBackgroundScaleMultipleHot = editBackgroundScaleMultipleHot;
    this.editBackgroundScaleRatioMultiple = editBackgroundScaleRatioMultiple;
    this.editBackgroundScaleRatioType = editBackgroundScaleRatioType;
    this.editBackgroundScaleTip = editBackgroundScaleTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent and then binds against parent itself; there is no
   * form that leaves the views detached, so the caller must always supply a container.
   */
  @NonNull
  public static LayoutEditBackgroundScaleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater attaches the new views to parent; the returned view is
    // ignored because bind searches parent instead.
    inflater.inflate(R.layout.layout_edit_background_scale, parent);
    return bind(parent);
  }

  /**
   * Fails on the first missing view, so a partially matching tree never yields a binding.
   */
  @NonNull
  public static LayoutEditBackgroundScaleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the lookup that
    // failed; success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.edit_background_scale_multiple_1;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view that has this id but another class fails with ClassCastException rather than the
      // missing-view message.
      ImageView editBackgroundScaleMultiple1 = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple1 == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_1_tv;
      TextView editBackgroundScaleMultiple1Tv = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple1Tv == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_2;
      ImageView editBackgroundScaleMultiple2 = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple2 == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_2_tv;
      TextView editBackgroundScaleMultiple2Tv = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple2Tv == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_3;
      ImageView editBackgroundScaleMultiple3 = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple3 == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_3_tv;
      TextView editBackgroundScaleMultiple3Tv = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple3Tv == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_4;
      ImageView editBackgroundScaleMultiple4 = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple4 == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_4_tv;
      TextView editBackgroundScaleMultiple4Tv = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultiple4Tv == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_multiple_hot;
      ImageView editBackgroundScaleMultipleHot = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleMultipleHot == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_ratio_multiple;
      TextView editBackgroundScaleRatioMultiple = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleRatioMultiple == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_ratio_type;
      RadioLinearLayout editBackgroundScaleRatioType = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleRatioType == null) {
        break missingId;
      }

      id = R.id.edit_background_scale_tip;
      TextView editBackgroundScaleTip = ViewBindings.findChildViewById(rootView, id);
      if (editBackgroundScaleTip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; arguments are positional, so their
      // order must match the constructor's parameters.
      return new LayoutEditBackgroundScaleBinding(rootView, editBackgroundScaleMultiple1,
          editBackgroundScaleMultiple1Tv, editBackgroundScaleMultiple2, editBackgroundScaleMultiple2Tv,
          editBackgroundScaleMultiple3, editBackgroundScaleMultiple3Tv, editBackgroundScaleMultiple4,
          editBackgroundScaleMultiple4Tv, editBackgroundScaleMultipleHot,
          editBackgroundScaleRatioMultiple, editBackgroundScaleRatioType, editBackgroundScaleTip);
    }
    // Example: if the four lookups up to edit_background_scale_multiple_2_tv succeed but
    // edit_background_scale_multiple_3 is absent, id still holds that id, getResourceName gives
    // its full package:id/entry name for the message, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
