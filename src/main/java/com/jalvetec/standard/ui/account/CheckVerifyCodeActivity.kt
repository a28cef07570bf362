/*
 * Drives a phone verification screen in modes chosen by the "type" intent extra: binding a new
 * phone (1), unbinding the stored phone (2), and any other value, which verifies a code sent to
 * the stored phone and then opens AccountLogoutFinallyActivity. initView shapes the layout for the
 * mode, checks the stored account phone and wires the click and text listeners. onClick turns taps
 * into AccountViewModel requests, and initObserve reacts to the LiveData results by toasting,
 * starting the resend countdown or finishing. The countdown timer is shared between the
 * send-success observer, which starts it, and onDestroy, which cancels it.
 */
package com.jalvetec.standard.ui.account

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection

class CheckVerifyCodeActivity : BaseVMActivity<AccountViewModel>(), View.OnClickListener {

    /**
     * Read once on first access; a missing extra gives 3, which falls into the verify-code branch
     * of every when in this class.
     */
    private val mType by lazy {
        intent.getIntExtra("type", 3)
    }

    /**
     * Holds the stored account phone used for unbinding and code checks; it stays null in bind
     * mode, where the number comes from the input field instead.
     */
    private var mPhone: String? = null

    /**
     * Runs for 60 seconds, ticking once a second, and shows the remaining seconds on the get-code
     * button, which the send-success observer disables before starting it.
     */
    private val mCountDown = object : CountDownTimer(60 * 1000L, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tvGetVerifyCode).apply {
                // Integer division floors the value, so 59400 ms left shows "59".
                text = (millisUntilFinished / 1000).toString()
            }
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.tvGetVerifyCode).apply {
                // Restores the hint text; the phone watcher compares the button text against this
                // same string, so during a countdown its edits cannot re-enable the button.
                isEnabled = true
                text = getString(R.string.hint_get_verify_code)
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_bar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        //如果不是注销，展示绑定手机号或者解绑手机号UI
        AccountMgr.getAccountInfo()?.apply {
            // Each mode toggles the same views: the phone field is editable only for binding,
            // read-only for unbinding, and hidden otherwise, where the masked number in tvDes is
            // shown instead.
            when (mType) {
                1 -> { //绑定手机号头部提示
                    findViewById<TextView>(R.id.tvTitle).text = getS(R.string.bind_phone_title)
                    findViewById<TextView>(R.id.tvDes).visibility = View.GONE
                    findViewById<EditText>(R.id.etPhoneNum).apply {
                        visibility = View.VISIBLE
                        isEnabled = true
                    }
                    findViewById<View>(R.id.vDeadline).visibility = View.VISIBLE
                }

                2 -> { //解绑手机号
                    findViewById<TextView>(R.id.tvTitle).text = getS(R.string.unbind_phone_title)
                    findViewById<TextView>(R.id.tvDes).visibility = View.GONE
                    findViewById<EditText>(R.id.etPhoneNum).apply {
                        visibility = View.VISIBLE
                        isEnabled = false
                        setTextColor(Color.parseColor("#4d323232"))
                    }
                    findViewById<View>(R.id.vDeadline).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSubmit).text = getS(R.string.unbind_phone)
                }
                else -> {
                    findViewById<TextView>(R.id.tvDes).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etPhoneNum).visibility = View.GONE
                    findViewById<View>(R.id.vDeadline).visibility = View.GONE
                }
            }
            // Binding a phone needs no existing number; the other modes need a valid one
            if (mType != 1 && (phone.isNullOrEmpty() || phone!!.length <= 8)) {
                // The dialog cannot be dismissed, and its only button closes the screen, so the
                // user cannot stay in a mode that has no usable phone.
                AlertDialog.Builder(this@CheckVerifyCodeActivity)
                        .setTitle(getS(R.string.tips))
                        .setMessage(if (mType == 2) "账号异常，无法进行解绑" else "账号异常，无法进行注销")
                        .setCancelable(false)
                        .setPositiveButton(getS(R.string.confirm)) { _, _ ->
                            finish()
                        }.show()
            } else {
                when (mType) {
                    1 -> {
                    }
                    // Prefills the read-only field with the stored number and enables get-code; in
                    // this mode the code is sent only on tap.
                    2 -> {
                        mPhone = phone
                        findViewById<EditText>(R.id.etPhoneNum).setText(mPhone!!)
                        findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = true
                    }
                    else -> {
                        // Masks the middle digits: "13812345678" gives "138", then "****", then
                        // substring(7, 11) "5678", so "138****5678".
                        val tip = "${this.phone!!.substring(0..2)}****${phone!!.substring(7, phone!!.length)}"
                        findViewById<TextView>(R.id.tvDes).text =
                                String.format(getS(R.string.phone_number_format_view), tip)
                        this@CheckVerifyCodeActivity.mPhone = this.phone
                        // In this mode a code goes out as soon as the screen opens, without a tap.
                        mViewModel.requestSendVerifyCode(this.phone!!)
                    }
                }

            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGetVerifyCode).setOnClickListener(this)
        findViewById<EditText>(R.id.etPhoneNum).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //ignore
            }

            override fun afterTextChanged(s: Editable) {
                // Only in bind and unbind mode does the phone field drive the buttons.
                if (mType == 1 || mType == 2) {
                    // Get-code is enabled only for an 11-character number while the button still
                    // shows the hint text, so edits during a countdown, when it shows seconds,
                    // leave it disabled.
                    findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled =
                            s.length == 11 && findViewById<TextView>(R.id.tvGetVerifyCode).text == getS(
                                    R.string.hint_get_verify_code
                            )
                    // Submit also needs the 4-character verify code; this mirrors the code-field
                    // watcher, so an edit to either field reaches the same state.
                    findViewById<TextView>(R.id.tvSubmit).isEnabled = s.length == 11 && findViewById<EditText>(
                            R.id.etVerifyCode
                    ).text.toString().trim().length == 4
                }

            }
        })
        findViewById<EditText>(R.id.etVerifyCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //ignore
            }

            override fun afterTextChanged(s: Editable) {
                // With the phone field hidden, only the 4-character code length matters.
                if (mType != 1 && mType != 2) {
                    findViewById<TextView>(R.id.tvSubmit).isEnabled = s.length == 4
                } else {
                    findViewById<TextView>(R.id.tvSubmit).isEnabled = s.length == 4 && findViewById<EditText>(
                            R.id.etPhoneNum
                    ).text.toString().trim().length == 11
                }

            }
        })
    }

    override fun initObserve() {
        mViewModel.apply {
            // Shows or hides the loading dialog for each state and toasts any error message it
            // carries.
            mUiState.observe(this@CheckVerifyCodeActivity, Observer {
                if (it.showLoading) showLoadingDialog() else dismissLoadingDialog()
                it.showError?.let { e ->
                    ToastUtils.show(e)
                }
            })
            // A false value is ignored; true disables get-code and starts the countdown, which
            // re-enables it on finish.
            mSendVerifyCodeSuccessObserver.observe(this@CheckVerifyCodeActivity, Observer {
                if (!it) return@Observer
                toastS(R.string.register_verify_code_send_success)
                findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = false
                mCountDown.start()
            })
            // After the code is accepted, the trimmed code is passed on under the "data" key and
            // this screen finishes, so back does not return here.
            mCheckVerifyCodeEnableObserver.observe(this@CheckVerifyCodeActivity, Observer {
                if (!it) return@Observer
                val verifyCode = findViewById<EditText>(R.id.etVerifyCode).editableText.toString().trim()
                startActivity(
                        Intent(
                                this@CheckVerifyCodeActivity,
                                AccountLogoutFinallyActivity::class.java
                        ).apply {
                            putExtras(bundleOf("data" to verifyCode))
                        })
                finish()
            })
            mBindUnBindPhoneSuccessObserver.observe(this@CheckVerifyCodeActivity, Observer {
                // The pair carries the action string and a success flag; only "unbind" gets the
                // unbind message, and any other action gets the bind message.
                if (!it.second) return@Observer
                val toastStr = when (it.first) {
                    "unbind" -> String.format(getS(R.string.un_bind_third_platform_success), "手机号")
                    else -> getS(R.string.account_phone_bind_success)
                }
                toastStr.toastS()
                finish()
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Submit sends the mode's action: bind uses the typed number, unbind uses the stored
            // mPhone, and other modes check the code against mPhone.
            R.id.tvSubmit -> {
                when (mType) {
                    1 -> {
                        mViewModel.requestBindUnbindPhone(
                                "bind",
                                findViewById<EditText>(R.id.etPhoneNum).text.toString().trim(),
                                null,
                                findViewById<EditText>(R.id.etVerifyCode).text.toString().trim()
                        )
                    }
                    2 -> {
                        mViewModel.requestBindUnbindPhone(
                                "unbind",
                                mPhone,
                                null,
                                findViewById<EditText>(R.id.etVerifyCode).text.toString().trim()
                        )
                    }
                    else -> {
                        mViewModel.requestCheckVerifyCode(
                                mPhone!!,
                                findViewById<EditText>(R.id.etVerifyCode).editableText.toString().trim()
                        )
                    }
                }
            }
            R.id.ivBack -> finish()
            R.id.tvGetVerifyCode -> {
                // Outside bind mode, the number is read again from the account and masked again
                // before resending; with no account or no usable stored phone, nothing is sent.
                if (mType != 1) {
                    AccountMgr.getAccountInfo()?.apply {
                        if (phone.isNullOrEmpty() || phone!!.length <= 8) return@apply
                        val tip = "${this.phone!!.substring(0..2)}****${phone!!.substring(7, phone!!.length)}"
                        findViewById<TextView>(R.id.tvDes).text =
                                String.format(getS(R.string.phone_number_format_view), tip)
                        mViewModel.requestSendVerifyCode(phone!!)
                    }
                } else {
                    // Bind mode sends the code to whatever number is typed in the field.
                    mViewModel.requestSendVerifyCode(
                            findViewById<EditText>(R.id.etPhoneNum).text.toString().trim()
                    )
                }
            }
        }
    }

    override fun initData() {
        //ignore
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer touch the views of a destroyed activity.
        mCountDown.cancel()
    }

    /**
     * Builds the view model through the injected factory, scoped to this activity.
     */
    override fun initVM(): AccountViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory())
                .get(AccountViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_check_verify_code
    }
}
