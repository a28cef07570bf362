/*
 * Collects the six required views of the fragment_talk_preview layout, including an
 * AiTalkTemplatePreView, into final fields beside the ConstraintLayout root. inflate creates the
 * tree without attaching through the inflater, adds it to the parent only on request and delegates
 * to bind. bind resolves each id in order and throws on the first one missing, so a returned
 * binding always has all six views.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.talk.AiTalkTemplatePreView;

public final class FragmentTalkPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiTalkSelectBg;

  @NonNull
  public final LinearLayout aiTalkWaterMarkDel;

  @NonNull
  public final TextView aiTalkWaterMarkVip;

  @NonNull
  public final LinearLayout llAiTalkReplaceTemplate;

  @NonNull
  public final TextView tvPreviewTip;

  @NonNull
  public final AiTalkTemplatePreView viewPreview;

  /**
   * Private so that construction always goes through bind and its null checks.
   */
  private FragmentTalkPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiTalkSelectBg, @NonNull LinearLayout aiTalkWaterMarkDel,
      @NonNull TextView aiTalkWaterMarkVip, @NonNull LinearLayout llAiTalkReplaceTemplate,
      @NonNull TextView tvPreviewTip, @NonNull AiTalkTemplatePreView viewPreview) {
    this.rootView = rootView;
    this.aiTalkSelectBg = aiTalkSelectBg;
    this.aiTalkWaterMarkDel = aiTalkWaterMarkDel;
    this.aiTalkWaterMarkVip = aiTalkWaterMarkVip;
    this.llAiTalkReplaceTemplate = llAiTalkReplaceTemplate;
    this.tvPreviewTip = tvPreviewTip;
    this.viewPreview = viewPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; layout params from the root's layout_ attributes
    // apply only after it is later added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_talk_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkPreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      // Each id is looked up below rootView; a view carrying the id but of a different class fails
      // the implicit cast of the generic result with ClassCastException rather than being reported
      // missing.
      id = R.id.ai_talk_select_bg;
      ImageView aiTalkSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkSelectBg == null) {
        break missingId;
      }

      id = R.id.ai_talk_water_mark_del;
      LinearLayout aiTalkWaterMarkDel = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkWaterMarkDel == null) {
        break missingId;
      }

      id = R.id.ai_talk_water_mark_vip;
      TextView aiTalkWaterMarkVip = ViewBindings.findChildViewById(rootView, id);
      if (aiTalkWaterMarkVip == null) {
        break missingId;
      }

      id = R.id.ll_ai_talk_replace_template;
      LinearLayout llAiTalkReplaceTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llAiTalkReplaceTemplate == null) {
        break missingId;
      }

      id = R.id.tv_preview_tip;
      TextView tvPreviewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTip == null) {
        break missingId;
      }

      id = R.id.view_preview;
      AiTalkTemplatePreView viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded; rootView must be a ConstraintLayout or this cast
      // throws.
      return new FragmentTalkPreviewBinding((ConstraintLayout) rootView, aiTalkSelectBg,
          aiTalkWaterMarkDel, aiTalkWaterMarkVip, llAiTalkReplaceTemplate, tvPreviewTip,
          viewPreview);
    }
    // For example, if only view_preview is absent, the first five checks pass, id is left holding
    // view_preview's id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
