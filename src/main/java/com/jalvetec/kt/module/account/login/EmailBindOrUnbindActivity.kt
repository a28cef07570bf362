/*
 * Tapping the code button checks the email format and asks the view model to send a code. When
 * that succeeds, the button is disabled and a 60 s countdown runs on it. Submit is enabled only
 * when the code field holds 4 characters and the email is valid, and it sends a bind or unbind
 * request. A successful request triggers a session refresh, and the activity finishes when the
 * refresh observer fires.
 */
package com.jalvetec.kt.module.account.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityEmailBindOrUnbindBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

/**
 * Binds (type 1) or unbinds (type 2) the account's email with a code sent to that email, as
 * CheckVerifyCodeActivity does for the phone.
 */
class EmailBindOrUnbindActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityEmailBindOrUnbindBinding>(), View.OnClickListener {

    /**
     * Read once from the intent. A missing extra means bind, and any value other than 1 is treated
     * as unbind.
     */
    private val mType: Int by lazy { intent.getIntExtra("type", 1) }

    private val mCountDown = object : CountDownTimer(60 * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds left: 59400 ms left shows "59".
            layout.tvGetVerifyCode.text = (millisUntilFinished / 1000).toString()
        }

        override fun onFinish() {
            layout.tvGetVerifyCode.isEnabled = true
            // After 60 s the button is usable again with its normal label.
            layout.tvGetVerifyCode.text = getString(R.string.hint_get_verify_code)
        }
    }

    override fun initVM(): AccountViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(AccountBusiness()))
            .get(AccountViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initData() {
    }

    override fun initView() {
        setWindowInspect(layout.root)
        if (mType == 1) {
            layout.tvTitle.text = getS(R.string.email_bind)
        } else {
            layout.tvTitle.text = getS(R.string.email_unbind)
            // Unbinding works on the account's current email, with null giving an empty field, and
            // the field is locked.
            layout.etPhoneNum.setText(AccountRouter.accountMgr.getAccountInfo()?.mailAddr.orEmpty())
            layout.etPhoneNum.isEnabled = false
        }
        layout.ivBack.setOnClickListener(this)
        layout.tvSubmit.setOnClickListener(this)
        layout.tvGetVerifyCode.setOnClickListener(this)
        layout.etVerifyCode.addTextChangedListener(object : TextWatcher {
            // Runs only on edits of the code field; the email is read at that moment.
            override fun afterTextChanged(s: Editable) {
                layout.tvSubmit.isEnabled = s.length == 4 && FormatValidationTools.isEmail(getEmail())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun getEmail() = layout.etPhoneNum.text.toString().trim()

    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer {
            // Each emitted state toggles the loading dialog and toasts its error, if any.
            if (it.showLoading) showLoadingDialog() else dismissLoadingDialog()
            it.showError?.let { msg -> ToastUtils.show(msg) }
        })
        mViewModel.mSendVerifyCodeSuccessObserver.observe(this, Observer {
            // A false result leaves the button enabled and starts no countdown.
            if (it) {
                toastS(R.string.register_verify_code_send_email_success)
                layout.tvGetVerifyCode.isEnabled = false
                mCountDown.start()
            }
        })
        mViewModel.mBindUnBindPhoneSuccessObserver.observe(this, Observer {
            // first is the action that was sent and second is whether it succeeded; the toast
            // wording follows whether first is "unbind".
            if (it.second) {
                toastS(if (it.first == "unbind") String.format(getS(R.string.un_bind_third_platform_success), getS(R.string.email)) else getS(R.string.account_email_bind_success))
                mViewModel.requestRefreshSession()
            }
        })
        mViewModel.mRefreshSessionObserver.observe(this, Observer {
            // Finishes on any emitted value, so the screen closes after the refresh whatever its
            // result.
            finish()
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvGetVerifyCode -> {
                // No code is requested for a malformed email.
                if (!FormatValidationTools.isEmail(getEmail())) {
                    toastS(R.string.register_email_format_error)
                    return
                }
                mViewModel.requestSendVerifyCode("", getEmail())
            }
            R.id.tvSubmit -> mViewModel.requestBindUnbindEmail(
                if (mType == 1) "bind" else "unbind", getEmail(), layout.etVerifyCode.text.toString().trim()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no tick updates this activity's views after it is destroyed.
        mCountDown.cancel()
    }
}
