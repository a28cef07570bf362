/*
 * Runs the reset-password screen, where the user types a new password twice plus an SMS code, and
 * acts as the view for a ResetPasswdPresenter that requests the code and submits the change. One
 * shared text watcher and one focus listener keep the confirm button enabled only while all three
 * fields are filled, and show a clear icon only for the focused, non-empty password field. Clicks
 * go through onViewClicked, either to the presenter or to local mask and clear toggles. The
 * presenter drives the code button back through enableCodeBtn and updateCodeBtnTimer, and its
 * timer is stopped in onDestroy.
 */
package com.jalvetec.standard.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.StatusBarUtil;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.mine.account.ResetPasswdPresenter;
import com.jalvetec.standard.business.mine.account.ResetPasswordContract;
import com.jalvetec.standard.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 重置密码
 */
public class ResetPasswordActivity
        extends BaseActivity<ResetPasswordContract.Presenter>
        implements ResetPasswordContract.ResetPasswordView, TextWatcher,
        View.OnFocusChangeListener {
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_passwd)
    EditText mEtPasswd;
    @BindView(R.id.btn_passwd_clear)
    ImageView mBtnPasswdClear;
    @BindView(R.id.et_confirm_passwd)
    EditText mEtConfirmPasswd;
    @BindView(R.id.btn_confirm_passwd_clear)
    ImageView mBtnConfirmPasswdClear;
    @BindView(R.id.btn_eye)
    ImageView mBtnEye;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_code)
    Button mBtnCode;
    @BindView(R.id.btn_confirm_eye)
    ImageView mBtnConfirmEye;
    @BindView(R.id.btn_confirm_change)
    Button mBtnConfirmChange;

    /**
     * These flags are true while the matching password field is masked. Both start true to match
     * the masking applied in init, and each eye click flips one of them.
     */
    private boolean hintPasswd = true;
    private boolean hintConfirmPasswd = true;
    /**
     * Phone number read from the launching intent's "phone" extra, or null when that extra is
     * missing. It is sent to the presenter when a code is requested and returned by getPhone.
     */
    private String mPhone;

    @Override
    public int getResId() {
        return R.layout.activity_reset_passwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);

        //用户埋点
        Map<String, String> params = new HashMap<>();
        params.put("source", "注册页");
        StatisHelper.INSTANCE.onEvent("user_reset_pw", params);
        mTvTitle.setText(R.string.reset_passwd);
        mPhone = getIntent().getStringExtra("phone");
        // The presenter receives this activity as its view, and it must exist before any click can
        // reach mPresenter.
        mPresenter = new ResetPasswdPresenter(this);
        // This activity is the single TextWatcher for all three fields, so afterTextChanged
        // re-checks every field rather than only the one that changed.
        mEtConfirmPasswd.addTextChangedListener(this);
        mEtPasswd.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        mEtPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtConfirmPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Focus changes also update the clear icons, because moving between fields changes no text
        // and so fires no text callback.
        mEtConfirmPasswd.setOnFocusChangeListener(this);
        mEtPasswd.setOnFocusChangeListener(this);
        setToolBarLayout(R.string.reset_passwd,R.drawable.icon_left_back_white,R.color.white);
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

        // The confirm button needs all three fields filled. For example, with both passwords typed
        // and an empty code it stays disabled. Whether the two passwords match is not checked
        // here.
        if (!TextUtils.isEmpty(mEtCode.getText())
                && !TextUtils.isEmpty(mEtPasswd.getText())
                && !TextUtils.isEmpty(mEtConfirmPasswd.getText())) {
            mBtnConfirmChange.setEnabled(true);
            // In this branch both password fields are non-empty, so focus alone decides which
            // clear icon shows.
            if (mEtConfirmPasswd.hasFocus()){
                mBtnConfirmPasswdClear.setVisibility(View.VISIBLE);
            }else {
                mBtnConfirmPasswdClear.setVisibility(View.INVISIBLE);
            }
            if (mEtPasswd.hasFocus()) {
                mBtnPasswdClear.setVisibility(View.VISIBLE);
            }else {
                mBtnPasswdClear.setVisibility(View.INVISIBLE);
            }
        } else {
            mBtnConfirmChange.setEnabled(false);
            // Here a field may be empty, so its icon needs both text and focus to show.
            if (!TextUtils.isEmpty(mEtPasswd.getText())  && mEtPasswd.hasFocus()) {
                mBtnPasswdClear.setVisibility(View.VISIBLE);
            } else {
                mBtnPasswdClear.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mEtConfirmPasswd.getText())  && mEtConfirmPasswd.hasFocus()){
                mBtnConfirmPasswdClear.setVisibility(View.VISIBLE);
            }else {
                mBtnConfirmPasswdClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void enableCodeBtn(boolean enable) {
        // Only the enabled case restores the label. While disabled, the text is left to the
        // countdown from updateCodeBtnTimer.
        if (enable){
            mBtnCode.setText(R.string.verification_code);
        }
        mBtnCode.setEnabled(enable);
    }

    @Override
    public void updateCodeBtnTimer(int totalSec, Integer currentSec) {
        // Shows the remaining seconds, e.g. "45s" for currentSec 45. A value above totalSec is
        // ignored and leaves the previous text.
        if (currentSec <= totalSec){
            mBtnCode.setText(String.format("%ds",currentSec));
        }
    }

    /**
     * These getters let the presenter, which holds this view, read the current inputs when
     * updatePasswd runs.
     */
    @Override
    public String getPasswd() {
        return mEtPasswd.getText().toString();
    }

    @Override
    public String getConfirmPasswd() {
        return mEtConfirmPasswd.getText().toString();
    }

    @Override
    public String getCode() {
        return mEtCode.getText().toString();
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    @OnClick({R.id.btn_back, R.id.btn_code,
            R.id.btn_confirm_eye, R.id.btn_confirm_passwd_clear, R.id.btn_confirm_change
            , R.id.btn_eye, R.id.btn_passwd_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                overridePendingTransition(R.anim.activity_left_enter_anim, R.anim.activity_right_exit_anim);
                break;
            case R.id.btn_code:

                // Requests a code for the phone from the intent. The button's enabled state and
                // countdown then come back from the presenter.
                mPresenter.getCode(mPhone);
                break;
            case R.id.btn_confirm_eye:
                // Flips the mask flag: masked shows dots with the closed-eye icon, unmasked shows
                // plain text with the open-eye icon. Either way the caret is placed at the end of
                // the text.
                hintConfirmPasswd = !hintConfirmPasswd;
                if (hintConfirmPasswd) {
                    mBtnConfirmEye.setImageResource(R.drawable.icon_eye_off);
                    mEtConfirmPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtConfirmPasswd.setSelection(mEtConfirmPasswd.length());
                } else {
                    mEtConfirmPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnConfirmEye.setImageResource(R.drawable.icon_eye_open);
                    mEtConfirmPasswd.setSelection(mEtConfirmPasswd.length());
                }
                break;
            case R.id.btn_confirm_change:
                // The presenter reads the password, confirmation, code and phone through the
                // getters above.
                mPresenter.updatePasswd();
                break;
            case R.id.btn_eye:
                hintPasswd = !hintPasswd;
                if (hintPasswd) {
                    mBtnEye.setImageResource(R.drawable.icon_eye_off);
                    mEtPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPasswd.setSelection(mEtPasswd.length());
                } else {
                    mEtPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnEye.setImageResource(R.drawable.icon_eye_open);
                    mEtPasswd.setSelection(mEtPasswd.length());
                }
                break;
            case R.id.btn_confirm_passwd_clear:
                // Clearing the text fires afterTextChanged, which disables the confirm button and
                // hides this icon.
                mEtConfirmPasswd.setText("");
                break;
            case R.id.btn_passwd_clear:
                mEtPasswd.setText("");
                break;
        }
    }

    /**
     * Uses the same text-and-focus check as afterTextChanged, but hides with GONE, which also
     * frees the icon's layout space, where the watcher uses INVISIBLE.
     */
    private void setPasswdClear() {
        if (!TextUtils.isEmpty(mEtPasswd.getText()) && mEtPasswd.hasFocus()) {
            mBtnPasswdClear.setVisibility(View.VISIBLE);
        } else {
            mBtnPasswdClear.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the confirmation field's clear icon only when that field has focus and contains text.
     */
    private void setPhoneClear() {
        if (!TextUtils.isEmpty(mEtConfirmPasswd.getText()) && mEtConfirmPasswd.hasFocus()){
            mBtnConfirmPasswdClear.setVisibility(View.VISIBLE);
        }else {
            mBtnConfirmPasswdClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows a field's icon only if that field has text, and losing focus always
        // hides it. The focus path alone therefore leaves at most the focused field's icon
        // visible.
        if (v.getId()==R.id.et_confirm_passwd) {
            if (hasFocus) {
                setPhoneClear();
            } else {
                mBtnConfirmPasswdClear.setVisibility(View.GONE);
            }
        } else if (v.getId()==R.id.et_passwd) {
            if (hasFocus) {
                setPasswdClear();
            } else {
                mBtnPasswdClear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's code countdown when the screen is destroyed.
        mPresenter.stopTimer();
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the back button in onViewClicked.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_left_enter_anim, R.anim.activity_right_exit_anim);
    }

    @Override
    public void goLogin() {
        // Closes this screen, returning to whatever screen started it.
        finish();
    }
}
