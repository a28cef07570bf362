/*
 * Gives typed access to the views of the d_mt_dialog_fragment_transparency_settings layout, whose
 * root is a LinearLayout. The inflate overloads inflate the layout and pass it to bind. bind looks
 * up eight child views by id in a fixed order. It builds the binding from them, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DMtDialogFragmentTransparencySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivTopbarOk;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView textTopbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvTransparency;

  /**
   * Private and called only from bind once all eight views are known to be non-null.
   */
  private DMtDialogFragmentTransparencySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivTopbarOk, @NonNull ConstraintLayout llTop,
      @NonNull SeekBar seekbar, @NonNull TextView textTopbar, @NonNull TextView title,
      @NonNull View topShadow, @NonNull TextView tvTransparency) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivTopbarOk = ivTopbarOk;
    this.llTop = llTop;
    this.seekbar = seekbar;
    this.textTopbar = textTopbar;
    this.title = title;
    this.topShadow = topShadow;
    this.tvTransparency = tvTransparency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DMtDialogFragmentTransparencySettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since addView is called on it. The
   * inflater itself never attaches.
   */
  @NonNull
  public static DMtDialogFragmentTransparencySettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_mt_dialog_fragment_transparency_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids such as iv_cancel, iv_topbar_ok and top_shadow share their R.id values with other layouts.
   * Each binding searches only under the root it is given, so views from another layout are not
   * picked up.
   */
  @NonNull
  public static DMtDialogFragmentTransparencySettingsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_topbar_ok;
      ImageView ivTopbarOk = ViewBindings.findChildViewById(rootView, id);
      if (ivTopbarOk == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The found view is assigned to a SeekBar variable, so a view with this id must be a SeekBar
      // or a subclass.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.text_topbar;
      TextView textTopbar = ViewBindings.findChildViewById(rootView, id);
      if (textTopbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Declared as plain View, so any view class with the top_shadow id satisfies the check.
      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_transparency;
      TextView tvTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparency == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException for any other root type handed to
      // bind.
      return new DMtDialogFragmentTransparencySettingsBinding((LinearLayout) rootView, ivCancel,
          ivTopbarOk, llTop, seekbar, textTopbar, title, topShadow, tvTransparency);
    }
    // Turns the int id into its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
