/*
 * Binds the report content layout, a ConstraintLayout root holding two TextViews and two included
 * panels. The panels are exposed as their own binding objects rather than raw views. inflate feeds
 * the new root to bind, which finds four children by id in a fixed order and wraps each panel with
 * its binding type's bind once that view is found. Any absent id stops the lookups with an
 * exception naming that id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutReportContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested holder for the included panel; the panel's child views are reached through this object.
   */
  @NonNull
  public final LayoutTextAudioPanelBinding clTextAudioPanel;

  @NonNull
  public final LayoutTextAudioUploadPanelBinding llAudioSelectPanel;

  @NonNull
  public final TextView tvReportContent;

  @NonNull
  public final TextView tvReportTitle;

  private DLayoutReportContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTextAudioPanelBinding clTextAudioPanel,
      @NonNull LayoutTextAudioUploadPanelBinding llAudioSelectPanel,
      @NonNull TextView tvReportContent, @NonNull TextView tvReportTitle) {
    this.rootView = rootView;
    this.clTextAudioPanel = clTextAudioPanel;
    this.llAudioSelectPanel = llAudioSelectPanel;
    this.tvReportContent = tvReportContent;
    this.tvReportTitle = tvReportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_report_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutReportContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clTextAudioPanel;
      View clTextAudioPanel = ViewBindings.findChildViewById(rootView, id);
      // Null is checked before wrapping, so the nested bind only ever receives a view that was
      // found.
      if (clTextAudioPanel == null) {
        break missingId;
      }
      LayoutTextAudioPanelBinding binding_clTextAudioPanel = LayoutTextAudioPanelBinding.bind(clTextAudioPanel);

      id = R.id.llAudioSelectPanel;
      View llAudioSelectPanel = ViewBindings.findChildViewById(rootView, id);
      if (llAudioSelectPanel == null) {
        break missingId;
      }
      LayoutTextAudioUploadPanelBinding binding_llAudioSelectPanel = LayoutTextAudioUploadPanelBinding.bind(llAudioSelectPanel);

      id = R.id.tv_report_content;
      TextView tvReportContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReportContent == null) {
        break missingId;
      }

      id = R.id.tv_report_title;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      return new DLayoutReportContentBinding((ConstraintLayout) rootView, binding_clTextAudioPanel,
          binding_llAudioSelectPanel, tvReportContent, tvReportTitle);
    }
    // id still holds the last id tried, which is the one that failed. For example, if both panels
    // and tv_report_content exist but tv_report_title does not, the message names tv_report_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
