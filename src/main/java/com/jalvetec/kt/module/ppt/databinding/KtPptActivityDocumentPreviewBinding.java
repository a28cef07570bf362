/*
 * Gives the document-preview screen typed, non-null references to six child views of its inflated
 * layout. Both inflate methods build the view tree and pass it to bind. bind finds every child by
 * id and only then calls the private constructor, so no instance ever exists with a view missing.
 * getRoot returns the top ConstraintLayout, which callers typically set as the activity content.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptActivityDocumentPreviewBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout ffUseDocument;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvDocumentPreviews;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUseDocument;

  private KtPptActivityDocumentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull FrameLayout ffUseDocument,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvDocumentPreviews,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvUseDocument) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ffUseDocument = ffUseDocument;
    this.ivBack = ivBack;
    this.rvDocumentPreviews = rvDocumentPreviews;
    this.tvTitle = tvTitle;
    this.tvUseDocument = tvUseDocument;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptActivityDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptActivityDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout's own root,
    // which bind needs. A non-null parent still supplies layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.kt_ppt_activity_document_preview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and stops at the first absent one. For example, if clTop
   * and ffUseDocument are found but ivBack is not, id holds ivBack's id and the three later views
   * are never looked up.
   */
  @NonNull
  public static KtPptActivityDocumentPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ff_use_document;
      FrameLayout ffUseDocument = ViewBindings.findChildViewById(rootView, id);
      if (ffUseDocument == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_document_previews;
      RecyclerView rvDocumentPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentPreviews == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_document;
      TextView tvUseDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDocument == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new KtPptActivityDocumentPreviewBinding((ConstraintLayout) rootView, clTop,
          ffUseDocument, ivBack, rvDocumentPreviews, tvTitle, tvUseDocument);
    }
    // Reached only through a break, so id names the first missing view; it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
