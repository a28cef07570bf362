/*
 * Binds the test canvas screen to typed fields: a LinearLayout holding an
 * AiReportInteractiveCanvasView with four buttons, text labels and five AppCompatSeekBar controls.
 * inflate builds the tree from R.layout.activity_test_canvas and passes the root to bind. bind
 * finds each required view and only then calls the private constructor, so a finished binding
 * never holds a null field. Each instance holds references into one view tree and shares nothing
 * with other instances.
 */
package com.jalvetec.report_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrerex.studio.editor.ai_report.canvas.view.AiReportInteractiveCanvasView;
import com.jalvetec.report_editor.R;

public final class ActivityTestCanvasBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns the LinearLayout that bind cast from the view it was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bg1;

  @NonNull
  public final Button bg2;

  @NonNull
  public final Button down;

  @NonNull
  public final TextView font;

  /**
   * Typed as the custom canvas class. findChildViewById is generic, so if a view with this id has
   * another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AiReportInteractiveCanvasView mInteractiveCanvasView;

  @NonNull
  public final TextView rotate;

  @NonNull
  public final TextView scale;

  @NonNull
  public final AppCompatSeekBar seekFont;

  @NonNull
  public final AppCompatSeekBar seekRotate;

  @NonNull
  public final AppCompatSeekBar seekScale;

  @NonNull
  public final AppCompatSeekBar seekTx;

  @NonNull
  public final AppCompatSeekBar seekTy;

  @NonNull
  public final TextView tx;

  @NonNull
  public final TextView ty;

  @NonNull
  public final Button up;

  /**
   * Called only from bind, after all fifteen child lookups have returned non-null views.
   */
  private ActivityTestCanvasBinding(@NonNull LinearLayout rootView, @NonNull Button bg1,
      @NonNull Button bg2, @NonNull Button down, @NonNull TextView font,
      @NonNull AiReportInteractiveCanvasView mInteractiveCanvasView, @NonNull TextView rotate,
      @NonNull TextView scale, @NonNull AppCompatSeekBar seekFont,
      @NonNull AppCompatSeekBar seekRotate, @NonNull AppCompatSeekBar seekScale,
      @NonNull AppCompatSeekBar seekTx, @NonNull AppCompatSeekBar seekTy, @NonNull TextView tx,
      @NonNull TextView ty, @NonNull Button up) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.down = down;
    this.font = font;
    this.mInteractiveCanvasView = mInteractiveCanvasView;
    this.rotate = rotate;
    this.scale = scale;
    this.seekFont = seekFont;
    this.seekRotate = seekRotate;
    this.seekScale = seekScale;
    this.seekTx = seekTx;
    this.seekTy = seekTy;
    this.tx = tx;
    this.ty = ty;
    this.up = up;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestCanvasBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and the inflater never attaches. When
    // attachToParent is true the root is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestCanvasBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed sequence from bg1 through up. The first null breaks out with id still
    // set to that view's id, and the rest are skipped.
    missingId: {
      id = R.id.bg1;
      Button bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      Button bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.down;
      Button down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.font;
      TextView font = ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      id = R.id.mInteractiveCanvasView;
      AiReportInteractiveCanvasView mInteractiveCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (mInteractiveCanvasView == null) {
        break missingId;
      }

      id = R.id.rotate;
      TextView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.seekFont;
      AppCompatSeekBar seekFont = ViewBindings.findChildViewById(rootView, id);
      if (seekFont == null) {
        break missingId;
      }

      id = R.id.seekRotate;
      AppCompatSeekBar seekRotate = ViewBindings.findChildViewById(rootView, id);
      if (seekRotate == null) {
        break missingId;
      }

      id = R.id.seekScale;
      AppCompatSeekBar seekScale = ViewBindings.findChildViewById(rootView, id);
      if (seekScale == null) {
        break missingId;
      }

      id = R.id.seekTx;
      AppCompatSeekBar seekTx = ViewBindings.findChildViewById(rootView, id);
      if (seekTx == null) {
        break missingId;
      }

      id = R.id.seekTy;
      AppCompatSeekBar seekTy = ViewBindings.findChildViewById(rootView, id);
      if (seekTy == null) {
        break missingId;
      }

      id = R.id.tx;
      TextView tx = ViewBindings.findChildViewById(rootView, id);
      if (tx == null) {
        break missingId;
      }

      id = R.id.ty;
      TextView ty = ViewBindings.findChildViewById(rootView, id);
      if (ty == null) {
        break missingId;
      }

      id = R.id.up;
      Button up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // Reached only once every lookup succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityTestCanvasBinding((LinearLayout) rootView, bg1, bg2, down, font,
          mInteractiveCanvasView, rotate, scale, seekFont, seekRotate, seekScale, seekTx, seekTy,
          tx, ty, up);
    }
    // id names the first absent view. If both seekTx and tx were gone, only seekTx would be
    // reported because it is checked first. getResourceName yields its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
