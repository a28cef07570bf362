/*
 * Binds PreviewsDialog's layout views to its fields and sends clicks on the back, save and play
 * views to its onClick through ButterKnife's debouncing listener. The constructor looks up each id
 * in source and fails with the quoted description when a required view is missing or of the wrong
 * type. unbind undoes all of this, and a second call throws.
 */
package com.jalvetec.standard.ui.creative.sceneManger;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class PreviewsDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private PreviewsDialog target;

  /**
   * Keeps the back view so unbind can remove its click listener; the next two fields do the same
   * for save and play.
   */
  private View view2131296623;

  private View view2131296624;

  private View view2131296553;

  @UiThread
  public PreviewsDialog_ViewBinding(PreviewsDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the listener lands on the same
    // view the field holds.
    view = Utils.findRequiredView(source, R.id.iv_preview_back, "field 'mBtnPreviewBack' and method 'onClick'");
    target.mBtnPreviewBack = Utils.castView(view, R.id.iv_preview_back, "field 'mBtnPreviewBack'", ImageView.class);
    view2131296623 = view;
    // DebouncingOnClickListener drops further taps until the one before has been handled, then
    // passes the clicked view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_preview_play_time, "field 'mTvPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_preview_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.iv_preview_save, "field 'mBtnSave'", ImageView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.pg_preview_progress, "field 'mPlaySeekBar'", SeekBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ConstraintLayout.class);
    target.mRecordingLayout = Utils.findRequiredViewAsType(source, R.id.ll_record_layout, "field 'mRecordingLayout'", ConstraintLayout.class);
    target.mMusicLayout = Utils.findRequiredViewAsType(source, R.id.ll_sound_layout, "field 'mMusicLayout'", ConstraintLayout.class);
    target.mMask = Utils.findRequiredViewAsType(source, R.id.top_mask, "field 'mMask'", RelativeLayout.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.material_layout, "field 'mPreviewLayout'", PreviewLayout.class);
    view = Utils.findRequiredView(source, R.id.img_preview_play, "field 'mIconPlay' and method 'onClick'");
    target.mIconPlay = Utils.castView(view, R.id.img_preview_play, "field 'mIconPlay'", AppCompatCheckBox.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // mFakeView and mLayoutSeek are plain View fields, so no cast is needed.
    target.mFakeView = Utils.findRequiredView(source, R.id.fake_view, "field 'mFakeView'");
    target.mLayoutSeek = Utils.findRequiredView(source, R.id.layout_player_seek, "field 'mLayoutSeek'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewsDialog target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the null checks in PreviewsDialog, as in setPlayedTime and
    // hideBackBtn, skip their work after unbinding.
    target.mBtnPreviewBack = null;
    target.mTvPlayTime = null;
    target.mBtnSave = null;
    target.mPlaySeekBar = null;
    target.mContentLayout = null;
    target.mRecordingLayout = null;
    target.mMusicLayout = null;
    target.mMask = null;
    target.mPreviewLayout = null;
    target.mIconPlay = null;
    target.mFakeView = null;
    target.mLayoutSeek = null;

    // Removing the click listeners drops their captured references to the dialog.
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
