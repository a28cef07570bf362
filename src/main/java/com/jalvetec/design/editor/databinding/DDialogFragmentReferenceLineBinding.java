/*
 * Holds typed references to the views of the d_dialog_fragment_reference_line layout, so a dialog
 * can reach them without repeated lookups. Either inflate method creates the layout and passes it
 * to bind. bind looks up twenty-six child views by ID in a fixed order and calls the private
 * constructor only after all of them are found, so every public field of an instance is non-null.
 * If any ID is absent, bind throws instead of returning a partial binding, and the message names
 * the first missing ID in its check order. The root must be a ConstraintLayout, because bind casts
 * it before storing it as the value getRoot returns.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

/**
 * All fields are final and set once by the constructor, so an instance keeps pointing at the views
 * it was bound to; a fresh inflation needs a new instance.
 */
public final class DDialogFragmentReferenceLineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final View divide2;

  @NonNull
  public final EditText evTitle;

  /**
   * groupAdjustSize through groupVertical are ConstraintLayout containers found under the root by
   * their own IDs, so they are distinct objects from rootView.
   */
  @NonNull
  public final ConstraintLayout groupAdjustSize;

  @NonNull
  public final ConstraintLayout groupHorizontal;

  @NonNull
  public final ConstraintLayout groupNoLine;

  @NonNull
  public final ConstraintLayout groupSave;

  @NonNull
  public final ConstraintLayout groupSettings;

  @NonNull
  public final ConstraintLayout groupTitle;

  @NonNull
  public final ConstraintLayout groupTitleBar;

  @NonNull
  public final ConstraintLayout groupVertical;

  @NonNull
  public final ImageView ivAdjustSize;

  @NonNull
  public final ImageView ivButton;

  /**
   * ivHorizontalCheck, ivNoLineCheck and ivVerticalCheck are typed CheckBox despite the iv prefix,
   * so callers can read and set their checked state directly; ivModel is likewise bound as a
   * TextView, not an ImageView.
   */
  @NonNull
  public final CheckBox ivHorizontalCheck;

  @NonNull
  public final TextView ivModel;

  @NonNull
  public final CheckBox ivNoLineCheck;

  @NonNull
  public final CheckBox ivVerticalCheck;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvAdjustSize;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final TextView tvNoLine;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVertical;

  /**
   * Private, so an instance comes only from bind, after each argument has been checked for null;
   * the parameters follow the same order as the fields.
   */
  private DDialogFragmentReferenceLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divide, @NonNull View divide2, @NonNull EditText evTitle,
      @NonNull ConstraintLayout groupAdjustSize, @NonNull ConstraintLayout groupHorizontal,
      @NonNull ConstraintLayout groupNoLine, @NonNull ConstraintLayout groupSave,
      @NonNull ConstraintLayout groupSettings, @NonNull ConstraintLayout groupTitle,
      @NonNull ConstraintLayout groupTitleBar, @NonNull ConstraintLayout groupVertical,
      @NonNull ImageView ivAdjustSize, @NonNull ImageView ivButton,
      @NonNull CheckBox ivHorizontalCheck, @NonNull TextView ivModel,
      @NonNull CheckBox ivNoLineCheck, @NonNull CheckBox ivVerticalCheck, @NonNull ImageView ivVip,
      @NonNull View topShadow, @NonNull TextView tvAdjustSize, @NonNull TextView tvHorizontal,
      @NonNull TextView tvNoLine, @NonNull TextView tvSave, @NonNull TextView tvSize,
      @NonNull TextView tvTitle, @NonNull TextView tvVertical) {
    this.rootView = rootView;
    this.divide = divide;
    this.divide2 = divide2;
    this.evTitle = evTitle;
    this.groupAdjustSize = groupAdjustSize;
    this.groupHorizontal = groupHorizontal;
    this.groupNoLine = groupNoLine;
    this.groupSave = groupSave;
    this.groupSettings = groupSettings;
    this.groupTitle = groupTitle;
    this.groupTitleBar = groupTitleBar;
    this.groupVertical = groupVertical;
    this.ivAdjustSize = ivAdjustSize;
    this.ivButton = ivButton;
    this.ivHorizontalCheck = ivHorizontalCheck;
    this.ivModel = ivModel;
    this.ivNoLineCheck = ivNoLineCheck;
    this.ivVerticalCheck = ivVerticalCheck;
    this.ivVip = ivVip;
    this.topShadow = topShadow;
    this.tvAdjustSize = tvAdjustSize;
    this.tvHorizontal = tvHorizontal;
    this.tvNoLine = tvNoLine;
    this.tvSave = tvSave;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.tvVertical = tvVertical;
  }

  /**
   * Returns the same root view that bind received, which for the inflate paths is the layout's own
   * top-level view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static DDialogFragmentReferenceLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentReferenceLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent, which bind needs; passing parent still lets the root get layout params suited
    // to it. When attachToParent is true the root is added by hand below, and that requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_reference_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose descendants carry these IDs; the root itself must be a
   * ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static DDialogFragmentReferenceLineBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A null lookup breaks out of this labeled block, which skips the constructor call and falls
    // through to the throw. For example, if divide is found but divide2 is not, checking stops at
    // the second lookup and id is R.id.divide2 when control reaches the throw.
    missingId: {
      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = R.id.ev_title;
      EditText evTitle = ViewBindings.findChildViewById(rootView, id);
      if (evTitle == null) {
        break missingId;
      }

      id = R.id.group_adjust_size;
      ConstraintLayout groupAdjustSize = ViewBindings.findChildViewById(rootView, id);
      if (groupAdjustSize == null) {
        break missingId;
      }

      id = R.id.group_horizontal;
      ConstraintLayout groupHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (groupHorizontal == null) {
        break missingId;
      }

      id = R.id.group_no_line;
      ConstraintLayout groupNoLine = ViewBindings.findChildViewById(rootView, id);
      if (groupNoLine == null) {
        break missingId;
      }

      id = R.id.group_save;
      ConstraintLayout groupSave = ViewBindings.findChildViewById(rootView, id);
      if (groupSave == null) {
        break missingId;
      }

      id = R.id.group_settings;
      ConstraintLayout groupSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupSettings == null) {
        break missingId;
      }

      id = R.id.group_title;
      ConstraintLayout groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.group_title_bar;
      ConstraintLayout groupTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleBar == null) {
        break missingId;
      }

      id = R.id.group_vertical;
      ConstraintLayout groupVertical = ViewBindings.findChildViewById(rootView, id);
      if (groupVertical == null) {
        break missingId;
      }

      id = R.id.iv_adjust_size;
      ImageView ivAdjustSize = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustSize == null) {
        break missingId;
      }

      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_check;
      CheckBox ivHorizontalCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalCheck == null) {
        break missingId;
      }

      id = R.id.iv_model;
      TextView ivModel = ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.iv_no_line_check;
      CheckBox ivNoLineCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLineCheck == null) {
        break missingId;
      }

      id = R.id.iv_vertical_check;
      CheckBox ivVerticalCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalCheck == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_adjust_size;
      TextView tvAdjustSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustSize == null) {
        break missingId;
      }

      id = R.id.tv_horizontal;
      TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_no_line;
      TextView tvNoLine = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLine == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vertical;
      TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned a view.
      return new DDialogFragmentReferenceLineBinding((ConstraintLayout) rootView, divide, divide2,
          evTitle, groupAdjustSize, groupHorizontal, groupNoLine, groupSave, groupSettings,
          groupTitle, groupTitleBar, groupVertical, ivAdjustSize, ivButton, ivHorizontalCheck,
          ivModel, ivNoLineCheck, ivVerticalCheck, ivVip, topShadow, tvAdjustSize, tvHorizontal,
          tvNoLine, tvSave, tvSize, tvTitle, tvVertical);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:type/entry, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these IDs therefore fails here at bind time, not later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
