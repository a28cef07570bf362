/*
 * Binds the views of the d_activity_meta_edit_report layout to typed fields, so the edit-report
 * screen can reach them without repeated lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each required child by id in a fixed order and hands the
 * results to the private constructor. As a result a binding is only created when every view is
 * present. The first absent id aborts with a NullPointerException naming that resource, and
 * getRoot returns the ConstraintLayout root that the lookups started from.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.GeneratorEditText;
import com.jalvetec.design.editor.ui.view.RichEditText;
import com.jalvetec.laihuapublic.view.TitleBar;

public final class DActivityMetaEditReportBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so getRoot
   * can return that type without another cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiGeneratorTimes;

  @NonNull
  public final Button btAction;

  @NonNull
  public final Button btInterval;

  @NonNull
  public final Button btMedia;

  @NonNull
  public final ConstraintLayout clAiHelpShow;

  @NonNull
  public final ConstraintLayout clAiHelpTips;

  @NonNull
  public final ImageView editReportAi;

  /**
   * Declared with the project's own edit-text type. The id lookup is generic, so a view of another
   * class at this id fails with ClassCastException inside bind rather than producing a wrong
   * reference here.
   */
  @NonNull
  public final GeneratorEditText editReportAiEdit;

  @NonNull
  public final TextView editReportAiGenerate;

  @NonNull
  public final RichEditText etReportContent;

  @NonNull
  public final EditText etReportTitle;

  @NonNull
  public final ConstraintLayout ffAiLayout;

  @NonNull
  public final Group gSecond;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseTip;

  @NonNull
  public final ImageView ivTitleShow;

  @NonNull
  public final ConstraintLayout layoutRichItem;

  @NonNull
  public final LinearLayoutCompat llTools;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvAiTip;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleShow;

  @NonNull
  public final TextView tvTitleTextCount;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vFakeKeyboard;

  /**
   * Private, so bind is the only way to build a binding. It stores the references without checks
   * and relies on bind having rejected every null before calling it.
   */
  private DActivityMetaEditReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiGeneratorTimes, @NonNull Button btAction, @NonNull Button btInterval,
      @NonNull Button btMedia, @NonNull ConstraintLayout clAiHelpShow,
      @NonNull ConstraintLayout clAiHelpTips, @NonNull ImageView editReportAi,
      @NonNull GeneratorEditText editReportAiEdit, @NonNull TextView editReportAiGenerate,
      @NonNull RichEditText etReportContent, @NonNull EditText etReportTitle,
      @NonNull ConstraintLayout ffAiLayout, @NonNull Group gSecond, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivBack, @NonNull ImageView ivCloseTip,
      @NonNull ImageView ivTitleShow, @NonNull ConstraintLayout layoutRichItem,
      @NonNull LinearLayoutCompat llTools, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvAiTip, @NonNull TitleBar titleBar, @NonNull TextView tvClear,
      @NonNull TextView tvCount, @NonNull TextView tvRefresh, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleShow, @NonNull TextView tvTitleTextCount, @NonNull View vBg,
      @NonNull View vFakeKeyboard) {
    this.rootView = rootView;
    this.aiGeneratorTimes = aiGeneratorTimes;
    this.btAction = btAction;
    this.btInterval = btInterval;
    this.btMedia = btMedia;
    this.clAiHelpShow = clAiHelpShow;
    this.clAiHelpTips = clAiHelpTips;
    this.editReportAi = editReportAi;
    this.editReportAiEdit = editReportAiEdit;
    this.editReportAiGenerate = editReportAiGenerate;
    this.etReportContent = etReportContent;
    this.etReportTitle = etReportTitle;
    this.ffAiLayout = ffAiLayout;
    this.gSecond = gSecond;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.ivBack = ivBack;
    this.ivCloseTip = ivCloseTip;
    this.ivTitleShow = ivTitleShow;
    this.layoutRichItem = layoutRichItem;
    this.llTools = llTools;
    this.rv = rv;
    this.rvAiTip = rvAiTip;
    this.titleBar = titleBar;
    this.tvClear = tvClear;
    this.tvCount = tvCount;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
    this.tvTitleShow = tvTitleShow;
    this.tvTitleTextCount = tvTitleTextCount;
    this.vBg = vBg;
    this.vFakeKeyboard = vFakeKeyboard;
  }

  /**
   * Returns the same view bind was called with, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent the inflater has
   * no parent to build layout params from, so the root's own layout attributes are not applied
   * until someone adds it to a container.
   */
  @NonNull
  public static DActivityMetaEditReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMetaEditReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when the caller asked for attachment.
    // Passing parent still lets it build layout params for the root from the parent's type, and
    // the attach is done by hand below.
    View root = inflater.inflate(R.layout.d_activity_meta_edit_report, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise addView is called on null
    // and a NullPointerException is thrown before any binding takes place.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach and only searches below root, so the result is the same
    // whether or not root was added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, for example by an adapter, as long as it is a
   * ConstraintLayout whose subtree contains every id looked up below.
   */
  @NonNull
  public static DActivityMetaEditReportBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup records its id before searching, so a break leaves id holding exactly the view
    // that was not found, and only a complete run reaches the return inside the block. Example: if
    // btInterval is absent, id equals R.id.btInterval when control leaves the block, and btMedia
    // and every later id are never searched.
    missingId: {
      id = R.id.ai_generator_times;
      // findChildViewById returns whatever type the local is declared as. A view of a different
      // class at this id throws ClassCastException at the assignment, not the missing-view error
      // below.
      TextView aiGeneratorTimes = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratorTimes == null) {
        break missingId;
      }

      id = R.id.btAction;
      Button btAction = ViewBindings.findChildViewById(rootView, id);
      if (btAction == null) {
        break missingId;
      }

      id = R.id.btInterval;
      Button btInterval = ViewBindings.findChildViewById(rootView, id);
      if (btInterval == null) {
        break missingId;
      }

      id = R.id.btMedia;
      Button btMedia = ViewBindings.findChildViewById(rootView, id);
      if (btMedia == null) {
        break missingId;
      }

      id = R.id.cl_ai_help_show;
      ConstraintLayout clAiHelpShow = ViewBindings.findChildViewById(rootView, id);
      if (clAiHelpShow == null) {
        break missingId;
      }

      id = R.id.cl_ai_help_tips;
      ConstraintLayout clAiHelpTips = ViewBindings.findChildViewById(rootView, id);
      if (clAiHelpTips == null) {
        break missingId;
      }

      id = R.id.edit_report_ai;
      ImageView editReportAi = ViewBindings.findChildViewById(rootView, id);
      if (editReportAi == null) {
        break missingId;
      }

      id = R.id.edit_report_ai_edit;
      // Same lookup as the others; only existence and the GeneratorEditText type are checked here,
      // and no state of the view is touched.
      GeneratorEditText editReportAiEdit = ViewBindings.findChildViewById(rootView, id);
      if (editReportAiEdit == null) {
        break missingId;
      }

      id = R.id.edit_report_ai_generate;
      TextView editReportAiGenerate = ViewBindings.findChildViewById(rootView, id);
      if (editReportAiGenerate == null) {
        break missingId;
      }

      id = R.id.et_report_content;
      RichEditText etReportContent = ViewBindings.findChildViewById(rootView, id);
      if (etReportContent == null) {
        break missingId;
      }

      id = R.id.et_report_title;
      EditText etReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (etReportTitle == null) {
        break missingId;
      }

      id = R.id.ff_ai_layout;
      ConstraintLayout ffAiLayout = ViewBindings.findChildViewById(rootView, id);
      if (ffAiLayout == null) {
        break missingId;
      }

      id = R.id.gSecond;
      // The Group is looked up like any other child and must exist under the root for bind to
      // succeed.
      Group gSecond = ViewBindings.findChildViewById(rootView, id);
      if (gSecond == null) {
        break missingId;
      }

      id = R.id.ivArrowLeft;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_tip;
      ImageView ivCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTip == null) {
        break missingId;
      }

      id = R.id.iv_title_show;
      ImageView ivTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleShow == null) {
        break missingId;
      }

      id = R.id.layoutRichItem;
      ConstraintLayout layoutRichItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutRichItem == null) {
        break missingId;
      }

      id = R.id.llTools;
      LinearLayoutCompat llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_ai_tip;
      RecyclerView rvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (rvAiTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // TitleBar comes from the shared laihuapublic view package; as with the others, a null
      // result stops the binding.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_show;
      TextView tvTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShow == null) {
        break missingId;
      }

      id = R.id.tv_title_text_count;
      TextView tvTitleTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTextCount == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Last lookup. Getting past it means all thirty-one children were found.
      id = R.id.vFakeKeyboard;
      View vFakeKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (vFakeKeyboard == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast of rootView is checked only here, so a
      // root that is not a ConstraintLayout passes all lookups and then fails with
      // ClassCastException.
      return new DActivityMetaEditReportBinding((ConstraintLayout) rootView, aiGeneratorTimes,
          btAction, btInterval, btMedia, clAiHelpShow, clAiHelpTips, editReportAi, editReportAiEdit,
          editReportAiGenerate, etReportContent, etReportTitle, ffAiLayout, gSecond, ivArrowLeft,
          ivArrowRight, ivBack, ivCloseTip, ivTitleShow, layoutRichItem, llTools, rv, rvAiTip,
          titleBar, tvClear, tvCount, tvRefresh, tvTitle, tvTitleShow, tvTitleTextCount, vBg,
          vFakeKeyboard);
    }
    // Turns the numeric id left by the break into its full resource name (package:type/entry) for
    // the message. getResourceName itself throws Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
