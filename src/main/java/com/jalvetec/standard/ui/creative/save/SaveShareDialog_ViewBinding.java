// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.ui.creative.save;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvetec.standard.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the save-and-share dialog to its layout: the constructor looks up six view fields under
 * the source view and sends taps on six views, the back icon and five share icons, to the dialog's
 * single onClick, which has to tell them apart by the view it receives. Each clickable view is
 * also kept in a field of this binding so that unbind can detach its listener after clearing the
 * dialog's fields. Construct it on the UI thread and unbind at most once.
 */
public class SaveShareDialog_ViewBinding implements Unbinder {
  private SaveShareDialog target;

  private View view7f090a07;

  private View view7f090a08;

  private View view7f090a09;

  private View view7f090a0a;

  private View view7f090a0b;

  private View view7f090a0c;

  @UiThread
  public SaveShareDialog_ViewBinding(final SaveShareDialog target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws, naming the quoted field and method, when the id is
    // not found under source, so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.iv_save_share_dialog_back, "field 'mIvBack' and method 'onClick'");
    // castView checks that the found view is an ImageView; the back icon is both a field and a
    // click target, so one lookup serves both uses.
    target.mIvBack = Utils.castView(view, R.id.iv_save_share_dialog_back, "field 'mIvBack'", ImageView.class);
    view7f090a07 = view;
    // DebouncingOnClickListener ignores taps fired in quick succession, so a fast double tap on
    // the back or a share icon reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views are bound as fields only and get no listener, so taps on them are not
    // routed to onClick by this binding.
    target.mLlContinue = Utils.findRequiredViewAsType(source, R.id.ll_save_share_dialog_continue, "field 'mLlContinue'", LinearLayout.class);
    target.mLlGoback = Utils.findRequiredViewAsType(source, R.id.ll_save_share_dialog_goback, "field 'mLlGoback'", LinearLayout.class);
    target.mShareTips = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mShareTips'", TextView.class);
    target.mShareBar = Utils.findRequiredViewAsType(source, R.id.cl_save_share_bar, "field 'mShareBar'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_save_share_dialog_title, "field 'mTvTitle'", TextView.class);
    // The share icons have no field on the dialog; the view is kept only here, so its listener can
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_save_share_moments, "method 'onClick'");
    view7f090a08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_share_qq, "method 'onClick'");
    view7f090a09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_share_qzone, "method 'onClick'");
    view7f090a0a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_share_wechat, "method 'onClick'");
    view7f090a0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_share_weibo, "method 'onClick'");
    view7f090a0c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveShareDialog target = this.target;
    // Once target is cleared, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mLlContinue = null;
    target.mLlGoback = null;
    target.mShareTips = null;
    target.mShareBar = null;
    target.mTvTitle = null;

    // Detaching each listener drops the anonymous listener's reference to the dialog, so the views
    // no longer keep it reachable after unbind.
    view7f090a07.setOnClickListener(null);
    view7f090a07 = null;
    view7f090a08.setOnClickListener(null);
    view7f090a08 = null;
    view7f090a09.setOnClickListener(null);
    view7f090a09 = null;
    view7f090a0a.setOnClickListener(null);
    view7f090a0a = null;
    view7f090a0b.setOnClickListener(null);
    view7f090a0b = null;
    view7f090a0c.setOnClickListener(null);
    view7f090a0c = null;
  }
}
