// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Binds the views of ResetPasswordActivity into its fields and routes seven clicks to its
 * onViewClicked. unbind reverses this and may run only once.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as already cleared.
   */
  private ResetPasswordActivity target;

  /**
   * The only views kept as fields here are the seven with click listeners, so unbind can remove
   * each listener; this one is the back button.
   */
  private View view7f09012d;

  private View view7f0902a6;

  private View view7f0901dd;

  private View view7f0901e8;

  private View view7f0901bb;

  private View view7f0901d8;

  private View view7f0901d7;

  /**
   * Binds against the activity's decor view, so the activity's content must already be set or the
   * required lookups throw.
   */
  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. The activity is captured as final so the listeners
   * can call it.
   */
  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    // Kept so unbind can clear this listener later.
    view7f09012d = view;
    // Every listener here is a DebouncingOnClickListener, which drops clicks that follow one
    // another too quickly. All seven forward the clicked view to the same onViewClicked, which
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click listener are cast in one step with findRequiredViewAsType and are not
    // kept in this class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPasswd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'mEtPasswd'", EditText.class);
    // Same pattern for the password clear button: find it, cast it to ImageView, keep it, then
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_passwd_clear, "field 'mBtnPasswdClear' and method 'onViewClicked'");
    target.mBtnPasswdClear = Utils.castView(view, R.id.btn_passwd_clear, "field 'mBtnPasswdClear'", ImageView.class);
    view7f0902a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtConfirmPasswd = Utils.findRequiredViewAsType(source, R.id.et_confirm_passwd, "field 'mEtConfirmPasswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_passwd_clear, "field 'mBtnConfirmPasswdClear' and method 'onViewClicked'");
    target.mBtnConfirmPasswdClear = Utils.castView(view, R.id.btn_confirm_passwd_clear, "field 'mBtnConfirmPasswdClear'", ImageView.class);
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eye, "field 'mBtnEye' and method 'onViewClicked'");
    target.mBtnEye = Utils.castView(view, R.id.btn_eye, "field 'mBtnEye'", ImageView.class);
    view7f0901e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onViewClicked'");
    target.mBtnCode = Utils.castView(view, R.id.btn_code, "field 'mBtnCode'", Button.class);
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_eye, "field 'mBtnConfirmEye' and method 'onViewClicked'");
    target.mBtnConfirmEye = Utils.castView(view, R.id.btn_confirm_eye, "field 'mBtnConfirmEye'", ImageView.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_change, "field 'mBtnConfirmChange' and method 'onViewClicked'");
    target.mBtnConfirmChange = Utils.castView(view, R.id.btn_confirm_change, "field 'mBtnConfirmChange'", Button.class);
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field and listener so the activity and its views can be released; calling
   * it a second time throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, because the field assignments
    // below still need it.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mEtPasswd = null;
    target.mBtnPasswdClear = null;
    target.mEtConfirmPasswd = null;
    target.mBtnConfirmPasswdClear = null;
    target.mBtnEye = null;
    target.mEtCode = null;
    target.mBtnCode = null;
    target.mBtnConfirmEye = null;
    target.mBtnConfirmChange = null;

    // Listeners are removed through the saved view fields, so no lookup in the activity is needed.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f0902a6.setOnClickListener(null);
    view7f0902a6 = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f0901e8.setOnClickListener(null);
    view7f0901e8 = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
  }
}
