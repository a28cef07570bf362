/*
 * First step of a password reset. It collects a phone number, checks its format locally and passes
 * it to ResetPasswordActivity in the "phone" extra. The activity is registered as a TextWatcher on
 * its own phone field, so every edit updates the clear icon and the Next button together, and Next
 * stays disabled while the field is empty. With a valid number it starts the next screen and
 * finishes itself, which takes this screen off the back stack.
 */
package com.jalvetec.standard.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.StatusBarUtil;
import com.jalvetec.framework.utils.dataValidation.RegexUtils;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.mine.account.ForgetPasswdContract;
import com.jalvetec.standard.ui.base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswdContract.Presenter>
        implements ForgetPasswdContract.ForgetPasswdView, TextWatcher {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_phone_clear)
    ImageView mBtnPhoneClear;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    public int getResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        // Registering the activity itself sends each edit of the phone field to afterTextChanged
        // below.
        mEtPhone.addTextChangedListener(this);
        setToolBarLayout(R.string.reset_passwd, R.drawable.icon_left_back_white, R.color.white);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.dark_black);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field instead of s; the two hold the same text because this watcher is added
        // only to mEtPhone. When the field is empty, the clear icon is hidden with INVISIBLE, so
        // it keeps its layout space, and Next is disabled.
        if (!TextUtils.isEmpty(mEtPhone.getText())) {
            mBtnPhoneClear.setVisibility(View.VISIBLE);
            mBtnNext.setEnabled(true);
        } else {
            mBtnPhoneClear.setVisibility(View.INVISIBLE);
            mBtnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_phone_clear, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_clear:
                // Setting empty text fires afterTextChanged, which then hides this icon and
                // disables Next.
                mEtPhone.setText("");
                break;
            case R.id.btn_next:
                String phone = mEtPhone.getText().toString();
                // This is only a simple mobile-format check. A number that fails it shows a toast
                // and the user stays on this screen.
                if (RegexUtils.isMobileSimple(phone)) {
                    Intent intent = new Intent(this, ResetPasswordActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    // Called after startActivity so that the slide transition applies to this
                    // switch of screens.
                    overridePendingTransition(R.anim.activity_right_enter_anim, R.anim.activity_left_exit_anim);
                    finish();
                } else {
                    showToast(R.string.tips_please_input_true_phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed after super, so the reverse slide replaces the default animation of the finish
        // that super starts.
        overridePendingTransition(R.anim.activity_left_enter_anim, R.anim.activity_right_exit_anim);
    }
}
