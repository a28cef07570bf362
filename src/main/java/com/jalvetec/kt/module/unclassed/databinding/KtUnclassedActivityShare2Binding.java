/*
 * Holds typed references to the views of the kt_unclassed_activity_share_2 layout, whose root is a
 * FrameLayout. Callers get an instance only through inflate or bind. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each required child by id,
 * wraps the included share button group in IncludeShareBtnGroupBinding, and passes everything to
 * the private constructor. Lookups stop at the first absent view and throw a NullPointerException
 * that names it, so a returned binding has every field set. All fields are final, so they keep
 * pointing at the views found at bind time.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

/**
 * Suppresses unused-member warnings for the whole class, since each view of the layout gets a
 * public field whether or not anything reads it.
 */
@SuppressWarnings("unused")
public final class KtUnclassedActivityShare2Binding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot(). bind fills it by casting its argument to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clSaveShareBar;

  @NonNull
  public final ConstraintLayout clShareBarContent;

  /**
   * These four are ConstraintLayout Group helpers. Setting visibility on one applies it to every
   * view that group references, so they are the handles for showing or hiding whole sets of
   * controls at once.
   */
  @NonNull
  public final Group gpEditCover;

  @NonNull
  public final Group gpLocalWorks;

  @NonNull
  public final Group gpNetWorks;

  @NonNull
  public final Group gpOtherFunction;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEditCover;

  @NonNull
  public final ImageView ivEditTitle;

  @NonNull
  public final ImageView ivLocalShare;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSaveGallery;

  @NonNull
  public final ImageView ivSynCloud;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * This is not a view but the nested binding built from the view with id share_layout. The share
   * button group's own views are reached through it.
   */
  @NonNull
  public final IncludeShareBtnGroupBinding shareLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvLocalShare;

  @NonNull
  public final TextView tvModifyCover;

  @NonNull
  public final TextView tvModifyTitle;

  @NonNull
  public final TextView tvOtherFunction;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSynCloud;

  /**
   * Kept as plain View, so any view type carrying these ids satisfies the lookup and no cast can
   * fail for them.
   */
  @NonNull
  public final View vDeadline1;

  @NonNull
  public final View vDeadline2;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, after every
   * argument has been checked for null.
   */
  private KtUnclassedActivityShare2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clSaveShareBar, @NonNull ConstraintLayout clShareBarContent,
      @NonNull Group gpEditCover, @NonNull Group gpLocalWorks, @NonNull Group gpNetWorks,
      @NonNull Group gpOtherFunction, @NonNull ImageView ivDelete, @NonNull ImageView ivEditCover,
      @NonNull ImageView ivEditTitle, @NonNull ImageView ivLocalShare,
      @NonNull ImageView ivReport, @NonNull ImageView ivSaveGallery, @NonNull ImageView ivSynCloud,
      @NonNull HorizontalScrollView scrollView, @NonNull IncludeShareBtnGroupBinding shareLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvDownload,
      @NonNull TextView tvLocalShare, @NonNull TextView tvModifyCover,
      @NonNull TextView tvModifyTitle, @NonNull TextView tvOtherFunction,
      @NonNull TextView tvReport, @NonNull TextView tvShare, @NonNull TextView tvSynCloud,
      @NonNull View vDeadline1, @NonNull View vDeadline2) {
    this.rootView = rootView;
    this.clSaveShareBar = clSaveShareBar;
    this.clShareBarContent = clShareBarContent;
    this.gpEditCover = gpEditCover;
    this.gpLocalWorks = gpLocalWorks;
    this.gpNetWorks = gpNetWorks;
    this.gpOtherFunction = gpOtherFunction;
    this.ivDelete = ivDelete;
    this.ivEditCover = ivEditCover;
    this.ivEditTitle = ivEditTitle;
    this.ivLocalShare = ivLocalShare;
    this.ivReport = ivReport;
    this.ivSaveGallery = ivSaveGallery;
    this.ivSynCloud = ivSynCloud;
    this.scrollView = scrollView;
    this.shareLayout = shareLayout;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvLocalShare = tvLocalShare;
    this.tvModifyCover = tvModifyCover;
    this.tvModifyTitle = tvModifyTitle;
    this.tvOtherFunction = tvOtherFunction;
    this.tvReport = tvReport;
    this.tvShare = tvShare;
    this.tvSynCloud = tvSynCloud;
    this.vDeadline1 = vDeadline1;
    this.vDeadline2 = vDeadline2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityShare2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is requested, so the inflater uses parent only to build
    // layout params and returns the layout's own root rather than the parent. If attachToParent is
    // true, parent must be non-null or the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.kt_unclassed_activity_share_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching was requested, the view is already in the parent here, so a failure inside
    // bind leaves it added.
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityShare2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, for the error message below.
    int id;
    missingId: {
      // Each step stores its id first and then searches the children of rootView; a null result
      // breaks out of missingId. The order only affects reporting: the first absent view in this
      // sequence is the one named. For example, if both tvDelete and vDeadline2 are missing, the
      // message names tvDelete.
      id = R.id.cl_save_share_bar;
      ConstraintLayout clSaveShareBar = ViewBindings.findChildViewById(rootView, id);
      if (clSaveShareBar == null) {
        break missingId;
      }

      id = R.id.cl_share_bar_content;
      ConstraintLayout clShareBarContent = ViewBindings.findChildViewById(rootView, id);
      if (clShareBarContent == null) {
        break missingId;
      }

      id = R.id.gpEditCover;
      Group gpEditCover = ViewBindings.findChildViewById(rootView, id);
      if (gpEditCover == null) {
        break missingId;
      }

      id = R.id.gpLocalWorks;
      Group gpLocalWorks = ViewBindings.findChildViewById(rootView, id);
      if (gpLocalWorks == null) {
        break missingId;
      }

      id = R.id.gpNetWorks;
      Group gpNetWorks = ViewBindings.findChildViewById(rootView, id);
      if (gpNetWorks == null) {
        break missingId;
      }

      id = R.id.gpOtherFunction;
      Group gpOtherFunction = ViewBindings.findChildViewById(rootView, id);
      if (gpOtherFunction == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEditCover;
      ImageView ivEditCover = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCover == null) {
        break missingId;
      }

      id = R.id.ivEditTitle;
      ImageView ivEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTitle == null) {
        break missingId;
      }

      id = R.id.ivLocalShare;
      ImageView ivLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalShare == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivSaveGallery;
      ImageView ivSaveGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveGallery == null) {
        break missingId;
      }

      id = R.id.ivSynCloud;
      ImageView ivSynCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivSynCloud == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_layout;
      // Fetched as a plain View because the field stores the nested IncludeShareBtnGroupBinding,
      // which is built from this view on the next line rather than from a typed lookup.
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      IncludeShareBtnGroupBinding binding_shareLayout = IncludeShareBtnGroupBinding.bind(shareLayout);

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvLocalShare;
      TextView tvLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalShare == null) {
        break missingId;
      }

      id = R.id.tvModifyCover;
      TextView tvModifyCover = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyCover == null) {
        break missingId;
      }

      id = R.id.tvModifyTitle;
      TextView tvModifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyTitle == null) {
        break missingId;
      }

      id = R.id.tvOtherFunction;
      TextView tvOtherFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFunction == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvSynCloud;
      TextView tvSynCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvSynCloud == null) {
        break missingId;
      }

      id = R.id.vDeadline1;
      View vDeadline1 = ViewBindings.findChildViewById(rootView, id);
      if (vDeadline1 == null) {
        break missingId;
      }

      id = R.id.vDeadline2;
      View vDeadline2 = ViewBindings.findChildViewById(rootView, id);
      if (vDeadline2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The FrameLayout cast runs after all child
      // lookups, so missing children are reported before a wrong root type surfaces as
      // ClassCastException.
      return new KtUnclassedActivityShare2Binding((FrameLayout) rootView, clSaveShareBar,
          clShareBarContent, gpEditCover, gpLocalWorks, gpNetWorks, gpOtherFunction, ivDelete,
          ivEditCover, ivEditTitle, ivLocalShare, ivReport, ivSaveGallery, ivSynCloud, scrollView,
          binding_shareLayout, tvCancel, tvDelete, tvDownload, tvLocalShare, tvModifyCover,
          tvModifyTitle, tvOtherFunction, tvReport, tvShare, tvSynCloud, vDeadline1, vDeadline2);
    }
    // Reached only through a break. getResourceName turns the saved numeric id into
    // package:type/name form, so a missing tvCancel gives "Missing required view with ID:
    // <package>:id/tvCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
