/*
 * Runs a login screen that signs in with a phone number and a verification code, or through
 * WeChat, Weibo or QQ via UMShareAPI. initView wires the clicks, the text watchers and the
 * last-login badge. onClick sends requests to an AccountViewModel that is shared with the
 * activity. initObserve reacts to a successful code send by disabling the get-code button and
 * starting a 60-second countdown. The observer, the countdown and the phone watcher share
 * mVerifyCodeEnable, so typing during the countdown cannot re-enable the button.
 */
package com.jalvetec.standard.ui.account

import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.business.sensors.trackEvent
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.utils.startShakeAnimate
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.fragment_login_verify_code.*
import java.util.HashMap

class LoginVerifyCodeFragment : BaseVMFragment<AccountViewModel>(), View.OnClickListener {

    /**
     * Assigned in initView. It must be set before any third-party icon is tapped, because onClick
     * calls it directly.
     */
    lateinit var mThirdLoginAPI: UMShareAPI

    /**
     * False while the countdown runs. The phone watcher ANDs it in, so editing the number
     * mid-countdown leaves the get-code button disabled. onFinish and onDestroyView set it back to
     * true.
     */
    internal var mVerifyCodeEnable = true
    private val clickSpan: SpannableString by lazy(LoginVerifyCodeFragmentClickSpanInitializer(this))

    override fun getLayoutResId(): Int = R.layout.fragment_login_verify_code

    /**
     * The view model is scoped to the hosting activity rather than the fragment, so other screens
     * of that activity see the same instance and LiveData.
     */
    override fun initVM(): AccountViewModel = ViewModelProvider(activity as ViewModelStoreOwner,
        Injection.provideViewModelFactory()).get(AccountViewModel::class.java)

    override fun initData() {

    }

    override fun initView() {
        iv_login_phone_clear.setOnClickListener(this)
        tv_login_get_code.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        iv_login_wechat.setOnClickListener(this)
        iv_login_weibo.setOnClickListener(this)
        iv_login_qq.setOnClickListener(this)
        mThirdLoginAPI = UMShareAPI.get(context)
        val shareConfig = UMShareConfig()
        // With auth required before user info, getPlatformInfo authorizes the platform first and
        // then returns its user data to authListener.
        shareConfig.isNeedAuthOnGetUserInfo(true)
        mThirdLoginAPI.setShareConfig(shareConfig)

        login_privacy_tv.text = clickSpan
        // Without LinkMovementMethod, clickable spans inside the privacy text would not receive
        // taps; the transparent highlight hides the tap background.
        login_privacy_tv.movementMethod = LinkMovementMethod.getInstance()
        login_privacy_tv.highlightColor = ViewUtils.getColor(android.R.color.transparent)


        ed_login_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The get-code button is enabled only at exactly 11 characters and with no
                // countdown running. For example, 10 digits leave it disabled, and 11 digits typed
                // mid-countdown also leave it disabled.
                tv_login_get_code.isEnabled = s!!.length == 11 && mVerifyCodeEnable
                // The selected state only marks the login button as ready. onClick re-checks the
                // trimmed lengths itself before sending anything.
                btn_login.isSelected = (ed_login_code.text.length == 4 && s.length == 11)
                iv_login_phone_clear.setVisible(s.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        ed_login_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This mirrors the check in the phone watcher. Both watchers are needed because
                // either field may be the last one filled.
                btn_login.isSelected = (s!!.length == 4 && ed_login_account.text.length == 11)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // A larger tap area that toggles the privacy checkbox.
        vCheckBox.setOnClickListener {
            cbPrivacy.isChecked = !cbPrivacy.isChecked
        }

        val loginType = SPUtils.getString("KEY_LAST_LOGIN_TYPE")
        // Only these three stored values show the badge. Any other value, including a missing one,
        // hides it.
        if (loginType == "wechat" || loginType == "qq" || loginType == "weibo") {
            ivLastLogin.visibility = View.VISIBLE
            // Anchoring both the left and right edges to the same icon centres the badge
            // horizontally over that icon.
            ivLastLogin.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftToLeft = when(loginType){
                    "wechat"->R.id.iv_login_wechat
                    "qq"->R.id.iv_login_qq
                    else->R.id.iv_login_weibo
                }
                rightToRight = when(loginType){
                    "wechat"->R.id.iv_login_wechat
                    "qq"->R.id.iv_login_qq
                    else->R.id.iv_login_weibo
                }
            }
        } else {
            ivLastLogin.visibility = View.GONE
        }

    }

    override fun initObserve() {
        // The fragment itself is passed as the lifecycle owner, so the observer stops when the
        // fragment is destroyed.
        mViewModel.mSendVerifyCodeSuccessObserver.observe(this, Observer { isSuccess ->
            if (isSuccess) {
                toastS(R.string.register_verify_code_send_success)
                tv_login_get_code.isEnabled = false
                mVerifyCodeEnable = false
                // The button stays disabled until the timer's onFinish re-enables it.
                mCountDown.start()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> {
                // The phone must have 11 characters and the code 4, both after trimming. If either
                // length is wrong, the tap does nothing and shows no message.
                if (ed_login_account.editableText.toString().trim().length == 11 && ed_login_code.editableText.toString().trim().length == 4) {
                    // Every login path checks this box first; the group shakes for 500 ms to point
                    // the user at it.
                    if (!cbPrivacy.isChecked) {
                        toastS("请先勾选同意《示例用户协议》 《隐私政策》")
                        clPrivacyGroup.startShakeAnimate(500L)
                        return
                    }
                    trackEvent("registerLoginButtonClick")
                    val account = ed_login_account.editableText.toString()
                    val phone = account.trim()
                    val code = ed_login_code.editableText.toString()
                    // The activity is cast to LoginActivity to read mPageSource, which throws
                    // ClassCastException under any other host.
                    mViewModel.requestVerifyCodeLogin(phone, code.trim(), (activity as LoginActivity).mPageSource, context!!.applicationInfo.processName)
                }
            }
            R.id.tv_login_get_code -> {
                val num = ed_login_account.editableText.toString()
                // There is no length check here, because the watcher enables this button only at
                // 11 characters.
                mViewModel.requestSendVerifyCode(num.trim())
            }
            R.id.iv_login_phone_clear -> {
                ed_login_account.clearContent()
            }
            R.id.iv_login_wechat -> {
                if (!cbPrivacy.isChecked) {
                    toastS("请先勾选同意《示例用户协议》 《隐私政策》")
                    clPrivacyGroup.startShakeAnimate(500L)
                    return
                }
                // getPlatformInfo is asynchronous; its result arrives in authListener.onComplete,
                // onCancel or onError.
                mThirdLoginAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener)
            }
            R.id.iv_login_weibo -> {
                if (!cbPrivacy.isChecked) {
                    toastS("请先勾选同意《示例用户协议》 《隐私政策》")
                    clPrivacyGroup.startShakeAnimate(500L)
                    return
                }
                mThirdLoginAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener)

            }
            R.id.iv_login_qq -> {
                if (!cbPrivacy.isChecked) {
                    toastS("请先勾选同意《示例用户协议》 《隐私政策》")
                    clPrivacyGroup.startShakeAnimate(500L)
                    return
                }
                mThirdLoginAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener)
            }
        }
    }

    private val authListener = object : UMAuthListener {
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            // Returns early when the fragment has been detached before the platform answered,
            // since the calls below need the activity and context.
            if (activity == null) return
            // Each platform maps to the type string passed to requestThirdLogin: QQ to "qq",
            // WEIXIN to "wechat", SINA to "weibo".
            when (platform) {
                SHARE_MEDIA.QQ -> {
                    mViewModel.requestThirdLogin(data, "qq", (activity as LoginActivity).mPageSource, processName = context!!.applicationInfo.processName)
                    record("QQ", "成功")
                }
                SHARE_MEDIA.WEIXIN -> {
                    mViewModel.requestThirdLogin(data, "wechat", (activity as LoginActivity).mPageSource, processName = context!!.applicationInfo.processName)
                    record("wechat", "成功")
                }
                SHARE_MEDIA.SINA -> {
                    mViewModel.requestThirdLogin(data, "weibo", (activity as LoginActivity).mPageSource, processName = context!!.applicationInfo.processName)
                    record("weibo", "成功")
                }
                else -> {
                    // Reached only for a platform not requested in onClick.
                    JalvetecLogger.e("第三方登录类型异常")
                }
            }
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            ToastUtils.show(getString(R.string.cancel))
            when (platform) {
                SHARE_MEDIA.QQ -> record("QQ","失败")
                SHARE_MEDIA.WEIXIN -> record("wechat","失败")
                SHARE_MEDIA.SINA -> record("sina", "失败")
            }
        }

        override fun onStart(platform: SHARE_MEDIA) {

        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            // Throwable.message may be null, and then no toast is shown.
            val errMsg = t.message
            if (errMsg != null)
                ToastUtils.show(errMsg)
            when (platform) {
                SHARE_MEDIA.QQ -> record("QQ","失败")
                SHARE_MEDIA.WEIXIN -> record("wechat","失败")
                SHARE_MEDIA.SINA -> record("sina", "失败")
            }
        }

        fun record(platform: String, result: String) {
            val map: MutableMap<String, String> = HashMap()
            map["source"] = "登录页"
            map["platform"] = platform
            map["result"] = result
        }
    }

    /**
     * Runs 60000 ms in 1000 ms ticks. Integer division shows whole seconds left, so 59500 ms
     * displays "59".
     */
    private val mCountDown = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            tv_login_get_code.text = (millisUntilFinished / 1000).toString()
        }

        // Restores both the flag and the button. The phone watcher only re-evaluates on the next
        // edit, so the button must be enabled here.
        override fun onFinish() {
            mVerifyCodeEnable = true
            tv_login_get_code.isEnabled = true
            tv_login_get_code.text = getString(R.string.hint_get_verify_code)
        }
    }
    override fun onDestroyView() {
        // Cancelled with the view, so no tick touches the button after its view is gone.
        mCountDown.cancel()
        // Resetting the flag lets a recreated view start with the get-code button usable, since
        // the cancelled timer will never reach onFinish.
        mVerifyCodeEnable = true
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling again here has no effect if onDestroyView already cancelled the timer.
        mCountDown.cancel()
    }
}
