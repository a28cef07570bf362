/*
 * Binds layout kt_creation_activity_works_operation to typed final fields: six AppCompatImageView
 * icons, seven AppCompatTextView labels, a Flow helper and a background view. The icons and labels
 * are held in separate fields, so any code that acts on an operation reaches each view on its own.
 * bind checks fifteen ids in declaration order, the Flow first, then the icons, the labels and the
 * background. It builds the holder only when all fifteen are present, and both inflate overloads
 * feed it the freshly inflated root.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;

public final class KtCreationActivityWorksOperationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts whatever root it receives to this
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is bound like any
   * other view, so callers can read or change it.
   */
  @NonNull
  public final Flow flowMoreOperation;

  @NonNull
  public final AppCompatImageView ivCopyLink;

  @NonNull
  public final AppCompatImageView ivDeleteVideo;

  @NonNull
  public final AppCompatImageView ivDownloadWorks;

  @NonNull
  public final AppCompatImageView ivModifyCover;

  @NonNull
  public final AppCompatImageView ivModifyTitle;

  @NonNull
  public final AppCompatImageView ivSynCloud;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCopyLink;

  @NonNull
  public final AppCompatTextView tvDeleteVideo;

  @NonNull
  public final AppCompatTextView tvDownloadWorks;

  @NonNull
  public final AppCompatTextView tvModifyCover;

  @NonNull
  public final AppCompatTextView tvModifyTitle;

  @NonNull
  public final AppCompatTextView tvSynCloud;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vMoreOperationBg;

  /**
   * Private; the sixteen arguments come from bind, the root followed by the fifteen checked views
   * in lookup order.
   */
  private KtCreationActivityWorksOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flowMoreOperation, @NonNull AppCompatImageView ivCopyLink,
      @NonNull AppCompatImageView ivDeleteVideo, @NonNull AppCompatImageView ivDownloadWorks,
      @NonNull AppCompatImageView ivModifyCover, @NonNull AppCompatImageView ivModifyTitle,
      @NonNull AppCompatImageView ivSynCloud, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvCopyLink, @NonNull AppCompatTextView tvDeleteVideo,
      @NonNull AppCompatTextView tvDownloadWorks, @NonNull AppCompatTextView tvModifyCover,
      @NonNull AppCompatTextView tvModifyTitle, @NonNull AppCompatTextView tvSynCloud,
      @NonNull View vMoreOperationBg) {
    this.rootView = rootView;
    this.flowMoreOperation = flowMoreOperation;
    this.ivCopyLink = ivCopyLink;
    this.ivDeleteVideo = ivDeleteVideo;
    this.ivDownloadWorks = ivDownloadWorks;
    this.ivModifyCover = ivModifyCover;
    this.ivModifyTitle = ivModifyTitle;
    this.ivSynCloud = ivSynCloud;
    this.tvCancel = tvCancel;
    this.tvCopyLink = tvCopyLink;
    this.tvDeleteVideo = tvDeleteVideo;
    this.tvDownloadWorks = tvDownloadWorks;
    this.tvModifyCover = tvModifyCover;
    this.tvModifyTitle = tvModifyTitle;
    this.tvSynCloud = tvSynCloud;
    this.vMoreOperationBg = vMoreOperationBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationActivityWorksOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationActivityWorksOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below if it was asked for.
    View root = inflater.inflate(R.layout.kt_creation_activity_works_operation, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationActivityWorksOperationBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup; its id is reported below.
    int id;
    // Each break leaves id naming the missing view; for example, if ivSynCloud is absent, the six
    // lookups before it succeeded, id holds R.id.ivSynCloud, and the eight after it are never
    // tried.
    missingId: {
      id = R.id.flowMoreOperation;
      // Flow is a View subclass, so it resolves through the same child lookup as the widgets.
      Flow flowMoreOperation = ViewBindings.findChildViewById(rootView, id);
      if (flowMoreOperation == null) {
        break missingId;
      }

      id = R.id.ivCopyLink;
      AppCompatImageView ivCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.ivDeleteVideo;
      AppCompatImageView ivDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteVideo == null) {
        break missingId;
      }

      id = R.id.ivDownloadWorks;
      AppCompatImageView ivDownloadWorks = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadWorks == null) {
        break missingId;
      }

      id = R.id.ivModifyCover;
      AppCompatImageView ivModifyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyCover == null) {
        break missingId;
      }

      id = R.id.ivModifyTitle;
      AppCompatImageView ivModifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyTitle == null) {
        break missingId;
      }

      id = R.id.ivSynCloud;
      AppCompatImageView ivSynCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivSynCloud == null) {
        break missingId;
      }

      // The labels start here, after all six icons; tvCancel has no icon field of matching name.
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCopyLink;
      AppCompatTextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tvDeleteVideo;
      AppCompatTextView tvDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteVideo == null) {
        break missingId;
      }

      id = R.id.tvDownloadWorks;
      AppCompatTextView tvDownloadWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadWorks == null) {
        break missingId;
      }

      id = R.id.tvModifyCover;
      AppCompatTextView tvModifyCover = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyCover == null) {
        break missingId;
      }

      id = R.id.tvModifyTitle;
      AppCompatTextView tvModifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyTitle == null) {
        break missingId;
      }

      id = R.id.tvSynCloud;
      AppCompatTextView tvSynCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvSynCloud == null) {
        break missingId;
      }

      // Last lookup; because this field is typed View, only the view's absence can make this step
      // fail, never its class.
      id = R.id.vMoreOperationBg;
      View vMoreOperationBg = ViewBindings.findChildViewById(rootView, id);
      if (vMoreOperationBg == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null; the cast needs the layout's top
      // element to be a ConstraintLayout.
      return new KtCreationActivityWorksOperationBinding((ConstraintLayout) rootView,
          flowMoreOperation, ivCopyLink, ivDeleteVideo, ivDownloadWorks, ivModifyCover,
          ivModifyTitle, ivSynCloud, tvCancel, tvCopyLink, tvDeleteVideo, tvDownloadWorks,
          tvModifyCover, tvModifyTitle, tvSynCloud, vMoreOperationBg);
    }
    // Turns the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
