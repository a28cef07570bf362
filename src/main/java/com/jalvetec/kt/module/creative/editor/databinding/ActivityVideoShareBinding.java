/*
 * Binds the activity_video_share layout to typed view references. inflate builds the tree from
 * that resource and hands its root to bind, which performs nine ID lookups in a fixed order and
 * reuses the root itself as stateLayout. bind then either constructs an instance or throws a
 * NullPointerException naming the first ID that was not found. All view fields are final and set
 * once in the private constructor, so an instance always describes the single tree it was bound
 * to.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.JalveTecMediaController;

public final class ActivityVideoShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomLayout;

  @NonNull
  public final ConstraintLayout bottomSimpleShareLayout;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final LinearLayout ivBack;

  /**
   * Refers to the same object as rootView, since bind assigns the layout root here instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBottomSimpleSaveToGallery;

  @NonNull
  public final TextView tvBottomSimpleShare;

  @NonNull
  public final JalveTecMediaController videoShareView;

  private ActivityVideoShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomLayout, @NonNull ConstraintLayout bottomSimpleShareLayout,
      @NonNull Button btnShare, @NonNull ConstraintLayout cl, @NonNull LinearLayout ivBack,
      @NonNull ConstraintLayout stateLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvBottomSimpleSaveToGallery, @NonNull TextView tvBottomSimpleShare,
      @NonNull JalveTecMediaController videoShareView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomSimpleShareLayout = bottomSimpleShareLayout;
    this.btnShare = btnShare;
    this.cl = cl;
    this.ivBack = ivBack;
    this.stateLayout = stateLayout;
    this.toolbar = toolbar;
    this.tvBottomSimpleSaveToGallery = tvBottomSimpleSaveToGallery;
    this.tvBottomSimpleShare = tvBottomSimpleShare;
    this.videoShareView = videoShareView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than the parent, which
    // bind requires; the parent, when given, only supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_video_share, parent, false);
    // Attaching with a null parent throws a NullPointerException, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById is generic, so a view that has this ID but a different class fails with
      // ClassCastException on assignment rather than reaching the missing-ID exception.
      TextView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_simple_share_layout;
      ConstraintLayout bottomSimpleShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSimpleShareLayout == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // There is no lookup for stateLayout: the root is cast directly, so it can never be reported
      // as missing. A root that is not a ConstraintLayout throws here before toolbar and the later
      // IDs are checked.
      ConstraintLayout stateLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_simple_save_to_gallery;
      TextView tvBottomSimpleSaveToGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSimpleSaveToGallery == null) {
        break missingId;
      }

      id = R.id.tv_bottom_simple_share;
      TextView tvBottomSimpleShare = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSimpleShare == null) {
        break missingId;
      }

      id = R.id.video_share_view;
      JalveTecMediaController videoShareView = ViewBindings.findChildViewById(rootView, id);
      if (videoShareView == null) {
        break missingId;
      }

      // rootView and stateLayout receive the same root object, so getRoot() and stateLayout are
      // interchangeable references.
      return new ActivityVideoShareBinding((ConstraintLayout) rootView, bottomLayout,
          bottomSimpleShareLayout, btnShare, cl, ivBack, stateLayout, toolbar,
          tvBottomSimpleSaveToGallery, tvBottomSimpleShare, videoShareView);
    }
    // If iv_back is absent, the break leaves id set to R.id.iv_back, and the message ends in
    // id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
