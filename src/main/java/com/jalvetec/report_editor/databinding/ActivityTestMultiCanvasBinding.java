/*
 * Gives typed access to the multi-canvas test screen: a ConstraintLayout root with add, remove,
 * data and export buttons, a LinearLayout group and a ViewPager. inflate builds the tree from
 * R.layout.activity_test_multi_canvas. bind resolves all six children before constructing, so the
 * result never holds an absent view.
 */
package com.jalvetec.report_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.report_editor.R;

public final class ActivityTestMultiCanvasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCanvasBtn;

  @NonNull
  public final Button addData;

  @NonNull
  public final Button export;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final Button removeCanvasBtn;

  @NonNull
  public final ViewPager vp;

  /**
   * Only bind calls this, after each of the six lookups has returned non-null.
   */
  private ActivityTestMultiCanvasBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addCanvasBtn, @NonNull Button addData, @NonNull Button export,
      @NonNull LinearLayout group, @NonNull Button removeCanvasBtn, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.addCanvasBtn = addCanvasBtn;
    this.addData = addData;
    this.export = export;
    this.group = group;
    this.removeCanvasBtn = removeCanvasBtn;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestMultiCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestMultiCanvasBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_multi_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestMultiCanvasBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // The resource ids add_canvas_btn and remove_canvas_btn use underscores while their fields
      // are camel case; the other four ids match their field names.
      id = R.id.add_canvas_btn;
      Button addCanvasBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCanvasBtn == null) {
        break missingId;
      }

      id = R.id.addData;
      Button addData = ViewBindings.findChildViewById(rootView, id);
      if (addData == null) {
        break missingId;
      }

      id = R.id.export;
      Button export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.remove_canvas_btn;
      Button removeCanvasBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeCanvasBtn == null) {
        break missingId;
      }

      id = R.id.vp;
      // This is the androidx.viewpager ViewPager. If a view with this id has another type, the
      // implicit cast fails at this assignment.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new ActivityTestMultiCanvasBinding((ConstraintLayout) rootView, addCanvasBtn, addData,
          export, group, removeCanvasBtn, vp);
    }
    // id holds the first lookup that returned null. For example, if add_canvas_btn and addData
    // were found but export was not, it holds the export button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
