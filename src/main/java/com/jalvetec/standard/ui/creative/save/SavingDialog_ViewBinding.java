/*
 * Binds SavingDialog's view fields by id and wires click listeners on the back icon and the
 * save-video and save-draft rows, each routed to target.onClick. It keeps references to those
 * three views so that unbind can detach their listeners. unbind nulls every bound field and
 * listener and can succeed only once.
 */
package com.jalvetec.standard.ui.creative.save;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class SavingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private SavingDialog target;

  private View ivBackView;

  private View llSaveVideoView;

  private View llSaveDraftView;

  @UiThread
  public SavingDialog_ViewBinding(SavingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_saving_dialog_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_saving_dialog_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a second click arriving right after the first, so
    // a quick double tap does not run saveWorks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener here; the continue and go-back rows receive theirs from
    // SavingDialog.init instead.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_saving_dialog_title, "field 'mTvTitle'", TextView.class);
    target.mEdTitle = Utils.findRequiredViewAsType(source, R.id.ed_saving_dialog_title, "field 'mEdTitle'", EditText.class);
    target.mLlContinue = Utils.findRequiredViewAsType(source, R.id.ll_saving_dialog_continue, "field 'mLlContinue'", LinearLayout.class);
    target.mLlGoBack = Utils.findRequiredViewAsType(source, R.id.ll_saving_dialog_goback, "field 'mLlGoBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_saving_dialog_save_video, "field 'mLlSaveVideo' and method 'onClick'");
    target.mLlSaveVideo = Utils.castView(view, R.id.ll_saving_dialog_save_video, "field 'mLlSaveVideo'", LinearLayout.class);
    llSaveVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_saving_dialog_save_draft, "field 'mLlSaveDraft' and method 'onClick'");
    target.mLlSaveDraft = Utils.castView(view, R.id.ll_saving_dialog_save_draft, "field 'mLlSaveDraft'", LinearLayout.class);
    llSaveDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbExportUrl = Utils.findRequiredViewAsType(source, R.id.cb_export_url, "field 'mCbExportUrl'", CheckBox.class);
    target.mFfSavingLayout = Utils.findRequiredViewAsType(source, R.id.ff_saving_dialog_layout, "field 'mFfSavingLayout'", FrameLayout.class);
    target.mPgSavingProgress = Utils.findRequiredViewAsType(source, R.id.pg_saving_dialog_progress, "field 'mPgSavingProgress'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavingDialog target = this.target;
    // A second unbind call throws instead of clearing fields on a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEdTitle = null;
    target.mLlContinue = null;
    target.mLlGoBack = null;
    target.mLlSaveVideo = null;
    target.mLlSaveDraft = null;
    target.mCbExportUrl = null;
    target.mFfSavingLayout = null;
    target.mPgSavingProgress = null;
    target.mTvProgress = null;

    // Detaching the listeners stops clicks from reaching a dialog whose view fields are now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSaveVideoView.setOnClickListener(null);
    llSaveVideoView = null;
    llSaveDraftView.setOnClickListener(null);
    llSaveDraftView = null;
  }
}
