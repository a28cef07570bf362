/*
 * A two-step password reset screen: step one sends the entered phone number or email to
 * requestAccountCheck, and step two collects a verification code and new password and submits them
 * through requestEditPassword. Every click goes through onClick, which validates the input and
 * calls AccountViewModel, and results come back through the LiveData observers registered in
 * initObserve. Those observers advance mStep, start the resend countdown or finish the screen.
 * setStep turns mStep into visibility for two view groups, and the back button lowers it again.
 * Text watchers drive the next button's selected and enabled states, and onDestroy cancels the
 * countdown and detaches them.
 */
package com.jalvetec.kt.module.account.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityForgetPwdBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import org.json.JSONObject

class ForgetPasswordActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityForgetPwdBinding>(), View.OnClickListener {

    companion object {
        const val KEY_PHONE = "phone"
    }
    /**
     * A value of 1 shows account entry and anything above 1 shows the code and password fields;
     * only the account-check observer raises it and only backAction lowers it.
     */
    private var mStep = 1
    override fun initVM(): AccountViewModel {
        val mBusiness = AccountBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(mBusiness)).get(
            AccountViewModel::class.java
        )
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        initGroup()
        setStep()
        layout.tvTitle.text = getS(R.string.reset_pwd)
        layout.codeGroup.visibility = View.GONE
        layout.ivBack.setOnClickListener(this)
        layout.ivLoginPhoneClear.setOnClickListener(this)

        layout.btnForgetPwdNext.setOnClickListener(this)
        layout.btnForgetGetCode.setOnClickListener(this)
        layout.ivForgetPwdEye.setOnClickListener(this)
        // A tag of "1" means the password is masked; the eye click handler flips it between "1"
        // and "0" alongside the icon and transformation method.
        layout.ivForgetPwdEye.tag = "1"
        val phone = intent?.getStringExtra(KEY_PHONE)
        if (!phone.isNullOrEmpty()) {
            layout.edForgetPwdAccount.setText(phone)
            layout.edForgetPwdAccount.selectionMoveEnd()

            // The account watcher is attached only afterwards, so it does not fire for this
            // setText; the button's selected state has to be set by hand here.
            layout.btnForgetPwdNext.isSelected = true
        }
        layout.edForgetPwdAccount.addTextChangedListener(inputAccountVerifyWatcher)
        layout.edForgetPwdVerifyCode.addTextChangedListener(inputAuthAndPswVerifyWatcher)
        layout.edForgetPwdPwd.addTextChangedListener(inputAuthAndPswVerifyWatcher)
    }

    private fun initGroup() {
        // Registering the ids lets setStep show or hide each set of views with one visibility call
        // per group.
        layout.accountGroup.setReferencedIds(intArrayOf(R.id.ed_forget_pwd_account))
        layout.codeGroup.setReferencedIds(
            intArrayOf(
                R.id.btn_forget_get_code,
                R.id.iv_forget_pwd_eye,
                R.id.ed_forget_pwd_verify_code,
                R.id.ed_forget_pwd_pwd
            )
        )
    }


    /**
     * Reads the field at call time, so the verify-code observer picks its toast from whatever text
     * is present when the response arrives.
     */
    private fun isEmail(): Boolean {
        val account = layout.edForgetPwdAccount.text.toString()
        return FormatValidationTools.isEmail(account)
    }

    override fun initData() {

    }

    override fun initObserve() {
        // Loading toggles the dialog, and msg and showError are toasted independently, so a single
        // state can show two toasts.
        mViewModel.mUiState.observe(this, Observer { state ->
            if (state.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            state.msg?.let { ToastUtils.show(it) }
            state.showError?.let { ToastUtils.show(it) }
        })
        // A true result moves from step 1 to step 2 and re-renders; false keeps the user on the
        // account step with a toast.
        mViewModel.mAccountCheckSuccessObserver.observe(this, Observer {
            if (it) {
                mStep += 1
                setStep()
            } else {
                toastS("账号不存在")
            }
        })
        mViewModel.mSendVerifyCodeSuccessObserver.observe(this, Observer {
            if (it) {
                if (isEmail()) {
                    toastS(R.string.register_verify_code_send_email_success)
                }else {
                    toastS(R.string.register_verify_code_send_success)
                }
                // The button stays disabled until the countdown's onFinish re-enables it, which
                // blocks repeated sends for 60 seconds.
                layout.btnForgetGetCode.isEnabled = false
                mCountDown.start()
            }
        })
        mViewModel.mEditAndResetPWDSuccessObserver.observe(this, Observer {
            if (it) {
                ToastUtils.show(R.string.reset_pwd_success_and_go_login)
                finish()
            }
        })
    }

    private fun setStep() {
        if (mStep <= 1) {
            layout.accountGroup.setVisible(true)
            layout.ivLoginPhoneClear.setVisible(layout.edForgetPwdAccount.text.isNotEmpty())
            layout.codeGroup.setVisible(false)
            // In step 1 the next button is highlighted only while the account field has text.
            layout.btnForgetPwdNext.isSelected = layout.edForgetPwdAccount.text.isNullOrEmpty().not()
        } else {
            layout.btnForgetPwdNext.isSelected = false
            layout.accountGroup.setVisible(false)
            layout.ivLoginPhoneClear.setVisible(false)
            layout.codeGroup.setVisible(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> backAction()
            R.id.iv_login_phone_clear -> {
                layout.edForgetPwdAccount.clearContent()
            }
            R.id.btn_forget_pwd_next -> {
                val account = layout.edForgetPwdAccount.editableText.toString().trim()
                // Any "@" routes to the email format check; otherwise the phone rule needs exactly
                // 11 characters starting with "1", so "13800000000" passes and "23800000000" or
                // "1380000000" fails.
                val isEmail = account.contains("@")
                if (isEmail) {
                    if (!isEmail()) {
                        toastS(R.string.register_email_format_error)
                        return
                    }
                } else {
                    if (FormatValidationTools.isEmpty(account)
                        || (account.length != 11 || !account.startsWith("1"))
                    ) {
                        ToastUtils.show(R.string.phone_num_error)
                        return
                    }
                }
                // On step 1 only the account check is sent; the account is validated again on
                // every step-2 submit before the code and password are read.
                if (mStep <= 1) {
                    mViewModel.requestAccountCheck(account)
                    return
                }
                val verifyCode = layout.edForgetPwdVerifyCode.editableText.toString().trim()
                val pwd = layout.edForgetPwdPwd.editableText.toString().trim()
                if (FormatValidationTools.isEmpty(pwd)) {
                    ToastUtils.show(R.string.register_pwd_empty)
                    return
                }
                // The minimum of 6 characters matches the watcher's length > 5 test for
                // highlighting the button.
                if (pwd.length < 6) {
                    ToastUtils.show(R.string.password_too_short)
                    return
                }
                if (FormatValidationTools.isEmpty(verifyCode)) {
                    ToastUtils.show(R.string.register_verify_code_empty)
                    return
                }
                // Exactly one of phone and email carries the account; the other is passed as an
                // empty string.
                var email = ""
                var phone = ""
                if (isEmail) {
                    email = account
                } else {
                    phone = account
                }
                mViewModel.requestEditPassword("find", phone, email, verifyCode, null, pwd)
            }
            R.id.iv_forget_pwd_eye -> {
                // 切换密码显示
                if (v.tag == "1") {
                    // Tag "0" pairs with the open-eye icon and plain-text display.
                    v.tag = "0"
                    (v as ImageView).setImageResource(R.drawable.ic_eye_open)
                    layout.edForgetPwdPwd.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                } else {
                    (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
                    layout.edForgetPwdPwd.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    v.tag = "1"
                }
                // Keeps the cursor at the end of the password after the display mode changes.
                layout.edForgetPwdPwd.selectionMoveEnd()
            }
            R.id.btn_forget_get_code -> {
                val jsonObject1 = JSONObject()
                jsonObject1.put("service_type", "找回密码")
                trackEvent("getCode", jsonObject1)

                // Here the channel is chosen by the email format check, not by "@"; text that
                // fails the check goes in the phone slot with an empty email.
                val isEmail = isEmail()
                val email = layout.edForgetPwdAccount.editableText.toString().trim()
                val phone = if (isEmail) "" else email
                mViewModel.requestSendVerifyCode(phone, if (isEmail) email else "")
            }
        }
    }

    /**
     * Back on step 2 returns to account entry instead of closing the screen.
     */
    private fun backAction() {
        if (mStep <= 1) {
            finish()
        } else {
            mStep--
            setStep()
        }
    }


    //验证码 && 密码
    private val inputAuthAndPswVerifyWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Highlights the next button only when the code is exactly 4 characters and the password
        // at least 6; for example, "1234" with "abcdef" qualifies, but "123" with "abcdef" does
        // not.
        override fun afterTextChanged(s: Editable?) {
            layout.btnForgetPwdNext.isSelected = (layout.edForgetPwdVerifyCode.text?.length == 4
                    && (layout.edForgetPwdPwd.text?.length ?: 0) > 5)
        }
    }

    private val inputAccountVerifyWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Needs at least 2 characters to enable the button, and selected mirrors enabled, so
            // one character leaves it disabled and unhighlighted.
            layout.btnForgetPwdNext.isEnabled = (layout.edForgetPwdAccount.text.length > 1)
            layout.btnForgetPwdNext.isSelected = layout.btnForgetPwdNext.isEnabled
        }

        override fun afterTextChanged(s: Editable?) {
            // The clear icon shows whenever the account field is non-empty.
            layout.ivLoginPhoneClear.setVisible(s!!.isNotEmpty())
        }
    }
    /**
     * Runs for 60 seconds and ticks once a second, so the button label counts down from about
     * "59s" before onFinish restores the original hint.
     */
    private val mCountDown = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            layout.btnForgetGetCode.isEnabled = true
            layout.btnForgetGetCode.text = getString(R.string.hint_get_verify_code)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59500 ms remaining is shown as "59s".
            layout.btnForgetGetCode.text = "${millisUntilFinished / 1000}s"
        }
    }

    /**
     * Cancelling stops pending ticks from writing to the layout after the activity is gone, and
     * removing the watchers releases the anonymous objects that hold this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCountDown.cancel()
        layout.edForgetPwdVerifyCode.removeTextChangedListener(inputAuthAndPswVerifyWatcher)
        layout.edForgetPwdPwd.removeTextChangedListener(inputAuthAndPswVerifyWatcher)
        layout.edForgetPwdAccount.removeTextChangedListener(inputAccountVerifyWatcher)
    }
}
