/*
 * Holds typed references to the views of the activity_publish layout, so callers can reach each
 * widget without searching the view tree themselves. Either inflate overload builds the layout and
 * passes its root to bind. bind looks up every required id under that root in a fixed order and
 * calls the private constructor, which stores the views in final fields, only when all of them are
 * found. If any lookup returns null, bind stops at that id and throws a NullPointerException
 * naming it, so no binding is ever created with a missing view. getRoot returns the same root view
 * the references were taken from.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.PublishTemplateLayout;
import com.jalvetec.kt.module.creative.editor.widget.preview.PreviewTextureView;

/**
 * Implements the AndroidX ViewBinding contract, whose one required method is getRoot. Every field
 * is final and set once by the constructor, and nothing here reassigns them, so each accessor
 * keeps returning the same view object for the life of the binding.
 */
public final class ActivityPublishBinding implements ViewBinding {
  /**
   * Private because callers reach it through getRoot; it is the exact view that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChangeCover;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final AppCompatButton btnSelectCover;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final AppCompatCheckBox cbAllowShow;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final EditText editPostWorkTitle;

  @NonNull
  public final ImageView ivCreateTemplateSwitch;

  @NonNull
  public final ImageView ivLocalCoverPreview;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final LinearLayoutCompat llWatermarkTips;

  @NonNull
  public final PublishTemplateLayout pTemplateLayout;

  @NonNull
  public final PreviewTextureView preview;

  @NonNull
  public final AppCompatRadioButton rBtn1080;

  @NonNull
  public final AppCompatRadioButton rBtn720;

  @NonNull
  public final AppCompatRadioButton rBtnNoWatermark;

  @NonNull
  public final AppCompatRadioButton rBtnWatermark;

  @NonNull
  public final RadioGroup rgResolution;

  @NonNull
  public final RadioGroup rgWatermark;

  @NonNull
  public final RecyclerView rvPostWorkThumbnail;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCreateTemplateKey;

  @NonNull
  public final TextView tvOtherKey;

  @NonNull
  public final TextView tvPostWorkCover;

  @NonNull
  public final TextView tvPostWorkTitle;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvResolutionKey;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermarkKey;

  @NonNull
  public final ImageView vBack;

  @NonNull
  public final ImageView vIconSelectCover;

  /**
   * Declared as plain View, like the two fields below, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View vNoWatermarkGoVip;

  @NonNull
  public final View vPostWorkThumbnailCenterLine;

  @NonNull
  public final View vResolution1080GoVip;

  /**
   * Private, so an instance can only come from bind, either directly or through inflate, and bind
   * has already checked each argument for null. The NonNull annotations themselves are not
   * enforced at runtime.
   */
  private ActivityPublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChangeCover, @NonNull TextView btnExport,
      @NonNull AppCompatButton btnSelectCover, @NonNull CardView cardPreview,
      @NonNull AppCompatCheckBox cbAllowShow, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clToolBar, @NonNull EditText editPostWorkTitle,
      @NonNull ImageView ivCreateTemplateSwitch, @NonNull ImageView ivLocalCoverPreview,
      @NonNull ImageView ivProtocol, @NonNull LinearLayoutCompat llWatermarkTips,
      @NonNull PublishTemplateLayout pTemplateLayout, @NonNull PreviewTextureView preview,
      @NonNull AppCompatRadioButton rBtn1080, @NonNull AppCompatRadioButton rBtn720,
      @NonNull AppCompatRadioButton rBtnNoWatermark, @NonNull AppCompatRadioButton rBtnWatermark,
      @NonNull RadioGroup rgResolution, @NonNull RadioGroup rgWatermark,
      @NonNull RecyclerView rvPostWorkThumbnail, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCreateTemplateKey, @NonNull TextView tvOtherKey,
      @NonNull TextView tvPostWorkCover, @NonNull TextView tvPostWorkTitle,
      @NonNull TextView tvProtocol, @NonNull TextView tvResolutionKey, @NonNull TextView tvTitle,
      @NonNull TextView tvWatermarkKey, @NonNull ImageView vBack,
      @NonNull ImageView vIconSelectCover, @NonNull View vNoWatermarkGoVip,
      @NonNull View vPostWorkThumbnailCenterLine, @NonNull View vResolution1080GoVip) {
    this.rootView = rootView;
    this.btnChangeCover = btnChangeCover;
    this.btnExport = btnExport;
    this.btnSelectCover = btnSelectCover;
    this.cardPreview = cardPreview;
    this.cbAllowShow = cbAllowShow;
    this.clBottom = clBottom;
    this.clToolBar = clToolBar;
    this.editPostWorkTitle = editPostWorkTitle;
    this.ivCreateTemplateSwitch = ivCreateTemplateSwitch;
    this.ivLocalCoverPreview = ivLocalCoverPreview;
    this.ivProtocol = ivProtocol;
    this.llWatermarkTips = llWatermarkTips;
    this.pTemplateLayout = pTemplateLayout;
    this.preview = preview;
    this.rBtn1080 = rBtn1080;
    this.rBtn720 = rBtn720;
    this.rBtnNoWatermark = rBtnNoWatermark;
    this.rBtnWatermark = rBtnWatermark;
    this.rgResolution = rgResolution;
    this.rgWatermark = rgWatermark;
    this.rvPostWorkThumbnail = rvPostWorkThumbnail;
    this.scrollView = scrollView;
    this.tvCreateTemplateKey = tvCreateTemplateKey;
    this.tvOtherKey = tvOtherKey;
    this.tvPostWorkCover = tvPostWorkCover;
    this.tvPostWorkTitle = tvPostWorkTitle;
    this.tvProtocol = tvProtocol;
    this.tvResolutionKey = tvResolutionKey;
    this.tvTitle = tvTitle;
    this.tvWatermarkKey = tvWatermarkKey;
    this.vBack = vBack;
    this.vIconSelectCover = vIconSelectCover;
    this.vNoWatermarkGoVip = vNoWatermarkGoVip;
    this.vPostWorkThumbnailCenterLine = vPostWorkThumbnailCenterLine;
    this.vResolution1080GoVip = vResolution1080GoVip;
  }

  /**
   * Declared to return ConstraintLayout rather than View, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflated root gets no layout params from a parent
   * and is not added anywhere until the caller places it.
   */
  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while still returning the layout's own root, not parent. That is the view bind
    // needs, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_publish, parent, false);
    // Attachment happens before bind runs, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose root is a ConstraintLayout containing all the ids below, whether it was
   * just inflated or is already on screen. Each id is searched under rootView with
   * ViewBindings.findChildViewById, which yields null when no view has that id.
   */
  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    // The labelled block is the single failure exit: any null lookup breaks out past the return
    // into the error path, so the constructor runs only after all 35 lookups succeed.
    missingId: {
      // id is assigned before each lookup so that it always names the view being searched, which
      // is the value the error path reports.
      id = R.id.btnChangeCover;
      // The generic result is cast to the declared type at this assignment, so a view with the
      // right id but a different class fails here with a ClassCastException instead of returning
      // null.
      AppCompatButton btnChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCover == null) {
        break missingId;
      }

      // Resource ids mix snake_case (btn_export) and camelCase (btnChangeCover), while the fields
      // are all camelCase. Each R.id reference must match the id exactly as it is written in the
      // layout.
      id = R.id.btn_export;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnSelectCover;
      AppCompatButton btnSelectCover = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCover == null) {
        break missingId;
      }

      id = R.id.cardPreview;
      CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.cb_allow_show;
      AppCompatCheckBox cbAllowShow = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowShow == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clToolBar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.edit_post_work_title;
      EditText editPostWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (editPostWorkTitle == null) {
        break missingId;
      }

      id = R.id.ivCreateTemplateSwitch;
      ImageView ivCreateTemplateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateTemplateSwitch == null) {
        break missingId;
      }

      id = R.id.ivLocalCoverPreview;
      ImageView ivLocalCoverPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalCoverPreview == null) {
        break missingId;
      }

      id = R.id.ivProtocol;
      ImageView ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.llWatermarkTips;
      LinearLayoutCompat llWatermarkTips = ViewBindings.findChildViewById(rootView, id);
      if (llWatermarkTips == null) {
        break missingId;
      }

      id = R.id.pTemplateLayout;
      PublishTemplateLayout pTemplateLayout = ViewBindings.findChildViewById(rootView, id);
      if (pTemplateLayout == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewTextureView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rBtn1080;
      AppCompatRadioButton rBtn1080 = ViewBindings.findChildViewById(rootView, id);
      if (rBtn1080 == null) {
        break missingId;
      }

      id = R.id.rBtn720;
      AppCompatRadioButton rBtn720 = ViewBindings.findChildViewById(rootView, id);
      if (rBtn720 == null) {
        break missingId;
      }

      id = R.id.rBtnNoWatermark;
      AppCompatRadioButton rBtnNoWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rBtnNoWatermark == null) {
        break missingId;
      }

      id = R.id.rBtnWatermark;
      AppCompatRadioButton rBtnWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rBtnWatermark == null) {
        break missingId;
      }

      id = R.id.rgResolution;
      RadioGroup rgResolution = ViewBindings.findChildViewById(rootView, id);
      if (rgResolution == null) {
        break missingId;
      }

      id = R.id.rgWatermark;
      RadioGroup rgWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rgWatermark == null) {
        break missingId;
      }

      id = R.id.rv_post_work_thumbnail;
      RecyclerView rvPostWorkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rvPostWorkThumbnail == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCreateTemplateKey;
      TextView tvCreateTemplateKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTemplateKey == null) {
        break missingId;
      }

      id = R.id.tvOtherKey;
      TextView tvOtherKey = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherKey == null) {
        break missingId;
      }

      id = R.id.tv_post_work_cover;
      TextView tvPostWorkCover = ViewBindings.findChildViewById(rootView, id);
      if (tvPostWorkCover == null) {
        break missingId;
      }

      id = R.id.tv_post_work_title;
      TextView tvPostWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostWorkTitle == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tvResolutionKey;
      TextView tvResolutionKey = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionKey == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatermarkKey;
      TextView tvWatermarkKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkKey == null) {
        break missingId;
      }

      id = R.id.vBack;
      ImageView vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.vIconSelectCover;
      ImageView vIconSelectCover = ViewBindings.findChildViewById(rootView, id);
      if (vIconSelectCover == null) {
        break missingId;
      }

      id = R.id.vNoWatermarkGoVip;
      View vNoWatermarkGoVip = ViewBindings.findChildViewById(rootView, id);
      if (vNoWatermarkGoVip == null) {
        break missingId;
      }

      id = R.id.v_post_work_thumbnail_center_line;
      View vPostWorkThumbnailCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vPostWorkThumbnailCenterLine == null) {
        break missingId;
      }

      id = R.id.vResolution1080GoVip;
      View vResolution1080GoVip = ViewBindings.findChildViewById(rootView, id);
      if (vResolution1080GoVip == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout; any other root fails here
      // with a ClassCastException even when every id was found.
      return new ActivityPublishBinding((ConstraintLayout) rootView, btnChangeCover, btnExport,
          btnSelectCover, cardPreview, cbAllowShow, clBottom, clToolBar, editPostWorkTitle,
          ivCreateTemplateSwitch, ivLocalCoverPreview, ivProtocol, llWatermarkTips, pTemplateLayout,
          preview, rBtn1080, rBtn720, rBtnNoWatermark, rBtnWatermark, rgResolution, rgWatermark,
          rvPostWorkThumbnail, scrollView, tvCreateTemplateKey, tvOtherKey, tvPostWorkCover,
          tvPostWorkTitle, tvProtocol, tvResolutionKey, tvTitle, tvWatermarkKey, vBack,
          vIconSelectCover, vNoWatermarkGoVip, vPostWorkThumbnailCenterLine, vResolution1080GoVip);
    }
    // Reached only through a break, so id still holds the first id, in the order above, whose
    // lookup returned null. Example: if btnChangeCover and btn_export exist but btnSelectCover
    // does not, the first two lookups pass, id becomes R.id.btnSelectCover, the third lookup
    // returns null, and the message names btnSelectCover; any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
