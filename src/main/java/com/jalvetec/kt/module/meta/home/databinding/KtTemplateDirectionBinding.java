/*
 * Gives typed access to the views of a direction-choice layout whose root is a ConstraintLayout.
 * inflate creates the layout unattached, adds it to the parent when attachToParent is true, and
 * passes the root to bind. bind checks twelve required children by id in a fixed order, from
 * btnHorizontal through tvV, and keeps them in public final fields through the private
 * constructor. The first missing child ends the lookups and produces a NullPointerException naming
 * that id.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtTemplateDirectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnHorizontal;

  @NonNull
  public final TextView btnOK;

  @NonNull
  public final ConstraintLayout btnVertical;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivH;

  @NonNull
  public final ImageView ivV;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvRatioH;

  @NonNull
  public final TextView tvRatioV;

  @NonNull
  public final TextView tvV;

  private KtTemplateDirectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnHorizontal, @NonNull TextView btnOK,
      @NonNull ConstraintLayout btnVertical, @NonNull ConstraintLayout cl,
      @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull ImageView ivH,
      @NonNull ImageView ivV, @NonNull TextView tvH, @NonNull TextView tvRatioH,
      @NonNull TextView tvRatioV, @NonNull TextView tvV) {
    this.rootView = rootView;
    this.btnHorizontal = btnHorizontal;
    this.btnOK = btnOK;
    this.btnVertical = btnVertical;
    this.cl = cl;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivH = ivH;
    this.ivV = ivV;
    this.tvH = tvH;
    this.tvRatioH = tvRatioH;
    this.tvRatioV = tvRatioV;
    this.tvV = tvV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view equal to the layout root, which bind requires
    // because it casts the root to ConstraintLayout.
    View root = inflater.inflate(R.layout.kt_template_direction, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateDirectionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below stores its id before searching, so breaking out on a null result leaves
    // id pointing at the view that failed; for example, if ivClose is absent, the checks for ivH
    // through tvV never run and ivClose is reported.
    missingId: {
      id = R.id.btnHorizontal;
      // findChildViewById searches under rootView, so the btnHorizontal view must be inside this
      // layout's tree, not elsewhere in the window.
      ConstraintLayout btnHorizontal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnHorizontal == null) {
        break missingId;
      }

      id = R.id.btnOK;
      TextView btnOK = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnVertical;
      ConstraintLayout btnVertical = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnVertical == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivH;
      ImageView ivH = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivH == null) {
        break missingId;
      }

      id = R.id.ivV;
      ImageView ivV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivV == null) {
        break missingId;
      }

      id = R.id.tvH;
      TextView tvH = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tvRatioH;
      TextView tvRatioH = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatioH == null) {
        break missingId;
      }

      id = R.id.tvRatioV;
      TextView tvRatioV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatioV == null) {
        break missingId;
      }

      id = R.id.tvV;
      TextView tvV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvV == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null views; the root cast fails if the
      // layout root is not a ConstraintLayout.
      return new KtTemplateDirectionBinding((ConstraintLayout) rootView, btnHorizontal, btnOK,
          btnVertical, cl, ivAdd, ivClose, ivH, ivV, tvH, tvRatioH, tvRatioV, tvV);
    }
    // Resolves the failing numeric id to its resource name so the exception text shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
