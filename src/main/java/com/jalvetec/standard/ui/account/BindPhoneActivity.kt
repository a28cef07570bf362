/*
 * Binds a phone number to the account: the user types an 11-character number, requests a
 * verification code, then submits both. Text watchers on the two fields enable the get-code and
 * next buttons, clicks pass the trimmed text to AccountViewModel, and observers on its LiveData
 * drive the loading dialog, toasts, a 60-second resend countdown and closing the screen. The
 * mCounting flag links the phone watcher, the send-success observer and the timer, so get-code
 * stays disabled while a countdown runs.
 */
package com.jalvetec.standard.ui.account

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseVMActivity<AccountViewModel>(), View.OnClickListener{
    // Gets the view model through the factory from Injection, scoped to this activity so it
    // survives configuration changes.
    override fun initVM(): AccountViewModel {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, factory).get(AccountViewModel::class.java)
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        ivBack.setOnClickListener(this)
        // The button starts disabled because the phone field starts empty; only the phone watcher
        // or the timer's finish enables it again.
        btn_bind_get_code.isEnabled = false
        iv_phone_clear.setOnClickListener(this)
        btn_bind_get_code.setOnClickListener(this)
        btn_bind_phone_next.setOnClickListener(this)
        ed_bind_phone_account.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the phone field has text.
                iv_phone_clear.setVisible(s!!.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Get-code is enabled only at exactly 11 characters and never while the countdown
                // runs.
                btn_bind_get_code.isEnabled = !mCounting && ed_bind_phone_account.editableText.length == 11
                // Next is checked here as well, so deleting phone digits disables it even when the
                // code field is not edited.
                btn_bind_phone_next.isEnabled = ed_bind_phone_account.editableText.length == 11 && ed_bind_phone_verify_code.editableText.isNotEmpty()
            }

        })
        ed_bind_phone_verify_code.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only while the phone field holds exactly 11 characters and a
                // code is entered. The phone field's listener runs the same check.
                btn_bind_phone_next.isEnabled = ed_bind_phone_account.editableText.length == 11 && ed_bind_phone_verify_code.editableText.isNotEmpty()
            }

        })
    }

    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.run {
            // Each state shows or hides the loading dialog, then toasts msg and showError when
            // they are non-null, so one update can show two toasts.
            mUiState.observe(this@BindPhoneActivity, Observer {
                state->
                if(state.showLoading){
                    showLoadingDialog()
                }else{
                    dismissLoadingDialog()
                }
                state.msg?.run {
                    ToastUtils.show(this)
                }
                state.showError?.run{
                    ToastUtils.show(this)
                }
            })
            mSendVerifyCodeSuccessObserver.observe(this@BindPhoneActivity, Observer {
                success->
                if(success){
                    toastS(R.string.register_verify_code_send_success)
                    btn_bind_get_code.isEnabled = false
                    mCounting = true
                    mCountDown.start()
                }
            })
            mBindUnBindPhoneSuccessObserver.observe(this@BindPhoneActivity, Observer {
                success->
                if(success.first == "bind" && success.second){
                    ToastUtils.show(R.string.account_phone_bind_success)
                    finish()
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack->{ finish() }
            R.id.iv_phone_clear->{ ed_bind_phone_account.clearContent() }
            R.id.btn_bind_get_code -> { mViewModel.requestSendVerifyCode(ed_bind_phone_account.editableText.toString().trim())}
            R.id.btn_bind_phone_next -> {
                // Sends the same "bind" tag that the bind-result observer matches on.
                mViewModel.requestBindUnbindPhone("bind",ed_bind_phone_account.editableText.toString().trim(),null,
                    ed_bind_phone_verify_code.editableText.toString().trim())
            }
        }
        // Reports every click to Sensors analytics, including clicks on ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // True from a successful send until the countdown finishes.
    private var mCounting = false

    // Runs for 60 seconds and ticks each second. For example, at 59,400 ms left the button shows
    // 59, because integer division drops the remainder.
    private val mCountDown = object: CountDownTimer(60*1000L, 1000L){
        override fun onFinish() {
            mCounting = false
            btn_bind_get_code.isEnabled = true
            // Puts back the label that the ticks replaced with seconds.
            btn_bind_get_code.text = getString(R.string.hint_get_verify_code)
        }

        override fun onTick(millisUntilFinished: Long) {
            btn_bind_get_code.text = (millisUntilFinished/1000).toString()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks cannot touch the views after the activity is destroyed.
        mCountDown.cancel()
    }
}
