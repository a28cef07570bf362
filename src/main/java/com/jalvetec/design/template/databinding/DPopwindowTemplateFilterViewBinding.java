/*
 * Binds the views of the d_popwindow_template_filter_view layout: a LinearLayout root holding
 * three radio buttons, their RadioGroup and a mask view. inflate builds the view tree and hands
 * its root to bind, which looks up each child by id and wraps them all in one immutable binding.
 * Callers either inflate fresh or bind an existing root. If any required child is missing, bind
 * throws and no binding is returned.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;

public final class DPopwindowTemplateFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbFilterOne;

  @NonNull
  public final RadioButton rbFilterTree;

  @NonNull
  public final RadioButton rbFilterTwo;

  @NonNull
  public final RadioGroup rgRadioGroup;

  @NonNull
  public final View vMask;

  /**
   * Only bind calls this, after every child view has been found, so no field is ever null.
   */
  private DPopwindowTemplateFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbFilterOne, @NonNull RadioButton rbFilterTree,
      @NonNull RadioButton rbFilterTwo, @NonNull RadioGroup rgRadioGroup, @NonNull View vMask) {
    this.rootView = rootView;
    this.rbFilterOne = rbFilterOne;
    this.rbFilterTree = rbFilterTree;
    this.rbFilterTwo = rbFilterTwo;
    this.rgRadioGroup = rgRadioGroup;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPopwindowTemplateFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no parent to build
    // LayoutParams from, so the caller sets them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPopwindowTemplateFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still yields parent-based LayoutParams but
    // returns the layout's own root rather than the parent, which bind needs. The root is then
    // added by hand. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_popwindow_template_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPopwindowTemplateFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id holds the first missing
    // view, checked in the order one, tree, two, group, mask.
    missingId: {
      id = R.id.rb_filter_one;
      RadioButton rbFilterOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFilterOne == null) {
        break missingId;
      }

      id = R.id.rb_filter_tree;
      RadioButton rbFilterTree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFilterTree == null) {
        break missingId;
      }

      id = R.id.rb_filter_two;
      RadioButton rbFilterTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFilterTwo == null) {
        break missingId;
      }

      id = R.id.rg_radio_group;
      RadioGroup rgRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgRadioGroup == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DPopwindowTemplateFilterViewBinding((LinearLayout) rootView, rbFilterOne,
          rbFilterTree, rbFilterTwo, rgRadioGroup, vMask);
    }
    // getResourceName returns the full "package:type/name" form, so the exception names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
