/*
 * Finds the two views of a no-music row by id and stores them in the holder's fields when
 * constructed, then clears them in unbind. The binding must be built from a row view that holds
 * both ids, and unbind may run only once.
 */
package com.jalvetec.standard.ui.creative.music;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class MusicDialogAdapter$ItemNoMusicViewHolder_ViewBinding implements Unbinder {
  private MusicDialogAdapter.ItemNoMusicViewHolder target;

  @UiThread
  public MusicDialogAdapter$ItemNoMusicViewHolder_ViewBinding(MusicDialogAdapter.ItemNoMusicViewHolder target,
      View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDialogAdapter.ItemNoMusicViewHolder target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mIcon = null;
  }
}
