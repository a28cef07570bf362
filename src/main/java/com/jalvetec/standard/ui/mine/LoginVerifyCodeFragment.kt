/*
 * Runs a login screen where the user signs in with a phone number and SMS code, or through QQ,
 * WeChat or Weibo via UMShareAPI. Clicks pass the trimmed phone number and code to the
 * LoginContract presenter. The presenter calls back into the view methods here to show loading,
 * report whether a code was sent, tick the countdown and re-enable the get-code button. Two text
 * watchers and mVerifyCodeEnable decide which buttons are enabled. Third-party results come in
 * through onActivityResult, reach authListener, and are passed to the presenter and logged as
 * analytics events.
 */
package com.jalvetec.standard.ui.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.jalvetec.business.mine.account.LoginContract
import com.jalvetec.business.mine.account.LoginPresenter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.goJalvetecProtocol
import com.jalvetec.standard.utils.goPrivacy
import com.umeng.analytics.AnalyticsConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.fragment_login_verify_code.*

import java.util.HashMap

/**
 * mPresenter is read by onClick, authListener and onDestroy, so initPresenter must run before the
 * user can interact or the fragment is destroyed.
 */
class LoginVerifyCodeFragment : BaseFragment<LoginContract.Presenter>(),
    View.OnClickListener, LoginContract.LoginView {

    /**
     * Returns the analytics channel configured for the hosting activity, as the LoginView contract
     * asks.
     */
    override fun getChannelName(): String {
        return AnalyticsConfig.getChannel(activity)
    }
    /**
     * Assigned in init, which also registers the click listeners that use it.
     */
    lateinit var mThirdLoginAPI: UMShareAPI
    /**
     * Built once, on first access from init, as one string with two clickable regions.
     */
    private val clickSpan by lazy {
        val span = SpannableString(getString(R.string.login_privacy))
        val uClick = object : ClickableSpan() {
            // Removes the default link underline and draws the span text in red (#d20000).
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.run {
                    isUnderlineText = false
                    color = Color.parseColor("#d20000")
                }
            }

            // context is null once the fragment is detached, so the tap is then ignored.
            override fun onClick(widget: View) {
                context?.goJalvetecProtocol()
            }
        }

        val pClick = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.run {
                    isUnderlineText = false
                    color = Color.parseColor("#d20000")
                }
            }

            override fun onClick(widget: View) {
                context?.goPrivacy()
            }
        }
        // Offsets 6 to 14 are fixed character positions in login_privacy; if that text changes,
        // these must move with it, and an end past the string length makes setSpan throw
        // IndexOutOfBoundsException.
        span.setSpan(uClick, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置点击事件
        // The second span runs from 15 to the end of the string, leaving character 14 unclickable
        // between the two links.
        span.setSpan(pClick, 15, getString(R.string.login_privacy).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置点击事件
        span
    }

    /**
     * Stores the presenter that every click and auth callback below forwards to.
     */
    fun initPresenter(presenter: LoginContract.Presenter) {
        mPresenter = presenter
    }


    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        fragmentConfig.applyRxBus = true
    }

    override fun loginSuccess(platform: String) {
    }

    override fun loginFailure() {

    }

    override fun getResId(): Int = R.layout.fragment_login_verify_code

    /**
     * Wires all six clickable views to onClick, then sets up the share API, the privacy links and
     * the two field watchers.
     */
    override fun init(savedInstanceState: Bundle?) {
        iv_login_phone_clear.setOnClickListener(this)
        tv_login_get_code.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        iv_login_wechat.setOnClickListener(this)
        iv_login_weibo.setOnClickListener(this)
        iv_login_qq.setOnClickListener(this)
        mThirdLoginAPI = UMShareAPI.get(context)

        // This config is attached to the share API before any getPlatformInfo call in onClick uses
        // it.
        val umConfig = UMShareConfig()
        umConfig.isNeedAuthOnGetUserInfo(true)
        mThirdLoginAPI.shareConfig = umConfig
        login_privacy_tv.text = clickSpan
        // ClickableSpan taps only reach their onClick when the TextView uses LinkMovementMethod;
        // the transparent highlight stops a colored box flashing on tap.
        login_privacy_tv.movementMethod = LinkMovementMethod.getInstance()
        login_privacy_tv.highlightColor = ViewUtils.getColor(android.R.color.transparent)
        ed_login_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Example: with exactly 11 characters and no countdown running, get-code is
                    // enabled; at 10 or 12 characters, or while mVerifyCodeEnable is false, it
                    // stays disabled.
                    tv_login_get_code.isEnabled = (s.length == 11 && mVerifyCodeEnable)
                    btn_login.isEnabled = (ed_login_code.text.length == 4 && s.length == 11)
                }
                // The clear icon is shown only while the phone field has text.
                iv_login_phone_clear.setVisible(s!!.isNotEmpty())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        ed_login_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the phone-field rule, so login becomes enabled whichever field is
                // completed last: exactly 4 code characters and 11 phone characters.
                btn_login.isEnabled =
                    s!!.length == 4 && ed_login_account.text.length == 11
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    /**
     * False while the countdown runs (set through enableVerifyCode), so typing a valid number
     * cannot re-enable get-code mid-countdown.
     */
    var mVerifyCodeEnable = true

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_login_phone_clear -> {
                ed_login_account.clearContent()
            }
            R.id.tv_login_get_code -> {
                mPresenter.getVerifyCode(ed_login_account.editableText.toString().trim())
            }
            R.id.btn_login -> {
                mPresenter.loginVerifyCode(ed_login_account.editableText.toString().trim(),ed_login_code.editableText.toString().trim())
            }
            R.id.iv_login_qq -> {
                // The tap is logged before authorization starts; the outcome is logged later by
                // authListener.record.
                eventU("user_third_login_QQ")
                mThirdLoginAPI.getPlatformInfo(
                    activity,
                    SHARE_MEDIA.QQ,
                    authListener
                )
            }
            R.id.iv_login_weibo -> {
                eventU("user_third_login_weibo")
                mThirdLoginAPI.getPlatformInfo(
                    activity,
                    SHARE_MEDIA.SINA,
                    authListener
                )
            }
            R.id.iv_login_wechat -> {
                eventU("user_third_login_WeChat")
                mThirdLoginAPI.getPlatformInfo(
                    activity,
                    SHARE_MEDIA.WEIXIN,
                    authListener
                )
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun resultVerifyCode(success: Boolean) {
        if (success) {
            ToastUtils.show(R.string.register_verify_code_send_success)
        } else {
            ToastUtils.show(R.string.register_verify_code_send_failed)
        }
    }

    /**
     * Example: count 60 and integer 42 show "42s"; any integer above count leaves the label
     * unchanged.
     */
    override fun updateVerifyCode(count: Int, integer: Int) {
        if (integer <= count) {
            tv_login_get_code.text = "%ds".format(integer)
        }
    }

    /**
     * On disable, the label is left for updateVerifyCode to overwrite; on enable, the hint text
     * returns and the button is enabled only if the phone field holds 11 characters.
     */
    override fun enableVerifyCode(enable: Boolean) {
        mVerifyCodeEnable = enable
        tv_login_get_code.isEnabled = enable && ed_login_account.text.length == 11
        if (enable) {
            tv_login_get_code.text = getS(R.string.hint_get_verify_code)
        }
    }

    /**
     * The cast assumes the presenter is a LoginPresenter; any other implementation makes it throw
     * ClassCastException here.
     */
    override fun onDestroy() {
        super.onDestroy()
        (mPresenter as LoginPresenter).stopTimer()
    }

    /**
     * Shared by all three platform buttons; each callback branches on the SHARE_MEDIA value it
     * receives.
     */
    private val authListener = object : UMAuthListener {

        // Shows a cancel toast, then logs the cancel under the same result string that onError
        // uses.
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            ToastUtils.show(getString(R.string.cancel))
            when (platform) {
                SHARE_MEDIA.QQ -> {
                    record("QQ", "失败")
                }
                SHARE_MEDIA.WEIXIN -> {
                    record("wechat", "失败")
                }
                SHARE_MEDIA.SINA -> {
                    record("sina", "失败")
                }
                else -> {
                }
            }
        }

        // Passes the user data map from the SDK, with a platform key, to presenter.login, then
        // logs success; the presenter's outcome arrives later through loginSuccess or
        // loginFailure.
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            when (platform) {
                SHARE_MEDIA.QQ -> {
                    mPresenter.login(data, "qq")
                    record("QQ", "成功")
                }
                SHARE_MEDIA.WEIXIN -> {
                    mPresenter.login(data, "wechat")
                    record("wechat", "成功")
                }
                SHARE_MEDIA.SINA -> {
                    mPresenter.login(data, "weibo")
                    record("weibo", "成功")
                }
                else -> {
                }
            }
        }

        // A toast appears only when the error has a message; the analytics failure event is
        // recorded either way.
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            t.message?.run {
                ToastUtils.show(this)
            }
            when (platform) {
                SHARE_MEDIA.QQ -> {
                    record("QQ", "失败")
                }
                SHARE_MEDIA.WEIXIN -> {
                    record("wechat", "失败")
                }
                SHARE_MEDIA.SINA -> {
                    record("sina", "失败")
                }
                else -> {
                }
            }
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }

        // Sends one analytics event whose parameters are a fixed source plus the given platform
        // and result strings.
        fun record(platform: String, result: String) {
            eventU("user_third_login_callback", HashMap<String, String>().apply {
                put("source", "登录页")
                put("platform", platform)
                put("result", result)
            })
        }
    }

    /**
     * Passes activity results to the share SDK so it can report the authorization outcome to
     * authListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }
}
