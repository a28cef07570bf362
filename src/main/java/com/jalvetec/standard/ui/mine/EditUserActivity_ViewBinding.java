/*
 * Binds the views of the EditUserActivity layout to the activity's fields, and sends clicks on the
 * avatar image and the right title text to the activity's onViewClicked through debouncing
 * listeners. The constructor must run after the layout is set, because each required lookup fails
 * if its view is absent. unbind undoes this work exactly once: it clears the fields and detaches
 * both listeners, and a second call throws.
 */
package com.jalvetec.standard.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvetec.laihuabase.widget.CircleImageView;
import com.jalvetec.standard.R;

public class EditUserActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the activity's bound fields; the first unbind sets it to null,
   * which is how a repeat call is detected.
   */
  private EditUserActivity target;

  /**
   * Reference to the clickable avatar view, kept so that unbind can still remove its listener
   * after the activity's fields are cleared.
   */
  private View view2131296535;

  private View view2131297047;

  @UiThread
  public EditUserActivity_ViewBinding(EditUserActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_edit_user_icon, "field 'mImgEditUserIcon' and method 'onViewClicked'");
    target.mImgEditUserIcon = Utils.castView(view, R.id.img_edit_user_icon, "field 'mImgEditUserIcon'", CircleImageView.class);
    view2131296535 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap leads to
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field binding only: the nickname edit text gets no click listener.
    target.mEtShowName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtShowName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'onViewClicked'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRgSexGroup = Utils.findRequiredViewAsType(source, R.id.rg_sex_group, "field 'mRgSexGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgEditUserIcon = null;
    target.mEtShowName = null;
    target.mTvRightTitle = null;
    target.mRgSexGroup = null;

    // Listeners are removed through the kept references because the activity's fields were already
    // set to null above.
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
  }
}
