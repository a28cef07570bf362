/*
 * Binds the views of the layout_edit_normal_style layout to thirty typed final fields, so callers
 * reach them without their own id lookups. inflate attaches the layout to a caller's parent
 * container and binds against that parent. bind alone works on any view that already holds these
 * children. bind resolves each id in a fixed order, and the first one it cannot find stops the
 * process with an exception naming it. Otherwise bind passes every view to the private
 * constructor, which stores them once. The ConstraintLayout helpers (the Guidelines and the Group)
 * and the Space views are required the same way as visible widgets.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;

public final class LayoutEditNormalStyleBinding implements ViewBinding {
  /**
   * Holds the view handed to bind; after inflate this is the caller's parent container rather than
   * a view created from the layout, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView clStayAnimTabEditImg;

  /**
   * Guidelines are views in the tree too, so removing any of the three from the layout makes bind
   * fail even though they draw nothing.
   */
  @NonNull
  public final Guideline editNGuideline1;

  @NonNull
  public final Guideline editNGuideline2;

  @NonNull
  public final Guideline editNGuideline3;

  @NonNull
  public final LinearLayout editNormalMirrorH;

  @NonNull
  public final LinearLayout editNormalMirrorW;

  /**
   * This Space and the three progress Spaces below are looked up and required like the other
   * views, so the layout must keep each of these ids.
   */
  @NonNull
  public final Space editNormalStyleBarSpace1;

  @NonNull
  public final Space editNormalStyleBarSpaceProgress1;

  @NonNull
  public final Space editNormalStyleBarSpaceProgress2;

  @NonNull
  public final Space editNormalStyleBarSpaceProgress3;

  @NonNull
  public final TextView editNormalStyleTvAlphaValue;

  @NonNull
  public final TextView editNormalStyleTvMirror;

  @NonNull
  public final TextView editNormalStyleTvRotate;

  @NonNull
  public final TextView editNormalStyleTvRotateValue;

  @NonNull
  public final TextView editNormalStyleTvVolume;

  @NonNull
  public final TextView editNormalStyleTvVolumeValue;

  @NonNull
  public final AdsorbProgressView editStyleAlphaBar;

  @NonNull
  public final AdsorbProgressView editStyleRotateBar;

  @NonNull
  public final TextView editStyleTvAlpha;

  @NonNull
  public final AdsorbProgressView editStyleVolumeBar;

  /**
   * A ConstraintLayout Group; it is bound and required like any other view, so the layout must
   * keep it under this id.
   */
  @NonNull
  public final Group gpSelfAnim;

  @NonNull
  public final ImageView ivAnimAdd;

  @NonNull
  public final ImageView ivAnimSub;

  @NonNull
  public final ImageView ivCount;

  @NonNull
  public final ImageView ivExitAnimTabIcon;

  @NonNull
  public final ImageView ivLooper;

  @NonNull
  public final TextView tvAnimRepeatCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLooper;

  @NonNull
  public final TextView tvSelfAnimCount;

  private LayoutEditNormalStyleBinding(@NonNull View rootView, @NonNull ImageView clStayAnimTabEditImg,
      @NonNull Guideline editNGuideline1, @NonNull Guideline editNGuideline2,
      @NonNull Guideline editNGuideline3, @NonNull LinearLayout editNormalMirrorH,
      @NonNull LinearLayout editNormalMirrorW, @NonNull Space editNormalStyleBarSpace1,
      @NonNull Space editNormalStyleBarSpaceProgress1,
      @NonNull Space editNormalStyleBarSpaceProgress2,
      @NonNull Space editNormalStyleBarSpaceProgress3,
      @NonNull TextView editNormalStyleTvAlphaValue, @NonNull TextView editNormalStyleTvMirror,
      @NonNull TextView editNormalStyleTvRotate, @NonNull TextView editNormalStyleTvRotateValue,
      @NonNull TextView editNormalStyleTvVolume,
      @NonNull TextView editNormalStyleTvVolumeValue,
      @NonNull AdsorbProgressView editStyleAlphaBar,
      @NonNull AdsorbProgressView editStyleRotateBar, @NonNull TextView editStyleTvAlpha,
      @NonNull AdsorbProgressView editStyleVolumeBar, @NonNull Group gpSelfAnim,
      @NonNull ImageView ivAnimAdd, @NonNull ImageView ivAnimSub, @NonNull ImageView ivCount,
      @NonNull ImageView ivExitAnimTabIcon, @NonNull ImageView ivLooper,
      @NonNull TextView tvAnimRepeatCount, @NonNull TextView tvCount, @NonNull TextView tvLooper,
      @NonNull TextView tvSelfAnimCount) {
    this.rootView = rootView;
    this.clStayAnimTabEditImg = clStayAnimTabEditImg;
    this.editNGuideline1 = editNGuideline1;
    this.editNGuideline2 = editNGuideline2;
    this.editNGuideline3 = editNGuideline3;
    this.editNormalMirrorH = editNormalMirrorH;
    this.editNormalMirrorW = editNormalMirrorW;
    this.editNormalStyleBarSpace1 = editNormalStyleBarSpace1;
    this.editNormalStyleBarSpaceProgress1 = editNormalStyleBarSpaceProgress1;
    this.editNormalStyleBarSpaceProgress2 = editNormalStyleBarSpaceProgress2;
    this.editNormalStyleBarSpaceProgress3 = editNormalStyleBarSpaceProgress3;
    this.editNormalStyleTvAlphaValue = editNormalStyleTvAlphaValue;
    this.editNormalStyleTvMirror = editNormalStyleTvMirror;
    this.editNormalStyleTvRotate = editNormalStyleTvRotate;
    this.editNormalStyleTvRotateValue = editNormalStyleTvRotateValue;
    this.editNormalStyleTvVolume = editNormalStyleTvVolume;
    this.editNormalStyleTvVolumeValue = editNormalStyleTvVolumeValue;
    this.editStyleAlphaBar = editStyleAlphaBar;
    this.editStyleRotateBar = editStyleRotateBar;
    this.editStyleTvAlpha = editStyleTvAlpha;
    this.editStyleVolumeBar = editStyleVolumeBar;
    this.gpSelfAnim = gpSelfAnim;
    this.ivAnimAdd = ivAnimAdd;
    this.ivAnimSub = ivAnimSub;
    this.ivCount = ivCount;
    this.ivExitAnimTabIcon = ivExitAnimTabIcon;
    this.ivLooper = ivLooper;
    this.tvAnimRepeatCount = tvAnimRepeatCount;
    this.tvCount = tvCount;
    this.tvLooper = tvLooper;
    this.tvSelfAnimCount = tvSelfAnimCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent and then binds against parent itself; there is no
   * form that leaves the views detached, so the caller must always supply a container.
   */
  @NonNull
  public static LayoutEditNormalStyleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater attaches the new views to parent; the returned view is
    // ignored because bind searches parent instead.
    inflater.inflate(R.layout.layout_edit_normal_style, parent);
    return bind(parent);
  }

  /**
   * Performs thirty lookups in the same order as the fields; a new view needs a field, a lookup
   * here, a constructor parameter and an argument in the same position, or it stays unbound or
   * lands in the wrong field.
   */
  @NonNull
  public static LayoutEditNormalStyleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the lookup that
    // failed; success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.clStayAnimTab_edit_img;
      ImageView clStayAnimTabEditImg = ViewBindings.findChildViewById(rootView, id);
      if (clStayAnimTabEditImg == null) {
        break missingId;
      }

      id = R.id.edit_n_guideline_1;
      // findChildViewById is generic, so the result is cast to Guideline on assignment; a view
      // with this id but another class fails with ClassCastException rather than the missing-view
      // message.
      Guideline editNGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (editNGuideline1 == null) {
        break missingId;
      }

      id = R.id.edit_n_guideline_2;
      Guideline editNGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (editNGuideline2 == null) {
        break missingId;
      }

      id = R.id.edit_n_guideline_3;
      Guideline editNGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (editNGuideline3 == null) {
        break missingId;
      }

      id = R.id.edit_normal_mirror_h;
      LinearLayout editNormalMirrorH = ViewBindings.findChildViewById(rootView, id);
      if (editNormalMirrorH == null) {
        break missingId;
      }

      id = R.id.edit_normal_mirror_w;
      LinearLayout editNormalMirrorW = ViewBindings.findChildViewById(rootView, id);
      if (editNormalMirrorW == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_bar_space_1;
      Space editNormalStyleBarSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleBarSpace1 == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_bar_space_progress_1;
      Space editNormalStyleBarSpaceProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleBarSpaceProgress1 == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_bar_space_progress_2;
      Space editNormalStyleBarSpaceProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleBarSpaceProgress2 == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_bar_space_progress_3;
      Space editNormalStyleBarSpaceProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleBarSpaceProgress3 == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_tv_alpha_value;
      TextView editNormalStyleTvAlphaValue = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleTvAlphaValue == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_tv_mirror;
      TextView editNormalStyleTvMirror = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleTvMirror == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_tv_rotate;
      TextView editNormalStyleTvRotate = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleTvRotate == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_tv_rotate_value;
      TextView editNormalStyleTvRotateValue = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleTvRotateValue == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_tv_volume;
      TextView editNormalStyleTvVolume = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleTvVolume == null) {
        break missingId;
      }

      id = R.id.edit_normal_style_tv_volume_value;
      TextView editNormalStyleTvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (editNormalStyleTvVolumeValue == null) {
        break missingId;
      }

      id = R.id.edit_style_alpha_bar;
      AdsorbProgressView editStyleAlphaBar = ViewBindings.findChildViewById(rootView, id);
      if (editStyleAlphaBar == null) {
        break missingId;
      }

      id = R.id.edit_style_rotate_bar;
      AdsorbProgressView editStyleRotateBar = ViewBindings.findChildViewById(rootView, id);
      if (editStyleRotateBar == null) {
        break missingId;
      }

      id = R.id.edit_style_tv_alpha;
      TextView editStyleTvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (editStyleTvAlpha == null) {
        break missingId;
      }

      id = R.id.edit_style_volume_bar;
      AdsorbProgressView editStyleVolumeBar = ViewBindings.findChildViewById(rootView, id);
      if (editStyleVolumeBar == null) {
        break missingId;
      }

      id = R.id.gpSelfAnim;
      // Example: if the twenty lookups before this one succeed but gpSelfAnim is missing, id stays
      // R.id.gpSelfAnim, the message names it, and ivAnimAdd through tvSelfAnimCount are never
      // examined.
      Group gpSelfAnim = ViewBindings.findChildViewById(rootView, id);
      if (gpSelfAnim == null) {
        break missingId;
      }

      id = R.id.ivAnimAdd;
      ImageView ivAnimAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimAdd == null) {
        break missingId;
      }

      id = R.id.ivAnimSub;
      ImageView ivAnimSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimSub == null) {
        break missingId;
      }

      id = R.id.ivCount;
      ImageView ivCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCount == null) {
        break missingId;
      }

      id = R.id.ivExitAnimTabIcon;
      ImageView ivExitAnimTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExitAnimTabIcon == null) {
        break missingId;
      }

      id = R.id.ivLooper;
      ImageView ivLooper = ViewBindings.findChildViewById(rootView, id);
      if (ivLooper == null) {
        break missingId;
      }

      id = R.id.tvAnimRepeatCount;
      TextView tvAnimRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimRepeatCount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvLooper;
      TextView tvLooper = ViewBindings.findChildViewById(rootView, id);
      if (tvLooper == null) {
        break missingId;
      }

      id = R.id.tvSelfAnimCount;
      TextView tvSelfAnimCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfAnimCount == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null; arguments are positional, so their
      // order must match the constructor's parameters exactly.
      return new LayoutEditNormalStyleBinding(rootView, clStayAnimTabEditImg, editNGuideline1,
          editNGuideline2, editNGuideline3, editNormalMirrorH, editNormalMirrorW,
          editNormalStyleBarSpace1, editNormalStyleBarSpaceProgress1,
          editNormalStyleBarSpaceProgress2, editNormalStyleBarSpaceProgress3,
          editNormalStyleTvAlphaValue, editNormalStyleTvMirror, editNormalStyleTvRotate,
          editNormalStyleTvRotateValue, editNormalStyleTvVolume, editNormalStyleTvVolumeValue,
          editStyleAlphaBar, editStyleRotateBar, editStyleTvAlpha, editStyleVolumeBar, gpSelfAnim,
          ivAnimAdd, ivAnimSub, ivCount, ivExitAnimTabIcon, ivLooper, tvAnimRepeatCount, tvCount,
          tvLooper, tvSelfAnimCount);
    }
    // getResourceName turns the failing integer id into its full package:id/entry name, so the
    // message shows a readable id such as the one for tvCount rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with this message, not as a checked
    // exception, so bind and inflate declare no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
