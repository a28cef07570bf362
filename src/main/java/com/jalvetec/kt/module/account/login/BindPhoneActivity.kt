/*
 * Lets the user bind a phone number to the account. Text watchers on the phone and code fields
 * enable the get-code and next buttons. Clicks call AccountViewModel, and the activity observes
 * its LiveData results. A successful code send starts a 60-second countdown on the get-code
 * button. A successful "bind" returns RESULT_OK and finishes. The mCounting flag is shared by the
 * countdown and the phone watcher, so typing during the countdown cannot re-enable the button, and
 * the countdown is cancelled in onDestroy.
 */
package com.jalvetec.kt.module.account.login

import android.app.Activity
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityBindPhoneBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

class BindPhoneActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityBindPhoneBinding>
    () , View.OnClickListener {

    override fun initVM(): AccountViewModel {
        // ViewModelProvider scoped to this activity returns the same AccountViewModel across
        // configuration changes; the factory is only used the first time, wrapping a new
        // AccountBusiness.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(AccountBusiness())
        ).get(AccountViewModel::class.java)
    }

    override fun initData() {

    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener(this)

        // Starts disabled because the phone field is empty until the watcher sees exactly 11
        // characters.
        layout.btnBindGetCode.isEnabled = false
        layout.ivPhoneClear.setOnClickListener(this)
        layout.btnBindGetCode.setOnClickListener(this)
        layout.btnBindPhoneNext.setOnClickListener(this)

        layout.edBindPhoneAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both conditions are needed: with 11 characters typed while the countdown runs,
                // mCounting keeps the button disabled until onFinish re-enables it.
                layout.btnBindGetCode.isEnabled = !mCounting && layout.edBindPhoneAccount.editableText.length == 11
                layout.btnBindGetCode.setBold(layout.edBindPhoneAccount.editableText.length == 11)
                // Next needs exactly 11 phone characters plus a non-empty code; the code field's
                // watcher recomputes the same condition, so either field's edits keep it current.
                layout.btnBindPhoneNext.isEnabled = layout.edBindPhoneAccount.editableText.length == 11
                        && layout.edBindPhoneVerifyCode.editableText.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {
                // The clear icon is shown only while the phone field has text.
                layout.ivPhoneClear.setVisible(s.isNotEmpty())
            }
        })
        layout.edBindPhoneVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This is re-checked when the code field changes. The phone field watcher also
                // updates the next button.
                layout.btnBindPhoneNext.isEnabled = layout.edBindPhoneAccount.editableText.length == 11
                        && layout.edBindPhoneVerifyCode.editableText.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Each label is bolded at its first occurrence in the description text.
        boldDscText("相关说明:", "1.", "2.", "3.")
    }

    override fun initObserve() {
        mViewModel.apply {
            // Each state toggles the loading dialog, then toasts msg and showError when they are
            // non-null, so one state can produce two toasts.
            mUiState.observe(this@BindPhoneActivity, Observer<BaseViewModel.UiState> {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                it.msg?.apply {
                    ToastUtils.show(this)
                }
                it.showError?.apply {
                    ToastUtils.show(this)
                }
            })
            // A false value is ignored; only true disables the button and starts the countdown.
            mSendVerifyCodeSuccessObserver.observe(this@BindPhoneActivity, {
                if (it) {
                    toastS(com.jalvetec.kt.module.account.R.string.register_verify_code_send_success)
                    layout.btnBindGetCode.isEnabled = false
                    mCounting = true
                    mCountDown.start()

                }
            })
            // first is the action name and second its success flag; only a successful "bind" sets
            // RESULT_OK and closes the screen.
            mBindUnBindPhoneSuccessObserver.observe(this@BindPhoneActivity, {
                if (it.first == "bind" && it.second) {
                    ToastUtils.show(com.jalvetec.kt.module.account.R.string.account_phone_bind_success)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
        // Passing false registers the callback disabled, and the dispatcher skips disabled
        // callbacks, so handleOnBackPressed runs only once it is enabled.
        val callback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_CANCELED)
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.jalvetec.kt.module.account.R.id.ivBack -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            com.jalvetec.kt.module.account.R.id.iv_phone_clear -> {
                layout.edBindPhoneAccount.clearContent()
            }
            com.jalvetec.kt.module.account.R.id.btn_bind_get_code -> {
                // The trimmed phone text is sent; the result arrives through
                // mSendVerifyCodeSuccessObserver.
                mViewModel.requestSendVerifyCode(layout.edBindPhoneAccount.editableText.toString().trim())
            }
            com.jalvetec.kt.module.account.R.id.btn_bind_phone_next -> {
                // The action name "bind" here is the value the success observer compares against.
                mViewModel.requestBindUnbindPhone("bind", layout.edBindPhoneAccount.editableText.toString().trim(),
                        null, layout.edBindPhoneVerifyCode.editableText.toString().trim())
            }
        }
    }

    /**
     * True from a successful code send until the countdown finishes; read by the phone watcher to
     * keep the get-code button disabled.
     */
    private var mCounting = false

    /**
     * 加载剩余倒数时间
     */
    private val mCountDown = object : CountDownTimer(60000, 1000) {
        // Runs about once a second over 60000 ms; integer division shows whole seconds, e.g. 45500
        // ms displays "45".
        override fun onTick(millisUntilFinished: Long) {
            layout.btnBindGetCode.text = (millisUntilFinished / 1000).toString()
        }

        // Clears mCounting and restores the button label, enabling it whatever the phone field
        // currently holds.
        override fun onFinish() {
            mCounting = false
            layout.btnBindGetCode.apply {
                isEnabled = true
                text = getString(com.jalvetec.kt.module.account.R.string.hint_get_verify_code)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from updating the views after the activity is destroyed.
        mCountDown.cancel()
    }

    /**
     * 相关说明
     */
    private fun boldDscText(vararg des: String) {
        // Copies the current description so spans can be added, then the result replaces the text.
        val spannableString = SpannableString(layout.tvBindPhoneDes.text)
        des.forEach {
            val styleSpan = StyleSpan(Typeface.BOLD)
            // Each label must appear in the text: indexOf returns -1 otherwise, and setSpan
            // rejects a negative start.
            val startIndex = spannableString.indexOf(it)
            spannableString.setSpan(styleSpan, startIndex, startIndex + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        layout.tvBindPhoneDes.text = spannableString
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }
}
