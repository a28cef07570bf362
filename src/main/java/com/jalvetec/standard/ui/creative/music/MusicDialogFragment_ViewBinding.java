// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.ui.creative.music;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetec.standard.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the dialog fragment's RecyclerView field by looking it up under the source view when
 * constructed, and unbind clears that field again so the fragment stops holding the view.
 */
public class MusicDialogFragment_ViewBinding implements Unbinder {
  private MusicDialogFragment target;

  @UiThread
  public MusicDialogFragment_ViewBinding(MusicDialogFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDialogFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of silently repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
