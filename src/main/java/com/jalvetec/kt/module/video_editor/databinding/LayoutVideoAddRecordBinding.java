package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

/**
 * Class which associates your Java code to the layout_video_add_record XML file
 * via ViewBinding.
 *
 * <p>
 * This widget has a {@link #inflate(LayoutInflater,ViewGroup,boolean)} and a
 * {@link #bind(View)} method to use a view tree that corresponds to it,
 * respectively inflating it or binding to an existing tree.
 *
 * <p>
 * If you only have a view and need an instance of this, you can use the static
 * {@link #bind(View)} method. Otherwise, you will most likely need to use
 * {@link #inflate(LayoutInflater,ViewGroup,boolean)}.
 */
public final class LayoutVideoAddRecordBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view tagged "ivRecord" in this layout.
   */
  @NonNull
  public final AppCompatImageView ivRecord;

  /**
   * The view tagged "tvRecordEnd" in this layout.
   */
  @NonNull
  public final TextView tvRecordEnd;

  /**
   * The view tagged "tvRecordTips" in this layout.
   */
  @NonNull
  public final TextView tvRecordTips;

  private LayoutVideoAddRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRecord, @NonNull TextView tvRecordEnd,
      @NonNull TextView tvRecordTips) {
    this.rootView = rootView;
    this.ivRecord = ivRecord;
    this.tvRecordEnd = tvRecordEnd;
    this.tvRecordTips = tvRecordTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}
   * without a parent.
   */
  @NonNull
  public static LayoutVideoAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to create the new view tree.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     {@code parent} view. If {@code false}, {@code parent} is only used to create
   *     the correct subclass of LayoutParams for the root view in the XML.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the explicit addView below does the attaching
    // so that bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.layout_video_add_record, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the layout resources to this ViewBinding from an existing root
   * view.
   *
   * @param rootView does not have to be the root view from the
   *     {@link #getRoot()} method, but it must be a view tree that has the
   *     same root view.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoAddRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the missing view
    // reported below.
    missingId: {
      id = R.id.ivRecord;
      AppCompatImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.tvRecordEnd;
      TextView tvRecordEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordEnd == null) {
        break missingId;
      }

      id = R.id.tvRecordTips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root, otherwise this cast throws
      // ClassCastException.
      return new LayoutVideoAddRecordBinding((ConstraintLayout) rootView, ivRecord, tvRecordEnd,
          tvRecordTips);
    }
    // Runs only when a required view is missing; no binding is created in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
