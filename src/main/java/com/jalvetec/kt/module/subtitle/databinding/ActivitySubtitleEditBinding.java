/*
 * Wraps the subtitle-edit screen's layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate overload turns the layout resource into a view
 * tree and passes it to bind. bind finds each required child by id and stops at the first one it
 * cannot find, throwing an exception that names that id. Otherwise it hands every view to the
 * private constructor, whose fields never change, so a binding stays tied to the one tree it was
 * built from.
 */
package com.jalvetec.kt.module.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.core.widget.SubtitleScrollView;
import com.jalvetec.kt.module.subtitle.R;

public final class ActivitySubtitleEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edFakeSubtitleEdit;

  @NonNull
  public final ImageView subtitleEditFontAdd;

  @NonNull
  public final RecyclerView subtitleEditFontRcl;

  @NonNull
  public final ImageView subtitleEditFontReduce;

  @NonNull
  public final LinearLayout subtitleEditFunction;

  /**
   * Same object as the root view: bind takes it from rootView itself rather than finding it among
   * the children.
   */
  @NonNull
  public final ConstraintLayout subtitleEditRoot;

  @NonNull
  public final SubtitleScrollView subtitleEditScroll;

  @NonNull
  public final ImageView tvApply;

  @NonNull
  public final View viewEditMaskView;

  /**
   * Only stores references. bind, its only caller here, has already checked that each view exists
   * and has the expected type.
   */
  private ActivitySubtitleEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edFakeSubtitleEdit, @NonNull ImageView subtitleEditFontAdd,
      @NonNull RecyclerView subtitleEditFontRcl, @NonNull ImageView subtitleEditFontReduce,
      @NonNull LinearLayout subtitleEditFunction, @NonNull ConstraintLayout subtitleEditRoot,
      @NonNull SubtitleScrollView subtitleEditScroll, @NonNull ImageView tvApply,
      @NonNull View viewEditMaskView) {
    this.rootView = rootView;
    this.edFakeSubtitleEdit = edFakeSubtitleEdit;
    this.subtitleEditFontAdd = subtitleEditFontAdd;
    this.subtitleEditFontRcl = subtitleEditFontRcl;
    this.subtitleEditFontReduce = subtitleEditFontReduce;
    this.subtitleEditFunction = subtitleEditFunction;
    this.subtitleEditRoot = subtitleEditRoot;
    this.subtitleEditScroll = subtitleEditScroll;
    this.tvApply = tvApply;
    this.viewEditMaskView = viewEditMaskView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubtitleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubtitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching; attaching happens just below, only when asked. When attachToParent is true,
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_subtitle_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubtitleEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block sends every failed lookup to one shared throw below. Reaching the return
    // inside it means all required views were found.
    missingId: {
      id = R.id.ed_fake_subtitle_edit;
      EditText edFakeSubtitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (edFakeSubtitleEdit == null) {
        break missingId;
      }

      id = R.id.subtitle_edit_font_add;
      ImageView subtitleEditFontAdd = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEditFontAdd == null) {
        break missingId;
      }

      id = R.id.subtitle_edit_font_rcl;
      RecyclerView subtitleEditFontRcl = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEditFontRcl == null) {
        break missingId;
      }

      id = R.id.subtitle_edit_font_reduce;
      ImageView subtitleEditFontReduce = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEditFontReduce == null) {
        break missingId;
      }

      id = R.id.subtitle_edit_function;
      LinearLayout subtitleEditFunction = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEditFunction == null) {
        break missingId;
      }

      // findChildViewById searches only among rootView's children, so the root's own view is taken
      // by a direct cast. That cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout subtitleEditRoot = (ConstraintLayout) rootView;

      id = R.id.subtitle_edit_scroll;
      SubtitleScrollView subtitleEditScroll = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEditScroll == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      ImageView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.view_edit_mask_view;
      View viewEditMaskView = ViewBindings.findChildViewById(rootView, id);
      if (viewEditMaskView == null) {
        break missingId;
      }

      // rootView is cast again and is also passed as subtitleEditRoot, so getRoot() and that field
      // return the same object.
      return new ActivitySubtitleEditBinding((ConstraintLayout) rootView, edFakeSubtitleEdit,
          subtitleEditFontAdd, subtitleEditFontRcl, subtitleEditFontReduce, subtitleEditFunction,
          subtitleEditRoot, subtitleEditScroll, tvApply, viewEditMaskView);
    }
    // This line is reached only through a break, so id is the first id whose lookup came back
    // null. For example, if the font list is missing, id is still R.id.subtitle_edit_font_rcl and
    // its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
