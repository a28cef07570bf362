// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.ui.mine;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvetec.standard.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Attaches click listeners to two items of UserShareActivity, both routed to onViewClicked; no
 * view fields of the activity are set.
 */
public class UserShareActivity_ViewBinding implements Unbinder {
  private UserShareActivity target;

  /**
   * Both item views are kept only so unbind can detach their listeners.
   */
  private View view7f091415;

  private View view7f091416;

  /**
   * Uses the decor view as the search root, so the layout must be set before this runs.
   */
  @UiThread
  public UserShareActivity_ViewBinding(UserShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserShareActivity_ViewBinding(final UserShareActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the item is missing; the view is not cast, since no field receives it.
    view = Utils.findRequiredView(source, R.id.user_share_app_item, "method 'onViewClicked'");
    view7f091415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_share_item, "method 'onViewClicked'");
    view7f091416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is nulled directly, as no field of the activity needs clearing here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f091415.setOnClickListener(null);
    view7f091415 = null;
    view7f091416.setOnClickListener(null);
    view7f091416 = null;
  }
}
