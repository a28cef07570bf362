/*
 * Binds the twelve child views of the d_fragment_meta_report_bottom layout to typed final fields
 * under a ConstraintLayout root. Among them are a CheckBox, a FrameLayout, two RecyclerViews and a
 * MetaReportContentLayout from this app's own view package. Both inflate methods pass the inflated
 * root to bind, the one place instances are made, and bind fetches each child in a fixed order. It
 * calls the private constructor only when all twelve came back non-null, so a layout change that
 * removes or retypes any of these ids makes bind throw instead of returning a partly filled
 * binding.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.MetaReportContentLayout;

public final class DFragmentMetaReportBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbReportSubtitle;

  /**
   * Typed as the app's MetaReportContentLayout, so the view with this id must be that class or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final MetaReportContentLayout clReportContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivReportContentArrow;

  @NonNull
  public final ImageView ivReportPreview;

  @NonNull
  public final LinearLayoutCompat llReportContentType;

  @NonNull
  public final RecyclerView rvReportMenu;

  @NonNull
  public final RecyclerView rvReportThumb;

  @NonNull
  public final TextView tvReportContentType;

  @NonNull
  public final TextView tvReportDuration;

  @NonNull
  public final TextView tvReportDurationTitle;

  @NonNull
  public final TextView tvReportSubtitle;

  /**
   * Private so that every instance comes from bind with all twelve references already checked for
   * null.
   */
  private DFragmentMetaReportBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbReportSubtitle, @NonNull MetaReportContentLayout clReportContent,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivReportContentArrow,
      @NonNull ImageView ivReportPreview, @NonNull LinearLayoutCompat llReportContentType,
      @NonNull RecyclerView rvReportMenu, @NonNull RecyclerView rvReportThumb,
      @NonNull TextView tvReportContentType, @NonNull TextView tvReportDuration,
      @NonNull TextView tvReportDurationTitle, @NonNull TextView tvReportSubtitle) {
    this.rootView = rootView;
    this.cbReportSubtitle = cbReportSubtitle;
    this.clReportContent = clReportContent;
    this.fragmentContainer = fragmentContainer;
    this.ivReportContentArrow = ivReportContentArrow;
    this.ivReportPreview = ivReportPreview;
    this.llReportContentType = llReportContentType;
    this.rvReportMenu = rvReportMenu;
    this.rvReportThumb = rvReportThumb;
    this.tvReportContentType = tvReportContentType;
    this.tvReportDuration = tvReportDuration;
    this.tvReportDurationTitle = tvReportDurationTitle;
    this.tvReportSubtitle = tvReportSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentMetaReportBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only combination in which the three-argument
    // form never touches parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMetaReportBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply LayoutParams while the
    // inflater still returns the layout's root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.d_fragment_meta_report_bottom, parent, false);
    // When true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout; a view that is not a
   * ViewGroup makes the first lookup return null and the call fail on cb_report_subtitle.
   */
  @NonNull
  public static DFragmentMetaReportBottomBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cb_report_subtitle;
      CheckBox cbReportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cbReportSubtitle == null) {
        break missingId;
      }

      // The generic lookup returns whatever view carries the id, and the assignment casts it to
      // MetaReportContentLayout, throwing ClassCastException if the layout declares another class
      // there.
      id = R.id.cl_report_content;
      MetaReportContentLayout clReportContent = ViewBindings.findChildViewById(rootView, id);
      if (clReportContent == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_report_content_arrow;
      ImageView ivReportContentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReportContentArrow == null) {
        break missingId;
      }

      id = R.id.iv_report_preview;
      ImageView ivReportPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivReportPreview == null) {
        break missingId;
      }

      id = R.id.ll_report_content_type;
      LinearLayoutCompat llReportContentType = ViewBindings.findChildViewById(rootView, id);
      if (llReportContentType == null) {
        break missingId;
      }

      id = R.id.rv_report_menu;
      RecyclerView rvReportMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvReportMenu == null) {
        break missingId;
      }

      id = R.id.rv_report_thumb;
      RecyclerView rvReportThumb = ViewBindings.findChildViewById(rootView, id);
      if (rvReportThumb == null) {
        break missingId;
      }

      id = R.id.tv_report_content_type;
      TextView tvReportContentType = ViewBindings.findChildViewById(rootView, id);
      if (tvReportContentType == null) {
        break missingId;
      }

      id = R.id.tv_report_duration;
      TextView tvReportDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDuration == null) {
        break missingId;
      }

      id = R.id.tv_report_duration_title;
      TextView tvReportDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_report_subtitle;
      TextView tvReportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSubtitle == null) {
        break missingId;
      }

      // All twelve lookups succeeded at this point; only the cast of the root remains able to
      // fail.
      return new DFragmentMetaReportBottomBinding((ConstraintLayout) rootView, cbReportSubtitle,
          clReportContent, fragmentContainer, ivReportContentArrow, ivReportPreview,
          llReportContentType, rvReportMenu, rvReportThumb, tvReportContentType, tvReportDuration,
          tvReportDurationTitle, tvReportSubtitle);
    }
    // For example, if the first four views are present but iv_report_preview is absent, id still
    // holds R.id.iv_report_preview, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
