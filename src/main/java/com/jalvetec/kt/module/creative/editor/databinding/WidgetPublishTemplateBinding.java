/*
 * Gives typed access to the widget_publish_template layout. It holds a tag editor (chip group,
 * input, confirm and empty-state texts), template-mode rows with their icons, style and type
 * lists, and a scrolling options panel. Instances come from inflate, which always ends in bind, or
 * from bind on an existing view. bind resolves all twenty-one required children in a fixed order
 * and fails fast on the first one absent. Fields are final once built, so renaming or dropping any
 * of these IDs in the layout makes bind throw rather than leaving a field null.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetPublishTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup cgTag;

  @NonNull
  public final ConstraintLayout clMoreParams;

  @NonNull
  public final EditText etTag;

  @NonNull
  public final ImageView ivCreateChatTemplate;

  @NonNull
  public final ImageView ivCreateSimpleTemplate;

  @NonNull
  public final ImageView ivCreateTemplate;

  @NonNull
  public final ImageView ivUpdateTemplate;

  @NonNull
  public final LinearLayout llCreateChatTemplate;

  @NonNull
  public final LinearLayout llCreateSimpleTemplate;

  @NonNull
  public final LinearLayout llCreateTemplate;

  @NonNull
  public final LinearLayoutCompat llTemplateMode;

  @NonNull
  public final LinearLayout llUpdateTemplate;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final NestedScrollView svPublishOpt;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvNoTag;

  @NonNull
  public final TextView tvStyle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagConfirm;

  @NonNull
  public final TextView tvType;

  /**
   * Private so that every instance comes from bind, which has already confirmed that each argument
   * is non-null.
   */
  private WidgetPublishTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup cgTag,
      @NonNull ConstraintLayout clMoreParams, @NonNull EditText etTag,
      @NonNull ImageView ivCreateChatTemplate, @NonNull ImageView ivCreateSimpleTemplate,
      @NonNull ImageView ivCreateTemplate, @NonNull ImageView ivUpdateTemplate,
      @NonNull LinearLayout llCreateChatTemplate, @NonNull LinearLayout llCreateSimpleTemplate,
      @NonNull LinearLayout llCreateTemplate, @NonNull LinearLayoutCompat llTemplateMode,
      @NonNull LinearLayout llUpdateTemplate, @NonNull RecyclerView rvStyle,
      @NonNull RecyclerView rvType, @NonNull NestedScrollView svPublishOpt,
      @NonNull TextView tvMode, @NonNull TextView tvNoTag, @NonNull TextView tvStyle,
      @NonNull TextView tvTag, @NonNull TextView tvTagConfirm, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cgTag = cgTag;
    this.clMoreParams = clMoreParams;
    this.etTag = etTag;
    this.ivCreateChatTemplate = ivCreateChatTemplate;
    this.ivCreateSimpleTemplate = ivCreateSimpleTemplate;
    this.ivCreateTemplate = ivCreateTemplate;
    this.ivUpdateTemplate = ivUpdateTemplate;
    this.llCreateChatTemplate = llCreateChatTemplate;
    this.llCreateSimpleTemplate = llCreateSimpleTemplate;
    this.llCreateTemplate = llCreateTemplate;
    this.llTemplateMode = llTemplateMode;
    this.llUpdateTemplate = llUpdateTemplate;
    this.rvStyle = rvStyle;
    this.rvType = rvType;
    this.svPublishOpt = svPublishOpt;
    this.tvMode = tvMode;
    this.tvNoTag = tvNoTag;
    this.tvStyle = tvStyle;
    this.tvTag = tvTag;
    this.tvTagConfirm = tvTagConfirm;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPublishTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML attributes, so a container that
    // later adds it supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPublishTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so the return value stays the layout root, since
    // LayoutInflater returns the parent instead when asked to attach. The addView that follows
    // therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_publish_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; the required views are searched for among its descendants.
   */
  @NonNull
  public static WidgetPublishTemplateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names exactly the view that failed.
    // The labeled block lets all twenty-one checks share one throw instead of repeating it.
    missingId: {
      id = R.id.cgTag;
      ChipGroup cgTag = ViewBindings.findChildViewById(rootView, id);
      if (cgTag == null) {
        break missingId;
      }

      id = R.id.clMoreParams;
      ConstraintLayout clMoreParams = ViewBindings.findChildViewById(rootView, id);
      if (clMoreParams == null) {
        break missingId;
      }

      id = R.id.etTag;
      EditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.iv_create_chat_template;
      ImageView ivCreateChatTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateChatTemplate == null) {
        break missingId;
      }

      id = R.id.iv_create_simple_template;
      ImageView ivCreateSimpleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateSimpleTemplate == null) {
        break missingId;
      }

      id = R.id.iv_create_template;
      ImageView ivCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateTemplate == null) {
        break missingId;
      }

      id = R.id.iv_update_template;
      ImageView ivUpdateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateTemplate == null) {
        break missingId;
      }

      id = R.id.ll_create_chat_template;
      LinearLayout llCreateChatTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llCreateChatTemplate == null) {
        break missingId;
      }

      id = R.id.ll_create_simple_template;
      LinearLayout llCreateSimpleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llCreateSimpleTemplate == null) {
        break missingId;
      }

      id = R.id.ll_create_template;
      LinearLayout llCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llCreateTemplate == null) {
        break missingId;
      }

      // The lookup's type is inferred from the declared local, so if the view found here is a
      // plain LinearLayout rather than a LinearLayoutCompat, this assignment throws
      // ClassCastException instead of yielding null.
      id = R.id.ll_templateMode;
      LinearLayoutCompat llTemplateMode = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateMode == null) {
        break missingId;
      }

      id = R.id.ll_update_template;
      LinearLayout llUpdateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateTemplate == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.sv_publish_opt;
      NestedScrollView svPublishOpt = ViewBindings.findChildViewById(rootView, id);
      if (svPublishOpt == null) {
        break missingId;
      }

      // Lookups run in this declared order, so if tvMode and tvType were both absent only tvMode
      // would be reported; adding it back may expose the next missing view on the following run.
      id = R.id.tvMode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvNoTag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      id = R.id.tvStyle;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTagConfirm;
      TextView tvTagConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTagConfirm == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast assumes the layout root is a
      // ConstraintLayout, matching the type getRoot returns.
      return new WidgetPublishTemplateBinding((ConstraintLayout) rootView, cgTag, clMoreParams,
          etTag, ivCreateChatTemplate, ivCreateSimpleTemplate, ivCreateTemplate, ivUpdateTemplate,
          llCreateChatTemplate, llCreateSimpleTemplate, llCreateTemplate, llTemplateMode,
          llUpdateTemplate, rvStyle, rvType, svPublishOpt, tvMode, tvNoTag, tvStyle, tvTag,
          tvTagConfirm, tvType);
    }
    // Example: if cgTag through svPublishOpt are found but tvMode is missing, id still holds
    // R.id.tvMode. getResourceName then yields a package-qualified name ending in id/tvMode, and
    // the message is "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
