/*
 * Holds typed references to the views of the d_dialog_export layout that bind requires, so callers
 * read fields instead of searching the view tree themselves. Both inflate overloads create the
 * layout and pass its root to bind. bind looks up each required view under that root and builds
 * the binding through the private constructor. bind can also be called alone on a tree inflated
 * elsewhere, and it throws on the first required ID it cannot find. All fields are final and set
 * once, so a binding stays tied to one view tree.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogExportBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ConstraintLayout clDialog;

  /**
   * ConstraintLayout Group helper: setting its visibility applies to every view it references in
   * the layout, so one call can show or hide several watermark views.
   */
  @NonNull
  public final Group groupWatermark;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ImageView ivVipLogo;

  @NonNull
  public final LinearLayoutCompat llWatermarkTips;

  @NonNull
  public final AppCompatRadioButton rBtnNoWatermark;

  @NonNull
  public final AppCompatRadioButton rBtnWatermark;

  @NonNull
  public final RadioGroup rgWatermark;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermarkKey;

  @NonNull
  public final View vNoWatermarkGoVip;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DDialogExportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancle,
      @NonNull TextView btnOk, @NonNull ConstraintLayout clDialog, @NonNull Group groupWatermark,
      @NonNull ImageView ivIcon, @NonNull ImageView ivProtocol, @NonNull ImageView ivVipLogo,
      @NonNull LinearLayoutCompat llWatermarkTips, @NonNull AppCompatRadioButton rBtnNoWatermark,
      @NonNull AppCompatRadioButton rBtnWatermark, @NonNull RadioGroup rgWatermark,
      @NonNull TextView tvContent, @NonNull TextView tvProtocol, @NonNull TextView tvTitle,
      @NonNull TextView tvWatermarkKey, @NonNull View vNoWatermarkGoVip) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
    this.clDialog = clDialog;
    this.groupWatermark = groupWatermark;
    this.ivIcon = ivIcon;
    this.ivProtocol = ivProtocol;
    this.ivVipLogo = ivVipLogo;
    this.llWatermarkTips = llWatermarkTips;
    this.rBtnNoWatermark = rBtnNoWatermark;
    this.rBtnWatermark = rBtnWatermark;
    this.rgWatermark = rgWatermark;
    this.tvContent = tvContent;
    this.tvProtocol = tvProtocol;
    this.tvTitle = tvTitle;
    this.tvWatermarkKey = tvWatermarkKey;
    this.vNoWatermarkGoVip = vNoWatermarkGoVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, so adding it to a dialog or parent shows
    // exactly the tree these fields point into.
    return rootView;
  }

  @NonNull
  public static DDialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so inflate returns the layout root and not the parent,
    // while parent can still supply LayoutParams for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.d_dialog_export, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so when a view is missing and the block is left
    // early, id still holds that view's ID for the error message.
    missingId: {
      id = R.id.btn_cancle;
      // findChildViewById searches below the root, not the root itself. The checks run in this
      // fixed order, so only the first missing view is reported: if btn_ok and tv_title are both
      // absent, the message names btn_ok.
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_dialog;
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.group_watermark;
      Group groupWatermark = ViewBindings.findChildViewById(rootView, id);
      if (groupWatermark == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivProtocol;
      ImageView ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.ivVipLogo;
      ImageView ivVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLogo == null) {
        break missingId;
      }

      id = R.id.llWatermarkTips;
      LinearLayoutCompat llWatermarkTips = ViewBindings.findChildViewById(rootView, id);
      if (llWatermarkTips == null) {
        break missingId;
      }

      id = R.id.rBtnNoWatermark;
      AppCompatRadioButton rBtnNoWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rBtnNoWatermark == null) {
        break missingId;
      }

      id = R.id.rBtnWatermark;
      AppCompatRadioButton rBtnWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rBtnWatermark == null) {
        break missingId;
      }

      id = R.id.rgWatermark;
      RadioGroup rgWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rgWatermark == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatermarkKey;
      TextView tvWatermarkKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkKey == null) {
        break missingId;
      }

      id = R.id.vNoWatermarkGoVip;
      View vNoWatermarkGoVip = ViewBindings.findChildViewById(rootView, id);
      if (vNoWatermarkGoVip == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new DDialogExportBinding((ConstraintLayout) rootView, btnCancle, btnOk, clDialog,
          groupWatermark, ivIcon, ivProtocol, ivVipLogo, llWatermarkTips, rBtnNoWatermark,
          rBtnWatermark, rgWatermark, tvContent, tvProtocol, tvTitle, tvWatermarkKey,
          vNoWatermarkGoVip);
    }
    // getResourceName turns the integer ID into its package:id/name form, so the message names the
    // view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so no binding with a null field is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
