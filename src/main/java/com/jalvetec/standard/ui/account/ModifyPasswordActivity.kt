/*
 * Lets the user either set a first password through a phone verification code or change an
 * existing password by entering the old one, choosing the mode from the stored account's notPwd
 * flag. initView reads the account, shows one of the two view groups and wires the click and text
 * listeners. The text listeners enable submit only when the fields of the current mode are valid.
 * initObserve reacts to view model LiveData: it shows loading and errors, starts a 60-second
 * countdown once a code is sent, and closes the screen on success. The flag and phone set in
 * initView are read later by the listeners and by onClick.
 */
package com.jalvetec.standard.ui.account

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_modify_password.*

class ModifyPasswordActivity : BaseVMActivity<AccountViewModel>(), View.OnClickListener {

    // True means the account has no password yet (notPwd == 1), which selects the
    // verification-code path; it stays true if no account info exists.
    private var isNotPwd: Boolean = true
    // Assigned only inside the account-info block in initView; reading it when that block did not
    // run throws UninitializedPropertyAccessException.
    private lateinit var mPhone: String

    override fun initVM(): AccountViewModel {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, factory).get(AccountViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.activity_modify_password

    override fun initData() {
    }

    override fun initView() {
        ImmersionBar.with(this).run {
            titleBar(R.id.tv_title)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }

        AccountMgr.getAccountInfo()?.run {
            // The !! throws if the stored account has a null phone.
            mPhone = phone!!
            isNotPwd =  notPwd==1
            gpSetPwd.setVisible(isNotPwd)
            gpModifyPwd.setVisible(!isNotPwd)
        }

        ivBack.setOnClickListener(this)
        tvGetVerifyCode.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        tvForgetPwd.setOnClickListener(this)
        // In set-password mode the phone field shows the account number and cannot be edited, and
        // the get-code button starts enabled.
        if (isNotPwd) {
            etPhoneNum.run {
                this.isEnabled = false
                this.setText(mPhone)
                this.setTextColor(Color.parseColor("#4d323232"))
            }
            tvGetVerifyCode.isEnabled = true
        }

        // In code mode, submit needs exactly 4 characters of code and a new password longer than 5
        // after trimming; for example, "1234" with "abc123" enables it.
        etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (isNotPwd)
                    tvSubmit.isEnabled = s.length == 4 && etNewPassword.text.toString().trim().length > 5
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        // Each watcher checks both fields of its mode, because either field may be the last one
        // edited; here the new password's own length is taken untrimmed.
        etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (isNotPwd)
                    tvSubmit.isEnabled = s.length > 5 && etVerifyCode.text.toString().trim().length == 4
                else tvSubmit.isEnabled = s.length > 5 && etOldPassword.text.toString().trim().length > 5
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        // Only applies in modify mode, where the old and new passwords must each be longer than 5
        // characters.
        etOldPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (!isNotPwd)
                    tvSubmit.isEnabled = s.length > 5 && etNewPassword.text.toString().trim().length > 5
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun initObserve() {
        mViewModel.run {
            //加载状态回调
            mUiState.observe(this@ModifyPasswordActivity, Observer {
                if (it.showLoading) showLoadingDialog()
                else dismissLoadingDialog()
                it.showError?.let {
                    ToastUtils.show(it)
                }
            })
            //发送验证码状态回调
            mSendVerifyCodeSuccessObserver.observe(this@ModifyPasswordActivity, Observer {
                // The button stays disabled until the countdown's onFinish re-enables it, which
                // blocks repeated requests for 60 seconds.
                if (it) {
                    toastS(R.string.register_verify_code_send_success)
                    tvGetVerifyCode.isEnabled = false
                    mCountDown.start()
                }
            })

            mEditAndResetPWDSuccessObserver.observe(this@ModifyPasswordActivity, Observer {
                // A successful set or change ends the activity.
                if (it) {
                    toastS(R.string.modify_password_success)
                    finish()
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()

            R.id.tvGetVerifyCode -> mViewModel.requestSendVerifyCode(mPhone)

            R.id.tvSubmit -> {
                if (isNotPwd)
                    // Code mode sends "find" with the code and new password, and modify mode sends
                    // the old and new passwords.
                    mViewModel.requestEditOrResetPassword("find", mPhone, etVerifyCode.text.toString().trim(), null, etNewPassword.text.toString().trim())
                else mViewModel.requestModifyPassword(phone = mPhone, oldPassword = etOldPassword.text.toString().trim(), newPassword = etNewPassword.text.toString().trim())
            }

            R.id.tvForgetPwd -> {
                startActivity(Intent(this, ForgetPasswordActivity::class.java))
            }

        }
        // Every click is reported, including back and clicks on unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    //获取验证码60s倒计时
    private val mCountDown = object : CountDownTimer(60000, 1000) {
        // Ticks every 1000 ms over 60000 ms and shows the remaining whole seconds; for example,
        // 59500 ms displays "59".
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tvGetVerifyCode).text = (millisUntilFinished / 1000).toString()
        }

        // Restores the button's label and enabled state so a new code can be requested.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvGetVerifyCode).apply {
                isEnabled = true
                text = getString(R.string.hint_get_verify_code)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from updating views after the activity is destroyed.
        mCountDown.cancel()
    }

}
