/*
 * Gives typed access to the views of the activity_front_add layout, so callers reach its add
 * buttons, counters and two recycler lists without looking ids up again. Both inflate overloads
 * end in bind, and a caller holding an already inflated root can call bind directly. bind looks up
 * fifteen child views in a fixed order. The first one not found stops the lookup and raises an
 * exception naming its id, and the binding is built only when every lookup succeeds. All fields
 * are final and set once, in the private constructor.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ActivityFrontAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnAddPic;

  @NonNull
  public final ConstraintLayout btnAddVideo;

  @NonNull
  public final TextView btnFrontAddNext;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View flowPic;

  @NonNull
  public final View flowVideo;

  @NonNull
  public final ImageView icAddPic;

  @NonNull
  public final AppCompatImageView icAddVideo;

  @NonNull
  public final RecyclerView imageRecyclerview;

  @NonNull
  public final ImageView ivFrontAddBack;

  @NonNull
  public final CardView llImage;

  @NonNull
  public final CardView llVideo;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final AppCompatTextView tvVideoCount;

  @NonNull
  public final RecyclerView videoRecyclerview;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFrontAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAddPic, @NonNull ConstraintLayout btnAddVideo,
      @NonNull TextView btnFrontAddNext, @NonNull View flowPic, @NonNull View flowVideo,
      @NonNull ImageView icAddPic, @NonNull AppCompatImageView icAddVideo,
      @NonNull RecyclerView imageRecyclerview, @NonNull ImageView ivFrontAddBack,
      @NonNull CardView llImage, @NonNull CardView llVideo, @NonNull ConstraintLayout topbar,
      @NonNull TextView tvImageCount, @NonNull AppCompatTextView tvVideoCount,
      @NonNull RecyclerView videoRecyclerview) {
    this.rootView = rootView;
    this.btnAddPic = btnAddPic;
    this.btnAddVideo = btnAddVideo;
    this.btnFrontAddNext = btnFrontAddNext;
    this.flowPic = flowPic;
    this.flowVideo = flowVideo;
    this.icAddPic = icAddPic;
    this.icAddVideo = icAddVideo;
    this.imageRecyclerview = imageRecyclerview;
    this.ivFrontAddBack = ivFrontAddBack;
    this.llImage = llImage;
    this.llVideo = llVideo;
    this.topbar = topbar;
    this.tvImageCount = tvImageCount;
    this.tvVideoCount = tvVideoCount;
    this.videoRecyclerview = videoRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrontAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and attachToParent false, so the returned
    // root is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrontAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. This way the returned value is the layout root and not the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_front_add, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrontAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that
    // failed, so the code after the block knows which view was missing.
    missingId: {
      // id is set before each lookup. If btn_add_video is the first view not found, id equals
      // R.id.btn_add_video at the break, and views later in the order are never looked up.
      id = R.id.btn_add_pic;
      ConstraintLayout btnAddPic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPic == null) {
        break missingId;
      }

      id = R.id.btn_add_video;
      ConstraintLayout btnAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideo == null) {
        break missingId;
      }

      id = R.id.btn_front_add_next;
      TextView btnFrontAddNext = ViewBindings.findChildViewById(rootView, id);
      if (btnFrontAddNext == null) {
        break missingId;
      }

      id = R.id.flowPic;
      View flowPic = ViewBindings.findChildViewById(rootView, id);
      if (flowPic == null) {
        break missingId;
      }

      id = R.id.flowVideo;
      View flowVideo = ViewBindings.findChildViewById(rootView, id);
      if (flowVideo == null) {
        break missingId;
      }

      id = R.id.ic_add_pic;
      ImageView icAddPic = ViewBindings.findChildViewById(rootView, id);
      if (icAddPic == null) {
        break missingId;
      }

      id = R.id.ic_add_video;
      AppCompatImageView icAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (icAddVideo == null) {
        break missingId;
      }

      id = R.id.image_recyclerview;
      RecyclerView imageRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerview == null) {
        break missingId;
      }

      id = R.id.iv_front_add_back;
      ImageView ivFrontAddBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontAddBack == null) {
        break missingId;
      }

      id = R.id.ll_image;
      CardView llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_video;
      CardView llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      AppCompatTextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.video_recyclerview;
      RecyclerView videoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerview == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root handed to bind is not a ConstraintLayout.
      return new ActivityFrontAddBinding((ConstraintLayout) rootView, btnAddPic, btnAddVideo,
          btnFrontAddNext, flowPic, flowVideo, icAddPic, icAddVideo, imageRecyclerview,
          ivFrontAddBack, llImage, llVideo, topbar, tvImageCount, tvVideoCount, videoRecyclerview);
    }
    // Reached only through a break; the numeric id is turned into its resource name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so a partly bound object
    // is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
