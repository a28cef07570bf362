/*
 * Runs one of three phone-verification flows chosen by the integer "type" intent extra: 1 binds a
 * phone number, 2 unbinds the account's phone, and any other value verifies the account's phone
 * before moving on to AccountLogoutFinallyActivity. initView reads the current account from
 * AccountRouter and sets up the screen for the flow. Button clicks call AccountViewModel requests,
 * and initObserve handles the LiveData replies. A successful code send starts a 60-second
 * countdown on the get-code button. Bind or unbind success triggers a session refresh that closes
 * the screen, and a passed code check forwards the entered code to the next activity.
 */
package com.jalvetec.kt.module.account.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.logout.AccountLogoutFinallyActivity
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.kt.module.account.databinding.KtAccountActivityCheckVerifyCodeBinding
import kotlin.text.trim

class CheckVerifyCodeActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityCheckVerifyCodeBinding>(), View.OnClickListener {

    /**
     * A missing extra defaults to 3, which falls into the else branches and so runs the
     * account-cancellation flow.
     */
    private val mType: Int by lazy { intent.getIntExtra("type", 3) }
    /**
     * Counts down from 60000 ms in 1000 ms steps and shows whole seconds left on the get-code
     * button, so 59000 ms displays "59". The phone watcher compares the button text with the hint
     * string, so the button stays disabled while digits are showing.
     */
    private val mCountDown = object : CountDownTimer(60 * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            layout.tvGetVerifyCode.text = (millisUntilFinished / 1000).toString()
        }

        override fun onFinish() {
            layout.tvGetVerifyCode.isEnabled = true
            layout.tvGetVerifyCode.text = getString(R.string.hint_get_verify_code)
        }
    }
    /**
     * Holds the account's own phone for unbind and cancellation. It stays null in the bind flow
     * and when the account phone fails the length check.
     */
    private var mPhone : String ?= null

    override fun initVM(): AccountViewModel {
        // The factory is built with a new AccountBusiness, which the view model's requests go
        // through.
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
        // With no account info, no flow-specific setup happens, but the click and text listeners
        // below are still attached.
        AccountRouter.accountMgr.getAccountInfo()?.let {
            when(mType) {
                1 -> {
                    //绑定流程
                    layout.tvTitle.text = getS(R.string.bind_phone_title)
                    layout.tvDes.visibility = View.GONE
                    layout.etPhoneNum.visibility = View.VISIBLE
                    layout.etPhoneNum.isEnabled = true
                    layout.vDeadline.visibility = View.VISIBLE
                }
                2 -> {
                    //解绑流程
                    layout.tvTitle.text = getS(R.string.unbind_phone_title)
                    layout.tvDes.visibility = View.GONE
                    layout.etPhoneNum.visibility = View.VISIBLE
                    layout.etPhoneNum.isEnabled = false
                    layout.etPhoneNum.setTextColor(Color.parseColor("#4d323232"))
                    layout.vDeadline.visibility = View.VISIBLE
                    layout.tvSubmit.text = getS(R.string.unbind_phone)
                    // A phone that is null, empty or at most 8 characters long gets a dialog that
                    // cannot be cancelled and finishes the activity. This also ensures the
                    // substring(7) masking used elsewhere has enough characters.
                    if (it.phone.isNullOrEmpty() || (it.phone?.length ?: 0) <= 8) {
                        AlertDialog.Builder(this)
                                .setTitle(getS(R.string.tips))
                                .setMessage("账号异常，无法进行解绑")
                                .setCancelable(false)
                                .setPositiveButton(getS(com.jalvetec.kt.module.base.R.string.confirm)) { _, _ ->
                                    finish()
                                }
                                .show()
                    } else {
                        mPhone = it.phone
                        // The field is disabled, so unbinding always targets the stored account
                        // phone rather than typed input.
                        layout.etPhoneNum.setText(mPhone!!)
                        layout.tvGetVerifyCode.isEnabled = true
                    }
                }
                else -> {
                    //注销账户流程
                    layout.tvDes.visibility = View.VISIBLE
                    layout.etPhoneNum.visibility = View.GONE
                    layout.vDeadline.visibility = View.GONE
                    if (it.phone.isNullOrEmpty() || (it.phone?.length ?: 0) <= 8) {
                        AlertDialog.Builder(this)
                                .setTitle(getS(R.string.tips))
                                .setMessage("账号异常，无法进行注销")
                                .setCancelable(false)
                                .setPositiveButton(getS(com.jalvetec.kt.module.base.R.string.confirm)) { _, _ ->
                                    finish()
                                }
                                .show()
                    } else {
                        // Masks the middle digits: "12345678901" becomes "123" + "****" + "8901",
                        // giving "123****8901".
                        layout.tvDes.text = String.format(getS(R.string.phone_number_format_view), it.phone!!.substring(0, 3) + "****" + it.phone!!.substring(7, it.phone!!.length))
                        mPhone = it.phone
                        // The cancellation flow sends a code as soon as the screen opens, with no
                        // click needed.
                        mViewModel.requestSendVerifyCode(mPhone!!)
                    }
                }
            }
        }
        layout.ivBack.setOnClickListener(this)
        layout.tvSubmit.setOnClickListener(this)
        layout.tvGetVerifyCode.setOnClickListener(this)

        layout.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The phone field is hidden in the cancellation flow, so its changes are ignored
                // there.
                if (mType != 1 && mType != 2) return
                // Requires exactly 11 characters, and also that no countdown is running. Submit
                // further needs a 4-character trimmed code.
                layout.tvGetVerifyCode.isEnabled = s.length == 11 && layout.tvGetVerifyCode.text == getS(R.string.hint_get_verify_code)
                layout.tvSubmit.isEnabled = s.length == 11 && layout.etVerifyCode.text.toString().trim().length == 4
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        layout.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Cancellation needs only a 4-character code, because there is no phone field to
                // check.
                if (mType != 1 && mType != 2) {
                    layout.tvSubmit.isEnabled = s.length == 4
                    return
                }
                layout.tvSubmit.isEnabled = (s.length == 4 && layout.etPhoneNum.text.toString().trim().length == 11)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer {
            // Every UI state update shows or hides the loading dialog, and toasts any error
            // message it carries.
            if (it.showLoading) showLoadingDialog() else dismissLoadingDialog()
            it.showError?.let {msg-> ToastUtils.show(msg) }
        })

        mViewModel.mSendVerifyCodeSuccessObserver.observe(this, Observer {
            // Disabling the button before starting the countdown blocks repeat sends until
            // onFinish enables it again.
            if (it) {
                toastS(R.string.register_verify_code_send_success)
                layout.tvGetVerifyCode.isEnabled = false
                mCountDown.start()
            }
        })

        mViewModel.mCheckVerifyCodeEnableObserver.observe(this, Observer {
            if (it) {
                val context: Context = this
                val logoutIntent = Intent(context, AccountLogoutFinallyActivity::class.java)
                // The trimmed verification code is passed under the "data" key. finish() then
                // removes this screen from the back stack.
                logoutIntent.putExtras(bundleOf("data" to layout.etVerifyCode.editableText.toString().trim()))
                if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                    logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(logoutIntent)
                finish()
            }
        })

        mViewModel.mBindUnBindPhoneSuccessObserver.observe(this, Observer {
            // first names the operation ("unbind" or otherwise), and second reports success. Only
            // success leads to a toast and a session refresh.
            if (it.second) {
                toastS(if (it.first == "unbind") String.format(getS(R.string.un_bind_third_platform_success), "手机号") else getS(R.string.account_phone_bind_success))
                mViewModel.requestRefreshSession()
            }
        })

        mViewModel.mRefreshSessionObserver.observe(this, Observer {
            // The screen closes whatever value the refresh reports, so a bind or unbind ends here
            // once the session request returns.
            finish()
        })

    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when(viewId) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvSubmit -> {
                when(mType) {
                    // Bind sends the typed phone, while unbind sends mPhone from the account info.
                    // Both pass the trimmed code.
                    1 -> mViewModel.requestBindUnbindPhone("bind", layout.etPhoneNum.text.toString().trim(), null, layout.etVerifyCode.text.toString().trim())
                    2 -> mViewModel.requestBindUnbindPhone("unbind", mPhone, null, layout.etVerifyCode.text.toString().trim())
                    else -> mViewModel.requestCheckVerifyCode(mPhone!!, "", layout.etVerifyCode.editableText.toString().trim())
                }
            }
            R.id.tvGetVerifyCode -> {
                // Only binding sends to the typed number. The other flows re-read the account
                // phone, skip it if it is too short, refresh the masked description and resend to
                // it.
                if (mType == 1) {
                    mViewModel.requestSendVerifyCode(layout.etPhoneNum.text.toString().trim())
                } else {
                    AccountRouter.accountMgr.getAccountInfo()?.let {
                        if (it.phone.isNullOrEmpty() || (it.phone?.length ?: 0) <= 8) return@let
                        layout.tvDes.text = String.format(getS(R.string.phone_number_format_view), it.phone!!.substring(0, 3) + "****" + it.phone!!.substring(7, it.phone!!.length))
                        mViewModel.requestSendVerifyCode(it.phone!!)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later onTick or onFinish calls from touching views after the activity
        // is destroyed.
        mCountDown.cancel()
    }
}
