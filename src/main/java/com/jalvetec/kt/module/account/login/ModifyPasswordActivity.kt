/*
 * Screen for resetting the account password with a verification code sent to either the account's
 * phone or its email. initView copies both contacts from the stored account info and wires the
 * listeners. setCurrentStatus redraws the form for whichever mode mModifyType holds, and tvChanger
 * flips that mode. Sending a code or submitting calls the view model, and initObserve reacts to
 * its live data: a sent code disables the send button and starts a 60-second countdown, and a
 * successful edit closes the screen.
 */
package com.jalvetec.kt.module.account.login

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityModifyPasswordBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

class ModifyPasswordActivity :
    BaseBindVMActivity<AccountViewModel, KtAccountActivityModifyPasswordBinding>(),
    View.OnClickListener {

    /**
     * The two modes that mModifyType switches between, compared with ==.
     */
    companion object {
        const val EMAIL = "email"
        const val PHONE = "phone"
    }

    /**
     * Stays null when there is no account info or no mail address; null or blank makes email mode
     * show the no-binding text.
     */
    private var mEmail: String ?= null
    /**
     * Stays empty if no account info is stored, and is then sent as an empty phone number in phone
     * mode.
     */
    private var mPhone: String = ""
    /**
     * Starts in phone mode, so the first setCurrentStatus shows the phone; only tvChanger changes
     * it.
     */
    private var mModifyType = PHONE

    override fun initVM() = ViewModelProvider(
        this, Injection.provideJalvetecViewModelFactory(
            AccountBusiness()
        )
    )[AccountViewModel::class.java]

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        AccountRouter.accountMgr.getAccountInfo()?.let {
            // The !! throws if account info exists but its phone is null.
            mPhone = it.phone!!
            mEmail = it.mailAddr
        }
        layout.ivBack.setOnClickListener(this)
        layout.tvGetVerifyCode.setOnClickListener(this)
        layout.tvSubmit.setOnClickListener(this)
        layout.tvChanger.setOnClickListener(this)
        // The field only displays the current phone or email and cannot be edited.
        layout.etPhoneNum.isEnabled = false
        layout.etPhoneNum.setTextColor(Color.parseColor("#4d323232"))
        layout.etVerifyCode.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateBtnStatus()
            }
        })
        layout.etNewPassword.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateBtnStatus()
            }
        })
    }

    private fun updateBtnStatus() {
        // Both values are trimmed, so submit needs at least 6 password and 4 code characters:
        // password "abc123" with code "1234" enables it, but code "123" does not.
        layout.tvSubmit.isEnabled = layout.etNewPassword.text.toString().trim().length > 5 &&  layout.etVerifyCode.text.toString().trim().length > 3
        layout.tvSubmit.setBackgroundResource(if (layout.tvSubmit.isEnabled) R.drawable.shape_radius_22_solid_ff4533 else R.drawable.shape_radius_22_solid_aaaaaa)
    }

    override fun initData() {
        setCurrentStatus()
    }

    private fun setCurrentStatus() {
        if (mModifyType == PHONE) {
            // Shown again here because email mode with no address hides it.
            layout.groupNoEmail.visibility = View.VISIBLE
            layout.etPhoneNum.setText(mPhone)
            layout.tvChanger.text = getString(R.string.change_email_pwd)
        } else {
            if (mEmail.isNullOrBlank()) {
                layout.groupNoEmail.visibility = View.GONE
                layout.etPhoneNum.setText(getString(R.string.no_binding_email))
            } else {
                layout.etPhoneNum.setText(mEmail)
            }
            layout.tvChanger.text = getString(R.string.change_phone_pwd)
        }
    }

    override fun initObserve() {
        mViewModel.run {
            // Every state update shows or hides the loading dialog and toasts any error message it
            // carries.
            mUiState.observe(this@ModifyPasswordActivity) {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                it.showError?.let {
                    ToastUtils.show(it)
                }
            }
            // Only true reacts; the send button stays disabled until the countdown's onFinish,
            // which blocks repeat requests for 60 seconds.
            mSendVerifyCodeSuccessObserver.observe(this@ModifyPasswordActivity) {
                if (it) {
                    if (mModifyType == PHONE) {
                        toastS(R.string.register_verify_code_send_success)
                    } else {
                        toastS(R.string.register_verify_code_send_email_success)
                    }
                    layout.tvGetVerifyCode.isEnabled = false
                    mCountDown.start()
                }
            }
            // On success the screen closes; false leaves the form as it is.
            mEditAndResetPWDSuccessObserver.observe(this@ModifyPasswordActivity) {
                if (it) {
                    toastS(R.string.modify_password_success)
                    finish()
                }
            }
        }
    }

    /**
     * Runs 60 000 ms with 1 000 ms ticks; integer division shows whole seconds left, so 42 300 ms
     * displays "42".
     */
    private val mCountDown = object : CountDownTimer(60L * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            layout.tvGetVerifyCode.text = (millisUntilFinished / 1000).toString()
        }

        override fun onFinish() {
            layout.tvGetVerifyCode.isEnabled = true
            layout.tvGetVerifyCode.text = getString(R.string.hint_get_verify_code)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvGetVerifyCode -> {
                if (mModifyType == PHONE) {
                    mViewModel.requestSendVerifyCode(mPhone)
                } else {
                    // Email mode sends an empty phone plus the email, or an empty string when
                    // there is none.
                    mViewModel.requestSendVerifyCode("",  mEmail ?: "")
                }
            }
            R.id.tvSubmit -> {
                // Only the field for the current mode is filled; the other stays empty.
                var phone = ""
                var email = ""
                if (mModifyType == PHONE) {
                    phone = mPhone
                } else {
                    email = mEmail ?: ""
                }
                // The code and new password are trimmed just as updateBtnStatus measured them.
                mViewModel.requestEditPassword("find", phone, email, layout.etVerifyCode.text.toString().trim(), null, layout.etNewPassword.text.toString().trim())
            }
            R.id.tvChanger -> {
                // Only the mode and the displayed contact change; the typed code, the password and
                // a running countdown carry over.
                if (mModifyType == PHONE) {
                    mModifyType = EMAIL
                } else {
                    mModifyType = PHONE
                }
                setCurrentStatus()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from writing to the views of a destroyed activity.
        mCountDown.cancel()
    }
}
