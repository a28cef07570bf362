/*
 * Looks up the nine views of a track row by id inside the source view and stores them in the
 * holder's fields, then in unbind nulls each of those fields and drops the holder. All lookups run
 * in the constructor, so the source view must already contain every id. A missing view, or one of
 * the wrong class, throws there rather than leaving a field null for later code to trip on.
 */
package com.jalvetec.standard.ui.creative.music;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class MusicDialogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicDialogAdapter.ItemViewHolder target;

  @UiThread
  public MusicDialogAdapter$ItemViewHolder_ViewBinding(MusicDialogAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ImageButton.class);
    target.mBtnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'mBtnPause'", ImageButton.class);
    target.mBtnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mBtnDownload'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    // The progress background is bound as a plain View, so its presence is checked but its class
    // is not.
    target.mProgressBg = Utils.findRequiredView(source, R.id.view_progress_bg, "field 'mProgressBg'");
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDialogAdapter.ItemViewHolder target = this.target;
    // Nulling this.target before clearing the fields makes any repeat call fail fast with the
    // exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPlay = null;
    target.mBtnPause = null;
    target.mBtnDownload = null;
    target.mTvTitle = null;
    target.mTvDuration = null;
    target.mContentLayout = null;
    target.mPbLoading = null;
    target.mProgressBg = null;
    target.mTvPercent = null;
  }
}
