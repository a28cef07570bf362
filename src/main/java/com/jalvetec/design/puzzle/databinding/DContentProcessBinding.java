/*
 * Wraps the d_content_process layout so callers get typed references to its six ImageView buttons,
 * its DegreeSeekBar and its RatioPuzzleView instead of looking each up by ID. Either inflate
 * overload inflates the layout and hands the root to bind; bind can also be called on a view
 * already inflated from this layout. bind resolves every child once, so the fields never change
 * for the binding's lifetime.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.DegreeSeekBar;
import com.jalvetec.design.puzzle.R;
import com.jalvetec.design.puzzle.view.RatioPuzzleView;

@SuppressWarnings("all")
public final class DContentProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBorder;

  @NonNull
  public final ImageView btnCorner;

  @NonNull
  public final ImageView btnFlipHorizontal;

  @NonNull
  public final ImageView btnFlipVertical;

  @NonNull
  public final ImageView btnReplace;

  @NonNull
  public final ImageView btnRotate;

  @NonNull
  public final LinearLayout contentProcess;

  @NonNull
  public final DegreeSeekBar degreeSeekBar;

  @NonNull
  public final RatioPuzzleView puzzleView;

  private DContentProcessBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBorder,
      @NonNull ImageView btnCorner, @NonNull ImageView btnFlipHorizontal,
      @NonNull ImageView btnFlipVertical, @NonNull ImageView btnReplace,
      @NonNull ImageView btnRotate, @NonNull LinearLayout contentProcess,
      @NonNull DegreeSeekBar degreeSeekBar, @NonNull RatioPuzzleView puzzleView) {
    this.rootView = rootView;
    this.btnBorder = btnBorder;
    this.btnCorner = btnCorner;
    this.btnFlipHorizontal = btnFlipHorizontal;
    this.btnFlipVertical = btnFlipVertical;
    this.btnReplace = btnReplace;
    this.btnRotate = btnRotate;
    this.contentProcess = contentProcess;
    this.degreeSeekBar = degreeSeekBar;
    this.puzzleView = puzzleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DContentProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DContentProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // separately below means bind always receives the layout's root, never the parent.
    View root = inflater.inflate(R.layout.d_content_process, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DContentProcessBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.btn_border;
      // The lookup's result type comes from the local variable, so a view with this ID but another
      // class fails here with ClassCastException rather than returning null.
      ImageView btnBorder = ViewBindings.findChildViewById(rootView, id);
      if (btnBorder == null) {
        break missingId;
      }

      id = R.id.btn_corner;
      ImageView btnCorner = ViewBindings.findChildViewById(rootView, id);
      if (btnCorner == null) {
        break missingId;
      }

      id = R.id.btn_flip_horizontal;
      ImageView btnFlipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.btn_flip_vertical;
      ImageView btnFlipVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipVertical == null) {
        break missingId;
      }

      id = R.id.btn_replace;
      ImageView btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.btn_rotate;
      ImageView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      // Cannot fail, so placing it among the lookups never changes which ID gets reported.
      LinearLayout contentProcess = (LinearLayout) rootView;

      id = R.id.degree_seek_bar;
      DegreeSeekBar degreeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (degreeSeekBar == null) {
        break missingId;
      }

      id = R.id.puzzle_view;
      RatioPuzzleView puzzleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleView == null) {
        break missingId;
      }

      return new DContentProcessBinding((LinearLayout) rootView, btnBorder, btnCorner,
          btnFlipHorizontal, btnFlipVertical, btnReplace, btnRotate, contentProcess, degreeSeekBar,
          puzzleView);
    }
    // id still holds the first ID whose lookup returned null; for example, if btn_border is found
    // but btn_corner is not, id is R.id.btn_corner and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
