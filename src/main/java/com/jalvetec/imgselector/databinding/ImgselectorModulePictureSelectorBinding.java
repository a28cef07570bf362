/*
 * Binds the picture-selector screen layout to typed fields. inflate builds the view tree from
 * R.layout.imgselector_module_picture_selector and hands it to bind, which looks up eight required
 * children by id and creates the binding only when all of them are found. The title-bar child is
 * wrapped in its own ImgselectorModulePictureTitleBarBinding, so its inner views are checked as
 * well. Callers keep the returned object and reach the views through its final fields, while
 * getRoot gives the top view to show or attach.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;

public final class ImgselectorModulePictureSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * Holds a nested binding built from the id_titleBar view, not a plain view reference, so the
   * title bar's own children are reachable through it.
   */
  @NonNull
  public final ImgselectorModulePictureTitleBarBinding idTitleBar;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final RecyclerView pictureRecycler;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RecyclerView selectRecycler;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTipsNumber;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null argument
   * for every field.
   */
  private ImgselectorModulePictureSelectorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnAdd, @NonNull ImgselectorModulePictureTitleBarBinding idTitleBar,
      @NonNull ConstraintLayout imageContainer, @NonNull RecyclerView pictureRecycler,
      @NonNull LinearLayout rlBottom, @NonNull RecyclerView selectRecycler,
      @NonNull TextView tvEmpty, @NonNull TextView tvTipsNumber) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.idTitleBar = idTitleBar;
    this.imageContainer = imageContainer;
    this.pictureRecycler = pictureRecycler;
    this.rlBottom = rlBottom;
    this.selectRecycler = selectRecycler;
    this.tvEmpty = tvEmpty;
    this.tvTipsNumber = tvTipsNumber;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view. The explicit addView below does the attaching, and
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.imgselector_module_picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A null result breaks out of this labeled
    // block and skips the later lookups, so id names the first missing view. For example, if
    // btnAdd is found but id_titleBar is not, the message carries the resource name of
    // id_titleBar.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.id_titleBar;
      View idTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (idTitleBar == null) {
        break missingId;
      }
      // Binding the title bar here also checks its children, and a missing inner view throws from
      // that bind with the inner id.
      ImgselectorModulePictureTitleBarBinding binding_idTitleBar = ImgselectorModulePictureTitleBarBinding.bind(idTitleBar);

      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.picture_recycler;
      RecyclerView pictureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecycler == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.selectRecycler;
      RecyclerView selectRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectRecycler == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_tips_number;
      TextView tvTipsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ImgselectorModulePictureSelectorBinding((LinearLayoutCompat) rootView, btnAdd,
          binding_idTitleBar, imageContainer, pictureRecycler, rlBottom, selectRecycler, tvEmpty,
          tvTipsNumber);
    }
    // This is reached only through a break. getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
