// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvetec.standard.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills AskDialog's view fields from the source view and routes clicks on four views to the
 * dialog's onClick, keeping those four views so unbind can clear both again.
 */
public class AskDialog_ViewBinding implements Unbinder {
  private AskDialog target;

  /**
   * One of the four clicked views, kept only so unbind can detach its listener.
   */
  private View view7f090b29;

  private View view7f090417;

  private View view7f090b2a;

  private View view7f090b2b;

  @UiThread
  public AskDialog_ViewBinding(final AskDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.mTvNegative = Utils.findRequiredViewAsType(source, R.id.tv_ask_negative_text, "field 'mTvNegative'", TextView.class);
    target.mTvPositive = Utils.findRequiredViewAsType(source, R.id.tv_ask_positive_text, "field 'mTvPositive'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_dialog_title, "field 'mTvTitle'", TextView.class);
    // The middle row is both a field and a click target, so it is looked up once as a plain View,
    // kept for unbind, and then cast.
    view = Utils.findRequiredView(source, R.id.ll_ask_middle, "field 'mLlAskMiddle' and method 'onClick'");
    target.mLlAskMiddle = Utils.castView(view, R.id.ll_ask_middle, "field 'mLlAskMiddle'", LinearLayout.class);
    view7f090b29 = view;
    // The debouncing listener drops a click that comes before clicks are enabled again on the main
    // thread; onClick gets the clicked view, so one handler serves all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAskMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_ask_middle_text, "field 'mTvAskMiddleText'", TextView.class);
    // The full layout has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.dialog_full_layout, "method 'onClick'");
    view7f090417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask_negative, "method 'onClick'");
    view7f090b2a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask_positive, "method 'onClick'");
    view7f090b2b = view;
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
    AskDialog target = this.target;
    // The target is read and then nulled first, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNegative = null;
    target.mTvPositive = null;
    target.mTvTitle = null;
    target.mLlAskMiddle = null;
    target.mTvAskMiddleText = null;

    // Each listener holds the dialog, so removing it lets the view drop its reference to the
    // dialog.
    view7f090b29.setOnClickListener(null);
    view7f090b29 = null;
    view7f090417.setOnClickListener(null);
    view7f090417 = null;
    view7f090b2a.setOnClickListener(null);
    view7f090b2a = null;
    view7f090b2b.setOnClickListener(null);
    view7f090b2b = null;
  }
}
