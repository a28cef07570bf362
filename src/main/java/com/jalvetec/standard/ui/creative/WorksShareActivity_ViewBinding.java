// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.ui.creative;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvetec.standard.R;
import com.jalvetec.standard.widget.ShareBottomBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the share bar and the back button under a source view, stores the bar in the activity's
 * mSharebar field and sends back-button taps to the activity's onClick. unbind clears both
 * bindings, and calling it a second time throws.
 */
public class WorksShareActivity_ViewBinding implements Unbinder {
  private WorksShareActivity target;

  /**
   * Keeps the back button so unbind can later detach its listener.
   */
  private View view7f09030d;

  @UiThread
  public WorksShareActivity_ViewBinding(WorksShareActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksShareActivity_ViewBinding(final WorksShareActivity target, View source) {
    this.target = target;

    View view;
    target.mSharebar = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mSharebar'", ShareBottomBar.class);
    view = Utils.findRequiredView(source, R.id.btn_works_share_back, "method 'onClick'");
    view7f09030d = view;
    // The debouncing listener passes taps on to the activity's onClick.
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
    WorksShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSharebar = null;

    // Removing the listener stops the button from holding a reference to the cleared activity.
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
  }
}
