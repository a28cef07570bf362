/*
 * Wraps the kt_ppt_fragment_dialog_x_type_select layout. inflate creates the tree, and bind finds
 * seven required descendants: a plain View, two ConstraintLayout Groups, two AppCompatImageViews
 * and two AppCompatTextViews. It then wraps them with the ConstraintLayout root. Apart from
 * deadLine, the fields come in XAnim/XVideo pairs of gp, iv and tv, which callers reach as public
 * final fields. A missing id stops binding with a NullPointerException naming that id.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptFragmentDialogXTypeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View deadLine;

  /**
   * A ConstraintLayout Group passes visibility and elevation changes on to the views it
   * references, so changing gpXAnim affects all of its referenced views together.
   */
  @NonNull
  public final Group gpXAnim;

  @NonNull
  public final Group gpXVideo;

  @NonNull
  public final AppCompatImageView ivXAnim;

  @NonNull
  public final AppCompatImageView ivXVideo;

  @NonNull
  public final AppCompatTextView tvXAnim;

  @NonNull
  public final AppCompatTextView tvXVideo;

  /**
   * Private, so bind is the only path in, and it runs after every view is confirmed to exist.
   */
  private KtPptFragmentDialogXTypeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deadLine, @NonNull Group gpXAnim, @NonNull Group gpXVideo,
      @NonNull AppCompatImageView ivXAnim, @NonNull AppCompatImageView ivXVideo,
      @NonNull AppCompatTextView tvXAnim, @NonNull AppCompatTextView tvXVideo) {
    this.rootView = rootView;
    this.deadLine = deadLine;
    this.gpXAnim = gpXAnim;
    this.gpXVideo = gpXVideo;
    this.ivXAnim = ivXAnim;
    this.ivXVideo = ivXVideo;
    this.tvXAnim = tvXAnim;
    this.tvXVideo = tvXVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptFragmentDialogXTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the returned root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptFragmentDialogXTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind runs on the root before any attaching. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.kt_ppt_fragment_dialog_x_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptFragmentDialogXTypeSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search so the error path can report which lookup failed. Order
    // only decides which id is reported when several are missing; for example, gpXAnim is named
    // ahead of tvXVideo.
    missingId: {
      id = R.id.deadLine;
      View deadLine = ViewBindings.findChildViewById(rootView, id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.gpXAnim;
      // findChildViewById is generic, so the result is typed by this local declaration. A view
      // with this id but another class throws ClassCastException at this assignment instead of
      // reaching the null check.
      Group gpXAnim = ViewBindings.findChildViewById(rootView, id);
      if (gpXAnim == null) {
        break missingId;
      }

      id = R.id.gpXVideo;
      Group gpXVideo = ViewBindings.findChildViewById(rootView, id);
      if (gpXVideo == null) {
        break missingId;
      }

      id = R.id.ivXAnim;
      AppCompatImageView ivXAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivXAnim == null) {
        break missingId;
      }

      id = R.id.ivXVideo;
      AppCompatImageView ivXVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivXVideo == null) {
        break missingId;
      }

      id = R.id.tvXAnim;
      AppCompatTextView tvXAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvXAnim == null) {
        break missingId;
      }

      id = R.id.tvXVideo;
      AppCompatTextView tvXVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvXVideo == null) {
        break missingId;
      }

      return new KtPptFragmentDialogXTypeSelectBinding((ConstraintLayout) rootView, deadLine,
          gpXAnim, gpXVideo, ivXAnim, ivXVideo, tvXAnim, tvXVideo);
    }
    // Resource names take package:id/entry form, so a missing deadLine gives a message ending in
    // :id/deadLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
