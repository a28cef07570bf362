/*
 * Runs a two-step password reset screen. Step 1 takes a phone number and asks AccountViewModel to
 * check the account. Step 2 shows the verification code and new password fields. The shared
 * counter mStep chooses which view group setStep shows: it rises when the account check LiveData
 * reports success and falls when the back icon is tapped on step 2. Clicks go through onClick into
 * view model requests. The observers registered in initObserve react to the results by showing
 * toasts, advancing the step, starting the 60-second resend countdown, or closing the screen after
 * a successful reset.
 */
package com.jalvetec.standard.ui.account

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection

class ForgetPasswordActivity : BaseVMActivity<AccountViewModel>(), View.OnClickListener {

    /**
     * Current step of the flow; 1 or lower shows the account group and any higher value shows the
     * code group, so forward and back each move it by one.
     */
    private var mStep = 1

    /**
     * Resend countdown of 60 seconds ticking once per second; the send observer disables the
     * button before starting it, and only onFinish enables it again. Example: with 42,500 ms left
     * the label shows 42, because integer division drops the remainder.
     */
    private val mCountDown = object : CountDownTimer(60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.btn_forget_get_code).text = (millisUntilFinished / 1000).toString()
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.btn_forget_get_code).apply {
                this.isEnabled = true
                this.text = getString(R.string.hint_get_verify_code)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.apply {
            // Every emission shows or dismisses the loading dialog; msg and showError are each
            // toasted on their own, so one state can produce two toasts.
            mUiState.observe(this@ForgetPasswordActivity, Observer { uiState ->
                if (uiState.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                uiState.msg?.let {
                    ToastUtils.show(it)
                }
                uiState.showError?.let {
                    ToastUtils.show(it)
                }
            })
            // Only a true result moves forward, and setStep then rebuilds visibility so the code
            // fields appear.
            mAccountCheckSuccessObserver.observe(this@ForgetPasswordActivity, Observer { success ->
                if (success) {
                    mStep++
                    setStep()
                }
            })
            // After a confirmed send, the button is disabled before the timer starts, so it cannot
            // be tapped again until the countdown finishes.
            mSendVerifyCodeSuccessObserver.observe(this@ForgetPasswordActivity, Observer { success ->
                if (success) {
                    toastS(R.string.register_verify_code_send_success)
                    findViewById<TextView>(R.id.btn_forget_get_code).isEnabled = false
                    mCountDown.start()
                }
            })
            // A successful reset shows a toast and closes this screen.
            mEditAndResetPWDSuccessObserver.observe(this@ForgetPasswordActivity, Observer { success ->
                if (success) {
                    ToastUtils.show(R.string.reset_pwd_success_and_go_login)
                    finish()
                }
            })
        }
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.view)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
        }.init()
        // The groups must get their referenced ids before setStep runs, because setStep toggles
        // visibility only through those groups.
        initGroup()
        setStep()
        findViewById<TextView>(R.id.tv_title).text = getS(R.string.reset_pwd)
        findViewById<Group>(R.id.code_group).visibility = View.GONE
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_login_phone_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_forget_pwd_next).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_forget_get_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_forget_pwd_eye).setOnClickListener(this)
        // Tag "1" marks the password as masked; onClick flips it between "1" and "0" to track the
        // eye state.
        findViewById<ImageView>(R.id.iv_forget_pwd_eye).tag = "1"

        findViewById<EditText>(R.id.ed_forget_pwd_account).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear icon is shown only while the account field has text.
                findViewById<ImageView>(R.id.iv_login_phone_clear).setVisible(s.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only at exactly 11 characters, counted before trimming, so
                // onClick checks the trimmed value again.
                findViewById<TextView>(R.id.btn_forget_pwd_next).isEnabled = findViewById<EditText>(R.id.ed_forget_pwd_account).editableText.length == 11
            }
        })

    }

    /**
     * Group membership is assigned here in code, so setStep can show or hide these views together
     * through the two groups.
     */
    private fun initGroup() {
        findViewById<Group>(R.id.account_group).apply {
            this.referencedIds = intArrayOf(R.id.ed_forget_pwd_account)
        }
        findViewById<Group>(R.id.code_group).apply {
            this.referencedIds = intArrayOf(R.id.btn_forget_get_code, R.id.view3, R.id.iv_forget_pwd_eye, R.id.ed_forget_pwd_verify_code, R.id.ed_forget_pwd_pwd, R.id.view4)

        }
    }

    private fun setStep() {
        if (mStep <= 1) {
            findViewById<Group>(R.id.account_group).setVisible(true)
            // On step 1 the clear icon follows the current text instead of being forced visible,
            // matching the text watcher's rule.
            findViewById<ImageView>(R.id.iv_login_phone_clear).setVisible(findViewById<EditText>(R.id.ed_forget_pwd_account).text.isNotEmpty())
            findViewById<Group>(R.id.code_group).setVisible(false)
        } else {
            findViewById<Group>(R.id.account_group).setVisible(false)
            findViewById<ImageView>(R.id.iv_login_phone_clear).setVisible(false)
            findViewById<Group>(R.id.code_group).setVisible(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {//返回
                // Back on step 1 leaves the screen; on later steps it goes back one step, and
                // typed values stay because the views are only hidden, not cleared.
                if (mStep <= 1) {
                    finish()
                } else {
                    mStep--
                    setStep()
                }
            }
            // 清除
            R.id.iv_login_phone_clear -> findViewById<EditText>(R.id.ed_forget_pwd_account).clearContent()
            // 下一步
            R.id.btn_forget_pwd_next -> {
                // The phone is checked again on both steps: it must be non-empty after trimming,
                // 11 characters long, and start with "1". Example: "12345678901" passes, while
                // "22345678901" fails with the phone error toast.
                val phone = findViewById<EditText>(R.id.ed_forget_pwd_account).editableText.toString().trim()
                if (FormatValidationTools.isEmpty(phone)
                        || phone.length != 11
                        || !(phone.startsWith("1"))) {
                    ToastUtils.show(R.string.phone_num_error)
                    return
                }
                if (mStep <= 1) {
                    // Step 1 only requests the account check; the step change arrives later
                    // through mAccountCheckSuccessObserver.
                    mViewModel.requestAccountCheck(phone)
                } else {
                    val code = findViewById<EditText>(R.id.ed_forget_pwd_verify_code).editableText.toString().trim()
                    val password = findViewById<EditText>(R.id.ed_forget_pwd_pwd).editableText.toString().trim()
                    // The checks run in order: password empty, then password shorter than 6, then
                    // code empty. The first failure shows a toast and returns, so a 6-character
                    // password passes the length check.
                    if (FormatValidationTools.isEmpty(password)) {
                        ToastUtils.show(R.string.register_pwd_empty)
                        return
                    }
                    if (password.length < 6) {
                        ToastUtils.show(R.string.password_too_short)
                        return
                    }
                    if (FormatValidationTools.isEmpty(code)) {
                        ToastUtils.show(R.string.register_verify_code_empty)
                        return
                    }
                    mViewModel.requestEditOrResetPassword(phoneNum = phone, verifyCode = code, password = password)
                }
            }
            // 发送验证码
            R.id.btn_forget_get_code -> {
                val phone = findViewById<EditText>(R.id.ed_forget_pwd_account).editableText.toString().trim()
                // Sends the code to the trimmed phone as typed; the send observer handles success.
                mViewModel.requestSendVerifyCode(phone)

            }
            // 改变眼睛图标
            R.id.iv_forget_pwd_eye -> {
                // Tag "1" switches to the visible form using HideReturnsTransformationMethod; any
                // other tag masks the text again with PasswordTransformationMethod.
                if (v.tag == "1") {
                    v.tag = "0"
                    (v as ImageView).setImageResource(R.drawable.ic_eye_open)
                    findViewById<EditText>(R.id.ed_forget_pwd_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
                    findViewById<EditText>(R.id.ed_forget_pwd_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                    v.tag = "1"
                }
                // Puts the cursor back at the end of the password after the transformation
                // changes.
                findViewById<EditText>(R.id.ed_forget_pwd_pwd).setSelection(findViewById<EditText>(R.id.ed_forget_pwd_pwd).editableText.length)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any remaining ticks, which would otherwise keep calling findViewById on
        // this destroyed activity.
        mCountDown.cancel()
    }

    override fun initVM(): AccountViewModel? {
        // The factory from Injection builds the view model, and ViewModelProvider keeps the same
        // instance across configuration changes.
        return ViewModelProvider(this, Injection.provideViewModelFactory()).get(AccountViewModel::class.java)
    }
}
