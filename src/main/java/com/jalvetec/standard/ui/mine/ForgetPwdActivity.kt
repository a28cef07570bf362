/*
 * Runs a two-step screen that either resets a password or binds a phone number, depending on
 * whether the launching intent's extras contain the key "BindPhone". In step 0 the user enters a
 * phone number. The next button validates it and asks the presenter to check it, and the result
 * comes back through checkAccountRes, which moves the screen to step 1. In step 1 the next button
 * calls bindPhone or resetPassword. The presenter reads the inputs through getAccount,
 * getVerifyCode and getPassword, and reports results through the callbacks below. septCount is the
 * shared step state: goNext reads it, checkAccountRes raises it and goBack lowers it.
 */
package com.jalvetec.standard.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.mine.account.ForgetPwdContract
import com.jalvetec.business.mine.account.ForgetPwdPresenter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseActivity<BasePresenter>(), View.OnClickListener, ForgetPwdContract.ForgetPwdView {

    /**
     * 是否绑定手机操作
     */
    var isBindPhone: Boolean = false
    /**
     * 当前步骤：0 输入手机号，1 输入验证码
     */
    var septCount: Int = 0

    override fun getResId() = R.layout.activity_forget_pwd

    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setStatusBarTransparent(false)
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun init(savedInstanceState: Bundle?) {
        setStatusBarDarkMode()
        intent?.apply {
            // Only the presence of the key matters; its value is ignored. The flag must be set
            // before the title and button text below are chosen.
            if (extras != null && extras.containsKey("BindPhone")) {
                isBindPhone = true
            }
        }
        // onClick, goNext and onDestroy all cast mPresenter to ForgetPwdPresenter, so it must keep
        // that type.
        mPresenter = ForgetPwdPresenter(this)
        tv_title.text = if (isBindPhone) getS(R.string.account_phone_bind_title) else getS(R.string.reset_pwd)
        if (isBindPhone) {
            btn_forget_pwd_next.text = getString(R.string.account_phone_bind_confirm)
        }
        tv_bind_tips.setVisible(isBindPhone)
        tv_topbar_title.setVisible(false)
        tv_topback_right.setVisible(false)
        iv_topbar_back.setOnClickListener(this)
        iv_login_phone_clear.setOnClickListener(this)
        btn_forget_pwd_next.setOnClickListener(this)
        btn_forget_get_code.setOnClickListener(this)
        iv_forget_pwd_eye.setOnClickListener(this)
        // Tag "1" means the password is masked and "0" means it is visible; the eye click handler
        // switches between the two.
        iv_forget_pwd_eye.tag = "1"
        ed_forget_pwd_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                iv_login_phone_clear.setVisible(s!!.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only at exactly 11 characters, so a 10-digit entry keeps it
                // disabled. The raw text is counted here, while goNext trims it and checks it
                // again.
                btn_forget_pwd_next.isEnabled = ed_forget_pwd_account.editableText.length == 11
            }

        })
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_topbar_back -> goBack()
            R.id.iv_login_phone_clear -> ed_forget_pwd_account.clearContent()
            R.id.btn_forget_pwd_next -> goNext()
            R.id.btn_forget_get_code -> (mPresenter as ForgetPwdPresenter).getVerifyCode()
            R.id.iv_forget_pwd_eye -> {
                // From masked to visible, the open-eye icon is shown and the plain-text
                // transformation is applied; the else branch reverses both steps.
                if (v.tag == "1") {
                    v.tag = "0"
                    (v as ImageView).setImageResource(R.drawable.ic_eye_open)
                    ed_forget_pwd_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
                    ed_forget_pwd_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    v.tag = "1"
                }
                // Puts the cursor back at the end of the password after the display mode changes.
                ed_forget_pwd_pwd.setSelection(ed_forget_pwd_pwd.editableText.length)
            }
        }
    }

    private fun goNext() {
        val phoneText = ed_forget_pwd_account.editableText.trim().toString()
        // For example, "1380000000" fails the length check and "23800000000" fails the leading-1
        // check. This runs in both steps, because step 1 also resends the number.
        if (FormatValidationTools.isEmpty(phoneText)
                || phoneText.length != 11
                || !phoneText.startsWith("1")) {
            ToastUtils.show(R.string.phone_num_error)
            return
        }
        // Step 0 only starts the check; moving to step 1 happens later in checkAccountRes, and
        // only if the check passes.
        if (septCount == 0) {
            (mPresenter as ForgetPwdPresenter).checkPhoneBinded()
        } else {
            if (isBindPhone) {
                (mPresenter as ForgetPwdPresenter).bindPhone()
            } else {
                (mPresenter as ForgetPwdPresenter).resetPassword()
            }
        }

    }

    private fun goBack() {
        // In step 1, back returns to the phone step instead of leaving, and the clear icon
        // reappears only if the number field still has text.
        if (septCount == 1) {
            account_group.setVisible(true)
            iv_login_phone_clear.setVisible(ed_forget_pwd_account.text.isNotEmpty())
            code_group.setVisible(false)
            septCount--
        } else {
            onBackPressed()
        }

    }

    override fun enableCodeBtn(enable: Boolean) {
        btn_forget_get_code.isEnabled = enable
        if (enable) {
            btn_forget_get_code.text = getString(R.string.hint_get_verify_code)
        }
    }

    override fun updateCodeBtnTimer(count: Int, integer: Int) {
        // Shows the remaining seconds while integer does not exceed count, e.g. count 60 and
        // integer 45 show "45s".
        if (integer <= count) {
            btn_forget_get_code.text = String.format("%ds", integer)
        }
    }

    override fun getVerifyCodeRes(isSuccess: Boolean) {

    }

    override fun checkAccountRes(res: Boolean) {
        // In bind mode, a number that is already bound (res true) is refused. In reset mode, an
        // unregistered number (res false) is refused. Any other result moves on to step 1.
        if (isBindPhone) {
            if (res) {
                ToastUtils.show(R.string.account_phone_binded)
                return
            }
        } else if (!res) {
            ToastUtils.show(R.string.account_phone_not_reg)
            return
        }
        account_group.setVisible(false)
        iv_login_phone_clear.setVisible(false)
        code_group.setVisible(true)
        septCount++
    }

    override fun onBindPhoneRes(isSuccess: Boolean) {
        if (isSuccess) {
            // The stored account's phone is updated and saved only when an account is cached; the
            // toast and exit happen either way.
            AccountMgr.getAccountInfo()?.apply {
                phone = ed_forget_pwd_account.editableText.trim().toString()
                AccountMgr.saveAccountInfo(this)
            }

            ToastUtils.show(R.string.account_phone_bind_success)
            onBackPressed()
        }
    }

    override fun getAccount(): String {
        return ed_forget_pwd_account.editableText.trim().toString()
    }

    override fun getVerifyCode(): String {
        return ed_forget_pwd_verify_code.editableText.trim().toString()
    }

    override fun getPassword(): String {
        return ed_forget_pwd_pwd.editableText.trim().toString()
    }

    override fun onResetPwdRes(isSuccess: Boolean) {
        // The event is logged with the result before the success branch, so failed resets are
        // recorded too.
        eventU("user_reset_pw_callback", isSuccess)
        if (isSuccess) {
            ToastUtils.show(R.string.reset_pwd_success_and_go_login)
            onBackPressed()
        }
    }

    override fun onDestroy() {
        // Stops the presenter's verification-code countdown when the screen is destroyed.
        super.onDestroy()
        (mPresenter as ForgetPwdPresenter).stopTimer()
    }
}
