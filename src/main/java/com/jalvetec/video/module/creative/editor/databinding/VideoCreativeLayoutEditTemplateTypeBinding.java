/*
 * Gives typed, non-null access to the many controls of one layout: image slots, delete icons,
 * replace and add buttons, text labels and a RecyclerView. The inflate overloads inflate the
 * layout and hand its root to bind. bind finds each required child in a fixed order and throws if
 * any is absent, so a maintainer who adds a view here must add a lookup, a field and a constructor
 * argument in the same order. The root itself is exposed through both getRoot() and
 * editTemplateTypeLayout.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutEditTemplateTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addSecensBtn;

  /**
   * bottomContainers and clReplaceImg are nested ConstraintLayouts found by ID. They are not the
   * root, unlike editTemplateTypeLayout.
   */
  @NonNull
  public final ConstraintLayout bottomContainers;

  @NonNull
  public final ConstraintLayout clReplaceImg;

  /**
   * bind assigns the root view itself here, so this field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout editTemplateTypeLayout;

  @NonNull
  public final ImageView ivAddImgGifVideo;

  @NonNull
  public final ImageView ivDeleteImg;

  @NonNull
  public final ImageView ivDeleteText;

  @NonNull
  public final ImageView ivImg;

  /**
   * This is the only child bound as AppCompatImageView and not as ImageView. The lookup's generic
   * return type is inferred from this declaration, so the view behind ivReplaceImgIv must be of
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivReplaceImgIv;

  @NonNull
  public final RecyclerView rcvIllustrate;

  @NonNull
  public final RelativeLayout templateListContains;

  @NonNull
  public final TextView tvAddImgGifVideo;

  @NonNull
  public final TextView tvChangeTemplate;

  @NonNull
  public final TextView tvReplaceImg;

  @NonNull
  public final TextView tvSoomIllustrate;

  @NonNull
  public final TextView tvText;

  /**
   * vImgBg is typed as a plain View, so any view class with that ID satisfies the lookup.
   */
  @NonNull
  public final View vImgBg;

  /**
   * The constructor is private and only called by bind after all eighteen references have been
   * checked. The argument order must match the field order, because several parameters share a
   * type and a swap would not be caught when compiling.
   */
  private VideoCreativeLayoutEditTemplateTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addSecensBtn, @NonNull ConstraintLayout bottomContainers,
      @NonNull ConstraintLayout clReplaceImg, @NonNull ConstraintLayout editTemplateTypeLayout,
      @NonNull ImageView ivAddImgGifVideo, @NonNull ImageView ivDeleteImg,
      @NonNull ImageView ivDeleteText, @NonNull ImageView ivImg,
      @NonNull AppCompatImageView ivReplaceImgIv, @NonNull RecyclerView rcvIllustrate,
      @NonNull RelativeLayout templateListContains, @NonNull TextView tvAddImgGifVideo,
      @NonNull TextView tvChangeTemplate, @NonNull TextView tvReplaceImg,
      @NonNull TextView tvSoomIllustrate, @NonNull TextView tvText, @NonNull View vImgBg) {
    this.rootView = rootView;
    this.addSecensBtn = addSecensBtn;
    this.bottomContainers = bottomContainers;
    this.clReplaceImg = clReplaceImg;
    this.editTemplateTypeLayout = editTemplateTypeLayout;
    this.ivAddImgGifVideo = ivAddImgGifVideo;
    this.ivDeleteImg = ivDeleteImg;
    this.ivDeleteText = ivDeleteText;
    this.ivImg = ivImg;
    this.ivReplaceImgIv = ivReplaceImgIv;
    this.rcvIllustrate = rcvIllustrate;
    this.templateListContains = templateListContains;
    this.tvAddImgGifVideo = tvAddImgGifVideo;
    this.tvChangeTemplate = tvChangeTemplate;
    this.tvReplaceImg = tvReplaceImg;
    this.tvSoomIllustrate = tvSoomIllustrate;
    this.tvText = tvText;
    this.vImgBg = vImgBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutEditTemplateTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout params.
    // Callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutEditTemplateTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this return the layout's root, which bind requires.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.video_creative_layout_edit_template_type, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that pass true must
    // also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutEditTemplateTypeBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID that was not found.
    int id;
    // Lookups run top to bottom, and the first one that returns null leaves the block through
    // break. No later lookups run, and the throw after the block reports that first ID.
    missingId: {
      id = R.id.add_secens_btn;
      ImageView addSecensBtn = ViewBindings.findChildViewById(rootView, id);
      if (addSecensBtn == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the views below rootView for the ID and returns
      // null when none matches, which is what triggers the break.
      id = R.id.bottomContainers;
      ConstraintLayout bottomContainers = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainers == null) {
        break missingId;
      }

      id = R.id.clReplaceImg;
      ConstraintLayout clReplaceImg = ViewBindings.findChildViewById(rootView, id);
      if (clReplaceImg == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a ConstraintLayout raises
      // ClassCastException here, after the three earlier lookups have succeeded.
      ConstraintLayout editTemplateTypeLayout = (ConstraintLayout) rootView;

      id = R.id.ivAddImgGifVideo;
      ImageView ivAddImgGifVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImgGifVideo == null) {
        break missingId;
      }

      id = R.id.ivDeleteImg;
      ImageView ivDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteImg == null) {
        break missingId;
      }

      id = R.id.ivDeleteText;
      ImageView ivDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteText == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ivReplaceImgIv;
      // The generic lookup casts to the declared variable type. A view with this ID of the wrong
      // class therefore fails with ClassCastException, not through the missing-ID path.
      AppCompatImageView ivReplaceImgIv = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceImgIv == null) {
        break missingId;
      }

      id = R.id.rcvIllustrate;
      RecyclerView rcvIllustrate = ViewBindings.findChildViewById(rootView, id);
      if (rcvIllustrate == null) {
        break missingId;
      }

      id = R.id.template_list_contains;
      RelativeLayout templateListContains = ViewBindings.findChildViewById(rootView, id);
      if (templateListContains == null) {
        break missingId;
      }

      id = R.id.tvAddImgGifVideo;
      TextView tvAddImgGifVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImgGifVideo == null) {
        break missingId;
      }

      id = R.id.tvChangeTemplate;
      TextView tvChangeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTemplate == null) {
        break missingId;
      }

      id = R.id.tvReplaceImg;
      TextView tvReplaceImg = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaceImg == null) {
        break missingId;
      }

      id = R.id.tvSoomIllustrate;
      TextView tvSoomIllustrate = ViewBindings.findChildViewById(rootView, id);
      if (tvSoomIllustrate == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.vImgBg;
      // vImgBg is the last check, so it is reported only when every earlier view is present. For
      // example, a layout missing only vImgBg and tvText reports tvText.
      View vImgBg = ViewBindings.findChildViewById(rootView, id);
      if (vImgBg == null) {
        break missingId;
      }

      // The same cast is applied again for the rootView parameter. It already succeeded when
      // editTemplateTypeLayout was assigned, so it cannot fail at this point.
      return new VideoCreativeLayoutEditTemplateTypeBinding((ConstraintLayout) rootView,
          addSecensBtn, bottomContainers, clReplaceImg, editTemplateTypeLayout, ivAddImgGifVideo,
          ivDeleteImg, ivDeleteText, ivImg, ivReplaceImgIv, rcvIllustrate, templateListContains,
          tvAddImgGifVideo, tvChangeTemplate, tvReplaceImg, tvSoomIllustrate, tvText, vImgBg);
    }
    // Reached only through a break, and id then holds the last ID assigned before it.
    // getResourceName turns it into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
