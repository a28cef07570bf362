/*
 * Binds the kt_mine_activity_msg_center layout to twenty-three typed child references, so callers
 * reach them without their own lookups. These include a RecyclerView, a SmartRefreshLayout, a
 * ConstraintLayout Group, two Space views and four views typed only as View. Both inflate
 * overloads load the layout and hand the root to bind. bind resolves every child by id in a fixed
 * order and stops with an exception naming the first one that is absent. When nothing is missing,
 * the private constructor stores the views in final fields, and getRoot returns the
 * ConstraintLayout root.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtMineActivityMsgCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clToolBar;

  /**
   * A ConstraintLayout Group is itself a view that references other views by id and applies its
   * visibility to them. bind still finds it by its own id like any other child.
   */
  @NonNull
  public final Group gpNoneMsg;

  @NonNull
  public final ImageView ivActNotify;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCustomerService;

  @NonNull
  public final ImageView ivTemplateMsg;

  @NonNull
  public final RecyclerView rv;

  /**
   * This type comes from the SmartRefreshLayout library, so that library must be on the classpath
   * for this class to compile.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Space views draw nothing, but they are still required here, so removing one from the layout
   * makes bind throw.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView tvActNotify;

  @NonNull
  public final TextView tvActNotifyNum;

  @NonNull
  public final TextView tvActNotifyText;

  /**
   * Declared as AppCompatTextView rather than TextView. The view with this id must be an
   * AppCompatTextView or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvNoneMsg;

  @NonNull
  public final TextView tvTemplateMsg;

  @NonNull
  public final TextView tvTemplateMsgNum;

  @NonNull
  public final TextView tvTemplateMsgText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vActNotify;

  @NonNull
  public final View vLeftNoneMsg;

  @NonNull
  public final View vRightNoneMsg;

  @NonNull
  public final View vTemplateMsg;

  /**
   * Takes the views in the same order bind passes them. Several neighbours share a type, such as
   * tvActNotify, tvActNotifyNum and tvActNotifyText, which are all TextView. Reordering either
   * list would therefore silently swap fields instead of failing to compile.
   */
  private KtMineActivityMsgCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCard, @NonNull ConstraintLayout clToolBar,
      @NonNull Group gpNoneMsg, @NonNull ImageView ivActNotify, @NonNull ImageView ivBack,
      @NonNull ImageView ivCustomerService, @NonNull ImageView ivTemplateMsg,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull Space space1, @NonNull Space space2, @NonNull TextView tvActNotify,
      @NonNull TextView tvActNotifyNum, @NonNull TextView tvActNotifyText,
      @NonNull AppCompatTextView tvNoneMsg, @NonNull TextView tvTemplateMsg,
      @NonNull TextView tvTemplateMsgNum, @NonNull TextView tvTemplateMsgText,
      @NonNull TextView tvTitle, @NonNull View vActNotify, @NonNull View vLeftNoneMsg,
      @NonNull View vRightNoneMsg, @NonNull View vTemplateMsg) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.clToolBar = clToolBar;
    this.gpNoneMsg = gpNoneMsg;
    this.ivActNotify = ivActNotify;
    this.ivBack = ivBack;
    this.ivCustomerService = ivCustomerService;
    this.ivTemplateMsg = ivTemplateMsg;
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.space1 = space1;
    this.space2 = space2;
    this.tvActNotify = tvActNotify;
    this.tvActNotifyNum = tvActNotifyNum;
    this.tvActNotifyText = tvActNotifyText;
    this.tvNoneMsg = tvNoneMsg;
    this.tvTemplateMsg = tvTemplateMsg;
    this.tvTemplateMsgNum = tvTemplateMsgNum;
    this.tvTemplateMsgText = tvTemplateMsgText;
    this.tvTitle = tvTitle;
    this.vActNotify = vActNotify;
    this.vLeftNoneMsg = vLeftNoneMsg;
    this.vRightNoneMsg = vRightNoneMsg;
    this.vTemplateMsg = vTemplateMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to build LayoutParams
    // from, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than the parent. The
    // parent is still used to create the root's LayoutParams.
    View root = inflater.inflate(R.layout.kt_mine_activity_msg_center, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityMsgCenterBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a failed lookup id identifies exactly the view that
    // was not found.
    int id;
    // Any null lookup breaks out to the error path, and later lookups are skipped. For example, a
    // layout lacking both space1 and tvTitle reports only space1, because space1 is checked first.
    missingId: {
      id = R.id.clCard;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.clToolBar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.gpNoneMsg;
      Group gpNoneMsg = ViewBindings.findChildViewById(rootView, id);
      if (gpNoneMsg == null) {
        break missingId;
      }

      id = R.id.ivActNotify;
      ImageView ivActNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivActNotify == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCustomerService;
      ImageView ivCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerService == null) {
        break missingId;
      }

      id = R.id.ivTemplateMsg;
      ImageView ivTemplateMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateMsg == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.tvActNotify;
      TextView tvActNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvActNotify == null) {
        break missingId;
      }

      id = R.id.tvActNotifyNum;
      TextView tvActNotifyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvActNotifyNum == null) {
        break missingId;
      }

      id = R.id.tvActNotifyText;
      TextView tvActNotifyText = ViewBindings.findChildViewById(rootView, id);
      if (tvActNotifyText == null) {
        break missingId;
      }

      id = R.id.tvNoneMsg;
      AppCompatTextView tvNoneMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneMsg == null) {
        break missingId;
      }

      id = R.id.tvTemplateMsg;
      TextView tvTemplateMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateMsg == null) {
        break missingId;
      }

      id = R.id.tvTemplateMsgNum;
      TextView tvTemplateMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateMsgNum == null) {
        break missingId;
      }

      id = R.id.tvTemplateMsgText;
      TextView tvTemplateMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateMsgText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vActNotify;
      View vActNotify = ViewBindings.findChildViewById(rootView, id);
      if (vActNotify == null) {
        break missingId;
      }

      id = R.id.vLeftNoneMsg;
      View vLeftNoneMsg = ViewBindings.findChildViewById(rootView, id);
      if (vLeftNoneMsg == null) {
        break missingId;
      }

      id = R.id.vRightNoneMsg;
      View vRightNoneMsg = ViewBindings.findChildViewById(rootView, id);
      if (vRightNoneMsg == null) {
        break missingId;
      }

      id = R.id.vTemplateMsg;
      View vTemplateMsg = ViewBindings.findChildViewById(rootView, id);
      if (vTemplateMsg == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeeded. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new KtMineActivityMsgCenterBinding((ConstraintLayout) rootView, clCard, clToolBar,
          gpNoneMsg, ivActNotify, ivBack, ivCustomerService, ivTemplateMsg, rv, smartRefreshLayout,
          space1, space2, tvActNotify, tvActNotifyNum, tvActNotifyText, tvNoneMsg, tvTemplateMsg,
          tvTemplateMsgNum, tvTemplateMsgText, tvTitle, vActNotify, vLeftNoneMsg, vRightNoneMsg,
          vTemplateMsg);
    }
    // Builds the exception message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
